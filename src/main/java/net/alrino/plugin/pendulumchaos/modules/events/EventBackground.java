/*
 * Bundles the shared services every event receives in eventInit; Lombok generates a getter for
 * each field and a constructor taking all five in declaration order.
 */
package net.alrino.plugin.pendulumchaos.modules.events;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.alrino.plugin.pendulumchaos.Plugin;
import net.alrino.plugin.pendulumchaos.init.abstr.Bean;
import net.alrino.plugin.pendulumchaos.modules.deathmessage.DeathMessageModule;
import net.alrino.plugin.pendulumchaos.modules.playerdata.PlayerData;
import net.alrino.plugin.pendulumchaos.modules.vote.VoteTimerMultipliers;
import net.alrino.plugin.pendulumchaos.modules.webserver.AudioManager;

@Getter
@RequiredArgsConstructor
public class EventBackground implements Bean {
    /**
     * Owning plugin, used by AbstractEvent.runLater to schedule tasks.
     */
    private final Plugin plugin;
    private final AudioManager audioManager;
    private final VoteTimerMultipliers voteTimerMultipliers;
    private final DeathMessageModule deathMessageModule;
    private final PlayerData playerData;
}
