/*
 * Drops gold ingots at a player's eye position, one stack of three for each material in a fixed
 * list.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.Arrays;
import java.util.List;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@PendulumEvent(
        name = "GoldGoldGold"
)
public class GoldGoldGold extends AbstractEvent<StandardEventConfiguration> {

    /**
     * These are the materials dropped on each activation. Each entry gives its own stack of three,
     * so adding an entry adds another drop.
     */
    private final List<Material> gold = Arrays.asList(Material.GOLD_INGOT);

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        World world = player.getWorld();
        Location location = player.getEyeLocation();
        for(Material material : gold) {
            // dropItemNaturally scatters the stack slightly around the eye location rather than
            // placing it at that exact point.
            world.dropItemNaturally(location, new ItemStack(material, 3));
        }
    }
}
