/*
 * Sets a snow golem on top of whatever stack of riders the player is carrying. addSnowman climbs
 * up through each entity's passenger while that passenger is a living entity, then spawns the
 * golem at the top and mounts it there. Repeated activations therefore build an ever-taller tower.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowman;

@PendulumEvent(name = "Snow friend")
public class SnowFriend extends AbstractEvent<StandardEventConfiguration> {

  @Override
  protected void activateForPlayer(EventContext context, Player player) {
    addSnowman(player);
  }

  private void addSnowman(LivingEntity entity) {
    // findAny takes one passenger if there are several. A rider that is not living ends the climb,
    // and the golem then goes onto this entity instead.
    Entity rider = entity.getPassengers().stream().findAny().orElse(null);

    if (rider != null && rider instanceof LivingEntity livingRider) {
      addSnowman(livingRider);
      return;
    }

    Snowman snowman = entity.getWorld().spawn(entity.getLocation(), Snowman.class);
    // Only the base max health is set to 20; current health is not changed here.
    snowman.getAttribute(Attribute.MAX_HEALTH).setBaseValue(20);
    entity.addPassenger(snowman);
  }
}
