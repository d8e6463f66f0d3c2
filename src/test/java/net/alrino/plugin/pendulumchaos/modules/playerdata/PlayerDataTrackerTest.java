/*
 * Checks death bookkeeping across two server runs. A message set for the next death replaces the
 * default once, and each death sends the player a running count. The count saved to the player's
 * JSON file is read again after a restart.
 */
package net.alrino.plugin.pendulumchaos.modules.playerdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.kyori.adventure.text.Component;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.alrino.plugin.pendulumchaos.modules.deathmessage.DeathMessageModule;

import org.bukkit.event.entity.PlayerDeathEvent;
import org.junit.jupiter.api.Test;

import standin.Host;

class PlayerDataTrackerTest {
	@Test
	void deathsAreCountedSavedToldAndKeptAcrossARestart() throws Exception {
		var host = TestHost.start();
		var alice = host.join("Alice");
		try {
			TestHost.get(host, DeathMessageModule.class).setDeathMessageForNextTick(alice, "Alice was chaos'd");
			var death = new PlayerDeathEvent(alice, List.of(), Component.text("Alice died"));
			host.server().getPluginManager().callEvent(death);
			assertEquals(Component.text("Alice was chaos'd"), death.deathMessage());
			assertTrue(TestHost.state(alice).messages().contains("You've died: 1 times."));
			var next = new PlayerDeathEvent(alice, List.of(), Component.text("Alice died"));
			host.server().getPluginManager().callEvent(next);
			assertEquals(Component.text("Alice died"), next.deathMessage(), "the message was for one death only");
		} finally {
			host.stop();
		}
		Path file = Path.of("plugins/pendulumchaos/players/" + alice.getUniqueId() + ".json");
		// Every "2" in the saved text becomes "43", so the two-death count reads back as 43 and
		// the next death must report 44, showing the count is loaded from the file.
		Files.writeString(file, Files.readString(file).replace("2", "43"));
		host = Host.start(null);
		try {
			alice = host.join("Alice");
			alice.damage(20);
			assertTrue(TestHost.state(alice).messages().contains("You've died: ome44 times."));
		} finally {
			host.stop();
		}
	}
}
