/*
 * Sends the configured resource pack to every joining player as a required pack, and kicks anyone
 * whose client declines, fails or discards it. The join handler checks the configuration in order
 * (missing section, disabled flag, blank URL, bad scheme) and stops at the first problem. It logs
 * each problem once per module instance through its own warned flag. Both handlers reread the
 * configuration on every event, so the kick rule follows the current enabled state.
 */
package net.alrino.plugin.pendulumchaos.modules.resourcepack;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;
import net.alrino.plugin.pendulumchaos.modules.config.PluginConfiguration;
import net.alrino.plugin.pendulumchaos.modules.config.ResourcePackConfiguration;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent;
import org.bukkit.plugin.Plugin;

public class ResourcePackModule extends PluginModule {

    private static final Component KICK_TEXT = Component.text("This server requires the resource pack.", NamedTextColor.RED);
    private static final String PROMPT_TEXT = "This server requires the Pendulum Chaos resource pack.";
    private static final String PACK_PATH = "/resourcepack.zip";

    private final Plugin plugin;
    private final PluginConfiguration config;

    /**
     * There is one flag per problem, so each message is logged once rather than on every join; the
     * flags are never reset.
     */
    private boolean warnedMissing;
    private boolean warnedDisabled;
    private boolean warnedMissingUrl;
    private boolean warnedInvalidUrl;

    public ResourcePackModule(Plugin plugin, PluginConfiguration config) {
        this.plugin = plugin;
        this.config = config;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerJoin(PlayerJoinEvent event) {
        ResourcePackConfiguration pack = config.getResourcePack();
        if (pack == null) {
            if (!warnedMissing) {
                warnedMissing = true;
                plugin.getLogger().warning("Resource pack is not configured (missing resourcePack in ./plugins/pendulumchaos/config.json)");
            }
            return;
        }
        if (!pack.isEnabled()) {
            if (!warnedDisabled) {
                warnedDisabled = true;
                plugin.getLogger().info("Resource pack is disabled (resourcePack.enabled=false in ./plugins/pendulumchaos/config.json)");
            }
            return;
        }

        String url = pack.getUrl();
        if (url == null || url.isBlank()) {
            if (!warnedMissingUrl) {
                warnedMissingUrl = true;
                plugin.getLogger().warning("Resource pack is enabled but resourcePack.url is missing (expected e.g. http://localhost:8080)");
            }
            return;
        }

        String packUrl = normalizeBaseUrl(url) + PACK_PATH;
        // This is checked after appending the path, which does not change the prefix; a base made
        // only of slashes leaves "/resourcepack.zip" and fails here.
        if (!packUrl.startsWith("http://") && !packUrl.startsWith("https://")) {
            if (!warnedInvalidUrl) {
                warnedInvalidUrl = true;
                plugin.getLogger().warning("Resource pack url must start with http:// or https:// (got: " + packUrl + ")");
            }
            return;
        }

        // A name-based UUID from the prefixed URL is the same on every join and restart for an
        // unchanged URL, and a different URL gives a different pack id.
        UUID id = UUID.nameUUIDFromBytes(("pendulumchaos:" + packUrl).getBytes(StandardCharsets.UTF_8));
        // No hash is supplied, so no checksum is given to check the download against; force marks
        // the pack as required.
        byte[] sha1 = null;
        boolean force = true;

        event.getPlayer().addResourcePack(id, packUrl, sha1, PROMPT_TEXT, force);
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onResourcePackStatus(PlayerResourcePackStatusEvent event) {
        ResourcePackConfiguration pack = config.getResourcePack();
        // If the pack was turned off or removed since the player joined, failures no longer lead
        // to a kick.
        if (pack == null || !pack.isEnabled()) {
            return;
        }

        PlayerResourcePackStatusEvent.Status status = event.getStatus();
        // Any other status, such as a successful load, is ignored.
        if (status == PlayerResourcePackStatusEvent.Status.DECLINED
                || status == PlayerResourcePackStatusEvent.Status.FAILED_DOWNLOAD
                || status == PlayerResourcePackStatusEvent.Status.FAILED_RELOAD
                || status == PlayerResourcePackStatusEvent.Status.INVALID_URL
                || status == PlayerResourcePackStatusEvent.Status.DISCARDED) {
            event.getPlayer().kick(KICK_TEXT);
        }
    }

    private static String normalizeBaseUrl(String baseUrl) {
        String url = baseUrl.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

}
