/*
 * Keeps one PlayerDataEntry per player UUID in memory, loading it from a JSON file on first
 * request and writing it back on demand or when the module is disabled. get fills the cache lazily
 * through read. persist finds the owning UUID by looking the entry up in the inverse map, so it
 * only accepts an entry obtained from get on this instance. Files live under a directory resolved
 * against the working directory, and that directory is created as needed.
 */
package net.alrino.plugin.pendulumchaos.modules.playerdata;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Map;
import java.util.UUID;

import net.alrino.plugin.pendulumchaos.PendulumChaosException;
import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Persistent player data storage.
 * Files are stored as ./plugins/pendulumchaos/players/uuid.json
 */
public class PlayerData extends PluginModule {

    private static final Gson gson = new GsonBuilder()
            .setPrettyPrinting()
            .serializeNulls()
            .create();
    private static final Path playersDirectory = Path.of("./plugins/pendulumchaos/players/");

    /**
     * A two-way map lets persist go from an entry back to its UUID; PlayerDataEntry uses identity
     * equality, so two players with the same counts are still distinct values here.
     */
    private final BiMap<UUID, PlayerDataEntry> data = HashBiMap.create();

    public PlayerDataEntry get(Player player) {
        return get(player.getUniqueId());
    }

    public PlayerDataEntry get(OfflinePlayer player) {
        return get(player.getUniqueId());
    }

    private PlayerDataEntry get(UUID uuid) {
        var entry = data.get(uuid);
        if (entry == null) {
            // A failed read throws before put, so nothing is cached for that UUID and the next
            // call tries the file again.
            entry = read(uuid);
            data.put(uuid, entry);
        }
        return entry;
    }

    public void persist(PlayerDataEntry entry) {
        UUID uuid = data.inverse().get(entry);
        if (uuid == null) {
            throw new IllegalArgumentException("Unknown entry (not tracked by PlayerData)");
        }
        persistToFile(uuid, entry);
    }

    @Override
    public void onDisable() {
        for (Map.Entry<UUID, PlayerDataEntry> entry : data.entrySet()) {
            persistToFile(entry.getKey(), entry.getValue());
        }
    }

    private static Path getPlayerPath(UUID uuid) {
        return playersDirectory.resolve(uuid.toString() + ".json");
    }

    private PlayerDataEntry read(UUID uuid) {
        final var path = getPlayerPath(uuid);
        try {
            Files.createDirectories(playersDirectory);

            if (!Files.exists(path)) {
                return new PlayerDataEntry();
            }

            var json = Files.readString(path);
            var entry = gson.fromJson(json, PlayerDataEntry.class);
            // Gson yields null for an empty file, which is treated like a missing one: a fresh
            // entry with zero counts.
            return entry != null ? entry : new PlayerDataEntry();
        } catch (IOException e) {
            throw new PendulumChaosException("Could not load " + path.getFileName(), e);
        }
    }

    private void persistToFile(UUID uuid, PlayerDataEntry entry) {
        final var path = getPlayerPath(uuid);
        try {
            Files.createDirectories(playersDirectory);

            var json = gson.toJson(entry);
            // CREATE with TRUNCATE_EXISTING overwrites the whole file, so a shorter JSON leaves no
            // stale tail.
            Files.writeString(
                    path,
                    json,
                    StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING);
        } catch (IOException e) {
            throw new PendulumChaosException("Could not save " + path.getFileName(), e);
        }
    }

}
