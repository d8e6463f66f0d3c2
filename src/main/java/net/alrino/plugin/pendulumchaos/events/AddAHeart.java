/*
 * Raises each targeted player's base max health by one heart, and resets the base to the default
 * 20 points when the player respawns.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerRespawnEvent;

@PendulumEvent(name = "+1 heart")
public class AddAHeart extends AbstractEvent<StandardEventConfiguration>
{
	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		// increase max health by 1 heart (2 points)
		double maxHealth = player.getAttribute(Attribute.MAX_HEALTH).getBaseValue();
		// Two points make one heart, e.g. 20 becomes 22.
		double newMaxHealth = maxHealth + 2.0;

		player.getAttribute(Attribute.MAX_HEALTH).setBaseValue(newMaxHealth);

		// keep current health, capped at the new maximum
		double newHealth = Math.min(player.getHealth(), newMaxHealth);

		player.setHealth(newHealth);
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event)
	{
		// Respawn discards every earlier increase by setting the base back to 20, which is ten
		// hearts.
		event.getPlayer().getAttribute(Attribute.MAX_HEALTH).setBaseValue(20);
	}
}
