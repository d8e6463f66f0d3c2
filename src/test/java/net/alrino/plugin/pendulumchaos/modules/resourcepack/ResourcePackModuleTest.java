/*
 * Enables the required resource pack with a padded base URL and checks that a joining player is
 * sent the pack with a name-derived UUID and the required flag. Declining kicks the player, but
 * loading does not.
 */
package net.alrino.plugin.pendulumchaos.modules.resourcepack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.event.player.PlayerResourcePackStatusEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent.Status;
import org.junit.jupiter.api.Test;

class ResourcePackModuleTest {
	@Test
	void joiningPlayerIsAskedForTheRequiredPackAndKickedWhenDeclining() throws Exception {
		var host = TestHost.startWith(config -> {
			config.getAsJsonObject("resourcePack").addProperty("enabled", true);
			// Surrounding spaces and trailing slashes are trimmed before the pack file name is
			// appended, as the expected URL below shows.
			config.getAsJsonObject("resourcePack").addProperty("url", " http://localhost:8080// ");
		});
		try {
			var alice = host.join("Alice");
			String url = "http://localhost:8080/resourcepack.zip";
			// A type 3 UUID from the prefixed URL bytes, so the same URL always yields the same
			// pack id.
			UUID id = UUID.nameUUIDFromBytes(("pendulumchaos:" + url).getBytes(StandardCharsets.UTF_8));
			assertEquals(id + " " + url + " required", TestHost.state(alice).resourcePacks().get(0));

			host.server().getPluginManager().callEvent(new PlayerResourcePackStatusEvent(alice, Status.SUCCESSFULLY_LOADED));
			assertTrue(alice.isOnline());
			host.server().getPluginManager().callEvent(new PlayerResourcePackStatusEvent(alice, Status.DECLINED));
			assertFalse(alice.isOnline());
		} finally {
			host.stop();
		}
	}
}
