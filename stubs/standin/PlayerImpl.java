// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;

public class PlayerImpl extends LivingEntityImpl {
	private final String name;
	private GameMode gameMode = GameMode.SURVIVAL;
	private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
	private final List<String> messages = new ArrayList<>();
	private final List<String> titles = new ArrayList<>();
	private final List<String> resourcePacks = new ArrayList<>();
	private final List<Sound> sounds = new ArrayList<>();
	private final org.bukkit.inventory.PlayerInventory inventory = InventoryImpl.player();
	private int foodLevel = 20;
	private final Inventory crafting = InventoryImpl.create(5);
	private View openView;

	public PlayerImpl(String name) {
		this.name = name;
		// the id an offline-mode server gives this name, so it stays the same across restarts
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public static PlayerImpl of(Player player) { return Backed.state(player); }

	@Override
	public String getName() { return name; }

	public Component displayName() { return Component.text(name); }

	public org.bukkit.inventory.PlayerInventory getInventory() { return inventory; }

	public Player.Spigot spigot() { return new Player.Spigot(); }

	/** The open view; with nothing open, the player's own view with the 2x2 crafting grid on top. */
	public InventoryView getOpenInventory() {
		return Backed.of(InventoryView.class, openView != null ? openView : new View(crafting, inventory, self()));
	}

	/** Closes what is open, then opens the inventory unless an InventoryOpenEvent handler cancels. */
	public InventoryView openInventory(Inventory top) {
		closeInventory();
		View view = new View(top, inventory, self());
		InventoryOpenEvent event = new InventoryOpenEvent(Backed.of(InventoryView.class, view));
		ServerImpl.get().getPluginManager().callEvent(event);
		if (event.isCancelled()) return null;
		openView = view;
		return event.getView();
	}

	/** Fires InventoryCloseEvent for an open inventory other than the player's own. */
	public void closeInventory() {
		if (openView == null) return;
		ServerImpl.get().getPluginManager().callEvent(new InventoryCloseEvent(getOpenInventory()));
		openView = null;
	}

	public void updateInventory() {}

	/** The default walk speed; nothing here changes it. */
	public float getWalkSpeed() { return 0.2f; }

	/** Throws the stack of that slot where the player looks, as the drop key does; null for an empty slot. */
	public Item dropItem(int slot) {
		ItemStack stack = inventory.getItem(slot);
		if (stack == null) return null;
		inventory.setItem(slot, null);
		Item item = getWorld().dropItem(getEyeLocation().subtract(0, 0.3, 0), stack);
		item.setVelocity(getLocation().getDirection().multiply(0.3));
		return item;
	}

	/** Sounds are only heard by clients. */
	public void playSound(org.bukkit.entity.Entity entity, org.bukkit.Sound sound, float volume, float pitch) {}

	public void playSound(Location location, Sound sound, float volume, float pitch) { sounds.add(sound); }

	/** The sounds played to the player at a location. */
	public List<Sound> sounds() { return sounds; }

	public record View(Inventory getTopInventory, Inventory getBottomInventory, HumanEntity getPlayer) {}

	public int getFoodLevel() { return foodLevel; }

	public void setFoodLevel(int level) { this.foodLevel = level; }

	public GameMode getGameMode() { return gameMode; }

	public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }

	public Scoreboard getScoreboard() { return scoreboard; }

	public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }

	public boolean isOnline() { return ServerImpl.get().getOnlinePlayers().contains(self()); }

	public void sendMessage(String message) { sendMessage(Component.text(message)); }

	public void sendMessage(Component message) {
		messages.add(ServerImpl.plain(message));
		ServerImpl.get().print(name, message);
	}

	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		showTitle(Title.title(Component.text(title), Component.text(subtitle)));
	}

	public void showTitle(Title title) {
		String text = ServerImpl.plain(title.title()) + " / " + ServerImpl.plain(title.subtitle());
		titles.add(text);
		ServerImpl.get().print(name + " title", Component.text(text));
	}

	public void addResourcePack(UUID id, String url, byte[] hash, String prompt, boolean force) {
		resourcePacks.add(id + " " + url + (force ? " required" : ""));
		ServerImpl.get().print(name + " resource pack", Component.text(prompt + " " + url));
	}

	public void kick(Component message) {
		ServerImpl.get().getPluginManager().callEvent(new PlayerKickEvent(self(), message));
		ServerImpl.get().print(name + " kicked", message);
		ServerImpl.get().quit(self());
	}

	/** A player's death is told to everyone online, then the player respawns at once. */
	@Override
	protected void die() {
		dead = true;
		PlayerDeathEvent event = new PlayerDeathEvent(self(), List.of(), Component.text(name + " died"));
		ServerImpl.get().getPluginManager().callEvent(event);
		if (event.deathMessage() != null) {
			ServerImpl.get().print("death", event.deathMessage());
		}
		dead = false;
		ServerImpl.get().getPluginManager().callEvent(new PlayerRespawnEvent(self()));
		setHealth(getMaxHealth());
		teleport(ServerImpl.get().getWorld("world").getSpawnLocation());
	}

	/** What the player was sent, as plain text. */
	public List<String> messages() { return messages; }

	/** Titles shown, as "title / subtitle". */
	public List<String> titles() { return titles; }

	/** Resource packs the player was asked to load, as "id url [required]". */
	public List<String> resourcePacks() { return resourcePacks; }

	@Override
	public String toString() { return "Player{" + name + "}"; }
}
