package net.alrino.plugin.pendulumchaos.init.abstr;

/**
 * Marks a class that PluginMaster builds once and hands to every constructor that asks for it.
 */
public interface Bean {
}
