/*
 * Checks that a player who chats back the six-character code is rewarded with a diamond, and a
 * player who doesn't is struck by lightning.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import io.papermc.paper.event.player.AsyncChatEvent;
import net.alrino.plugin.pendulumchaos.TestHost;
import net.kyori.adventure.text.Component;
import org.bukkit.Material;
import org.bukkit.entity.*;
import org.junit.jupiter.api.*;
import standin.Host;

class CaptchaTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void rightCodeEarnsDiamondOtherwiseLightning() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		bob.teleport(bob.getLocation().add(10, 0, 0));
		TestHost.activate(TestHost.get(host, Captcha.class));
		// The code is the text of the last message after the CAPTCHA Time prefix.
		String code = TestHost.state(alice).messages().getLast().substring("CAPTCHA Time: ".length());
		assertEquals(6, code.length());
		var events = host.server().getPluginManager();
		// Bob sends the code with an extra x, so his answer is wrong.
		events.callEvent(new AsyncChatEvent(bob, Component.text(code + "x")));
		events.callEvent(new AsyncChatEvent(alice, Component.text(code)));
		assertEquals("Correct!", TestHost.state(alice).messages().getLast());
		// The outcome arrives after 600 ticks.
		host.tick(600);
		Item diamond = alice.getWorld().getEntitiesByClass(Item.class).iterator().next();
		assertEquals(Material.DIAMOND, diamond.getItemStack().getType());
		// Within 0.2 of Alice's x of 0.5.
		assertEquals(0.5, diamond.getLocation().getX(), 0.2);
		var strike = bob.getWorld().getEntitiesByClass(org.bukkit.entity.LightningStrike.class).iterator().next();
		// The lightning lands exactly on Bob.
		assertEquals(bob.getLocation(), strike.getLocation());
	}
}
