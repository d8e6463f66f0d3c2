/*
 * Pastes the water jail schematic at the player's current location; file and WorldEdit errors are
 * rethrown as a PendulumChaosException that carries the cause.
 */
package net.alrino.plugin.pendulumchaos.events;

import com.sk89q.worldedit.WorldEditException;

import java.io.IOException;
import java.nio.file.Path;

import net.alrino.plugin.pendulumchaos.PendulumChaosException;
import net.alrino.plugin.pendulumchaos.events.utlity.WorldEdit;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.entity.Player;

@PendulumEvent(name = "Water jail")
public class WaterJail extends AbstractEvent<StandardEventConfiguration> {
	
	@Override
	protected void activateForPlayer(EventContext context, Player player) {
		try {
			// A relative path, resolved against the server process's working directory.
			var path = Path.of("schematics/waterjail.schem");
			WorldEdit.buildSchematicInWorld(path, player.getLocation());
		} catch (IOException | WorldEditException e) {
			throw new PendulumChaosException("Failed to generate blocks", e);
		}
	}
	
}
