/*
 * Checks that the event raises movement speed until the next jump and then launches the player.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import com.destroystokyo.paper.event.player.PlayerJumpEvent;
import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.*;
import standin.Host;

class CorkiPackageTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void fasterUntilJumpThenLaunchedForward() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		var speed = alice.getAttribute(Attribute.MOVEMENT_SPEED);
		CorkiPackage event = TestHost.get(host, CorkiPackage.class);
		TestHost.activate(event);
		TestHost.activate(event);
		// Two activations still give 1.5 times the base speed, not more.
		assertEquals(1.5 * speed.getBaseValue(), speed.getValue(), 1e-9);
		host.server().getPluginManager().callEvent(new PlayerJumpEvent(alice));
		// The jump removes the bonus, leaving the speed equal to the base.
		assertEquals(speed.getBaseValue(), speed.getValue());
		host.tick(1);
		// A tick after the jump, the velocity is set to 0.8 up and 1.5 along z.
		assertEquals(new Vector(0, 0.8, 1.5), alice.getVelocity());
	}
}
