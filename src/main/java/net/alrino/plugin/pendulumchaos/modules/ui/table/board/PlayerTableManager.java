package net.alrino.plugin.pendulumchaos.modules.ui.table.board;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.alrino.plugin.pendulumchaos.modules.ui.table.TableElement;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class PlayerTableManager {

    private final List<PlayerTable> tables = new ArrayList<>();

    /**
     * Linear scan that drops tables of players who are no longer valid. The scan stops at the
     * first match, so stale entries after it stay until a later lookup. A player without a table
     * gets a brand-new scoreboard.
     */
    public PlayerTable get(Player player) {
        for(var iter = tables.iterator(); iter.hasNext(); ) {
            PlayerTable table = iter.next();
            if(!table.getPlayer().isValid()) {
                iter.remove();
                continue;
            }

            if(!table.getPlayer().equals(player)) continue;
            return table;
        }

        Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        PlayerTable table = new PlayerTable(player, scoreboard);
        this.tables.add(table);
        return table;
    }

    /**
     * Any method called on the returned Objective is forwarded to each listed player's objective
     * for the element, fetched once per player so that later calls see earlier changes. Only the
     * last player's return value comes back, or null when the collection is empty.
     */
    public Objective createMultiPlayerObjective(Collection<? extends Player> players, TableElement element) {
        // here we are using the java reflection api to create a proxy object
        // for the objective interface. This way we can hook every interface method call
        // and forward it to the multiple player objective instances.
        return (Objective) Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class[]{Objective.class}, new InvocationHandler() {
            private final Map<Player, Objective> objectives = new HashMap<>();

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Object lastReturnValue = null;
                for(Player player : players) {
                    Objective objective = objectives.computeIfAbsent(player, p -> PlayerTableManager.this.get(p).get(element));
                    // Reflection wraps exceptions thrown by the target in
                    // InvocationTargetException. That exception propagates out of the proxy call.
                    lastReturnValue = method.invoke(objective, args);
                }
                return lastReturnValue;
            }
        });
    }
}
