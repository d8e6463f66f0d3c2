/*
 * Holds one player's saved counters; equality is by identity so PlayerData's two-way map can hold
 * entries whose counts match.
 */
package net.alrino.plugin.pendulumchaos.modules.playerdata;

import lombok.Data;

@Data
public class PlayerDataEntry {

    private int deaths = 0;
    private int caseOpenings = 0;

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

}
