/*
 * Counts each player death in the stored player data. The handler fetches the entry, increments
 * deaths, saves it straight to disk via persist, then tells the player the new total. The count is
 * sent as a plain number except for one value, which gets its own wording.
 */
package net.alrino.plugin.pendulumchaos.modules.playerdata;

import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDataTracker extends PluginModule {

    private final PlayerData playerData;

    public PlayerDataTracker(PlayerData playerData) {
        this.playerData = playerData;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        PlayerDataEntry entry = playerData.get(event.getPlayer());

        entry.setDeaths(entry.getDeaths() + 1);

        playerData.persist(entry);
        announcePlayerDeaths(event.getPlayer(), entry.getDeaths());
    }

    private void announcePlayerDeaths(Player player, int deaths) {
        player.sendMessage("You've died: " + getDeathCountString(deaths) + " times.");
    }

    private static String getDeathCountString(int count) {
        // The 44th death gets a special wording.
        if (count == 44) {
            return "ome44";
        }
        return String.valueOf(count);
    }

}
