/*
 * Greets each joining player with two chat messages built once in the constructor: a welcome
 * naming the configured edition and build number, then a credit line.
 */
package net.alrino.plugin.pendulumchaos.modules.playerjoinmessage;

import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;
import net.alrino.plugin.pendulumchaos.modules.buildinfo.BuildInfo;
import net.alrino.plugin.pendulumchaos.modules.config.PluginConfiguration;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinMessage extends PluginModule {

    private final Component welcomeMessage;
    private final Component creditMessage;

    /**
     * Edition name and build version are read only here, so a configuration change after
     * construction is not reflected in these messages.
     */
    public PlayerJoinMessage(BuildInfo buildInfo, PluginConfiguration pluginConfiguration) {
        // Unstyled parts such as the edition name take the colour of the root text; with a
        // friendly name X the first line reads "Welcome to Pendulum Chaos, X Edition! ".
        welcomeMessage = Component.text("Welcome to ", TextColor.color(0xFFD700))
                .append(Component.text("Pendulum Chaos, ", TextColor.color(0xE05146)))
                .append(Component.text(pluginConfiguration.getEdition().getFriendlyName()))
                .append(Component.text(" Edition! "))
                .appendNewline()
                .append(Component.text("Running build #" + buildInfo.getVersion(), NamedTextColor.LIGHT_PURPLE))
                .append(Component.text("."))
                .appendNewline();
        // Every part of the credit line sets its own colour, so none of it depends on inheritance
        // from the root.
        creditMessage = Component.text("A plugin made by ", TextColor.color(0xFFD700))
                .append(Component.text("Quillwright ", NamedTextColor.GREEN))
                .append(Component.text("and ", TextColor.color(0xFFD700)))
                .append(Component.text("Ravenmoss", NamedTextColor.AQUA))
                .append(Component.text(".", TextColor.color(0xFFD700)));
    }

    @EventHandler
    public void onPlayerConnect(PlayerJoinEvent event) {
        event.getPlayer().sendMessage(welcomeMessage);
        event.getPlayer().sendMessage(creditMessage);
    }

}
