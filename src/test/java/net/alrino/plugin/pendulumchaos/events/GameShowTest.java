/*
 * Checks the game-show event. It builds a stage on the ground where Alice stood, with a birch
 * wall-sign question to her south and answer signs beside it. Stepping east onto the left answer
 * earns a diamond if that answer is correct and a carrot if not.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.*;
import org.bukkit.block.sign.Side;
import org.bukkit.entity.*;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.*;
import standin.*;

class GameShowTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void rewardsTheSideThatSteppedToTheRightAnswer() throws Exception {
		// The host is started inside the test, so stop() in @AfterEach depends on this line having
		// run.
		host = TestHost.start();
		Player alice = host.join("Alice");
		Player bob = host.join("Bob");
		Location turned = bob.getLocation();
		turned.setYaw(90); // on the same spot as Alice, facing elsewhere
		bob.teleport(turned);
		TestHost.activate(TestHost.get(host, GameShow.class));
		assertTrue(alice.getLocation().getY() > 63, "the show stands on the ground Alice left: " + alice.getLocation());
		Block question = alice.getLocation().getBlock().getRelative(BlockFace.SOUTH);
		assertEquals(Material.BIRCH_WALL_SIGN, question.getType());
		Sign left = (Sign) question.getRelative(BlockFace.EAST).getRelative(BlockFace.UP, 2).getState();
		// The left answer counts as correct when its first front line is one of these four texts,
		// so the expected reward follows from what the sign shows.
		boolean leftIsRight = List.of("4", "Creeper", "8", "Iron pickaxe").contains(ServerImpl.plain(left.getSide(Side.FRONT).line(0)));
		var from = alice.getLocation();
		alice.teleport(from.clone().add(0.5, 0, 0)); // east, onto the left answer
		// A move event from the old to the new location is fired by hand so the event sees Alice
		// step onto the answer.
		host.server().getPluginManager().callEvent(new PlayerMoveEvent(alice, from, alice.getLocation()));
		Item reward = alice.getWorld().getEntitiesByClass(Item.class).iterator().next();
		assertEquals(leftIsRight ? Material.DIAMOND : Material.CARROT, reward.getItemStack().getType());
	}
}
