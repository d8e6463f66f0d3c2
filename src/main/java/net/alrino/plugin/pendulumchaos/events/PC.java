/*
 * Drops a pufferfish named "waga" at the player's eye level and sends them a chat message.
 * activateForPlayer loops over the fish list, so each material in that list adds one more named
 * drop.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.Arrays;
import java.util.List;

import net.alrino.plugin.pendulumchaos.modules.config.Edition;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.EditionSpecific;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Drops a named pufferfish at the player's eye location
 */
@PendulumEvent(name = "!pc")
@EditionSpecific(edition = Edition.STANDARD, exclusive = true)
public class PC extends AbstractEvent<StandardEventConfiguration> {

    /**
     * The list holds a single entry, so each activation drops exactly one fish. Arrays.asList
     * gives a fixed-size list, so entries cannot be added at runtime.
     */
    private final List<Material> fish = Arrays.asList(Material.PUFFERFISH);

    @Override
    protected void activateForPlayer(EventContext context, Player player) {

        World world = player.getWorld();
        // The drop spawns at head height rather than at the player's feet.
        Location location = player.getEyeLocation();

        player.sendMessage("Good boy waga");

        // The loop variable shadows the field of the same name, so inside the loop fish is one
        // material, not the list.
        for (Material fish : this.fish) {

            ItemStack fishDrop = new ItemStack(fish, 1);
            ItemMeta fishMeta = fishDrop.getItemMeta();
            // The meta is renamed on a copy and only takes effect once setItemMeta writes it back.
            fishMeta.displayName(Component.text("waga"));
            fishDrop.setItemMeta(fishMeta);
            // dropItemNaturally adds a small random offset around the location.
            world.dropItemNaturally(location, fishDrop);

        }

    }
}
