package net.alrino.plugin.pendulumchaos.modules.events.subsystems;

import net.alrino.plugin.pendulumchaos.Plugin;
import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;
import net.alrino.plugin.pendulumchaos.modules.events.EventCollection;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.Event;

/**
 * Module for registering events to Minecraft.
 *
 * @see org.bukkit.event.EventHandler
 * @see org.bukkit.event.Listener
 * @see org.bukkit.plugin.PluginManager#registerEvents(org.bukkit.event.Listener, org.bukkit.plugin.Plugin)
 */
public class EventMinecraftEventInstall extends PluginModule {

    /**
     * Initializes and registers event listeners for the provided plugin.
     *
     * @param plugin the plugin instance
     * @param events a collection of events
     */
    public EventMinecraftEventInstall(Plugin plugin, EventCollection events) {
        // Registration happens in the constructor, so every event in the collection becomes a
        // Bukkit listener when the module is built. No enable check is made here.
        for (Event event : events) {
            plugin.getServer().getPluginManager().registerEvents(event, plugin);
        }
    }
}
