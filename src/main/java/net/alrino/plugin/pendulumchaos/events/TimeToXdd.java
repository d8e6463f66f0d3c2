/*
 * Spawns a named silverfish around the player for each entry in a fixed name list. Each one is
 * placed at a random nearby spot and told to target that player.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.alrino.plugin.pendulumchaos.modules.config.Edition;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.EditionSpecific;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.entity.Silverfish;

@PendulumEvent(name = "Time to xdd")
@EditionSpecific(edition = Edition.OHNE, differentName = "Time to xdd", exclusive = true)
public class TimeToXdd extends AbstractEvent<StandardEventConfiguration> {

    /**
     * One silverfish is spawned per entry, so five in total.
     */
    private static final List<String> NAMES = List.of(
        "Baus",
        "Velja",
        "Nemesis",
        "Crownie",
        "Rekkles"
    );

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        Location base = player.getLocation();
        World world = base.getWorld();

        ThreadLocalRandom random = ThreadLocalRandom.current();

        for (String name : NAMES) {
            // The x and z offsets are each drawn from -2.5 up to, but not including, 2.5, at the
            // player's own height.
            Location spawnLocation = base.clone().add(
                random.nextDouble(-2.5, 2.5),
                0,
                random.nextDouble(-2.5, 2.5)
            );

            // The spot is raised up to 4 blocks while it is occupied; after 4 steps it is used
            // even if still blocked.
            for (int i = 0; i < 4 && !spawnLocation.getBlock().isEmpty(); i++) {
                spawnLocation.add(0, 1, 0);
            }

            Silverfish silverfish = world.spawn(spawnLocation, Silverfish.class);
            // Aims the silverfish at the player straight away instead of leaving it to find a
            // target.
            silverfish.setTarget(player);
            silverfish.setCustomNameVisible(true);
            silverfish.customName(Component.text(name));
        }
    }

}
