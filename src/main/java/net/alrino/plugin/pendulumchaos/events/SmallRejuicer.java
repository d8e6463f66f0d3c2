/*
 * Drops each player a special potion that, once drunk, gives one random effect, with even odds of
 * it being good or bad. The potion is a plain water potion. Its effect type, duration in ticks and
 * amplifier are stored in its persistent data under four keys that eventInit creates. onConsume
 * reads them back when the potion is drunk and applies the effect. usedGood and usedBad are shared
 * by all players and cleared in activateForAllPlayers, so effect types don't repeat until the pool
 * runs out or the sets are cleared.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.alrino.plugin.pendulumchaos.modules.config.PluginConfiguration;
import net.alrino.plugin.pendulumchaos.modules.events.EventBackground;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

@PendulumEvent(name = "Small Rejuicer")
public class SmallRejuicer extends AbstractEvent<SmallRejuicer.Configuration> {

  public static class Configuration extends StandardEventConfiguration {
    // marker config type, no additional values needed
  }

  private static final Component DISPLAY_NAME = Component.text("Small Rejuicer");
  private static final Component DISPLAY_LORE = Component.text("Special Potion");

  /**
   * There are nine good and seven bad types. Types that no branch in createEffect names get the
   * default duration of 12 to 25 seconds.
   */
  private static final PotionEffectType[] GOOD_EFFECTS = {
    PotionEffectType.SPEED,
    PotionEffectType.HASTE,
    PotionEffectType.STRENGTH,
    PotionEffectType.REGENERATION,
    PotionEffectType.FIRE_RESISTANCE,
    PotionEffectType.WATER_BREATHING,
    PotionEffectType.JUMP_BOOST,
    PotionEffectType.NIGHT_VISION,
    PotionEffectType.INVISIBILITY,
  };

  private static final PotionEffectType[] BAD_EFFECTS = {
    PotionEffectType.SLOWNESS,
    PotionEffectType.MINING_FATIGUE,
    PotionEffectType.WEAKNESS,
    PotionEffectType.POISON,
    PotionEffectType.BLINDNESS,
    PotionEffectType.NAUSEA,
    PotionEffectType.HUNGER,
  };

  /**
   * These keys stay null until eventInit runs, and onConsume treats a null keyMarker as "not
   * initialised yet".
   */
  private NamespacedKey keyMarker;
  private NamespacedKey keyEffectType;
  private NamespacedKey keyDuration;
  private NamespacedKey keyAmplifier;

  /**
   * Effect types already handed out, kept apart for good and bad draws and shared by every player
   * in a round.
   */
  private final Set<PotionEffectType> usedGood = new HashSet<>();
  private final Set<PotionEffectType> usedBad = new HashSet<>();

  @Override
  public void eventInit(EventBackground background, PluginConfiguration pluginConfiguration) {
    super.eventInit(background, pluginConfiguration);

    keyMarker = new NamespacedKey(background.getPlugin(), "small_rejuicer");
    keyEffectType = new NamespacedKey(background.getPlugin(), "small_rejuicer_effect");
    keyDuration = new NamespacedKey(background.getPlugin(), "small_rejuicer_duration");
    keyAmplifier = new NamespacedKey(background.getPlugin(), "small_rejuicer_amplifier");
  }

  @Override
  protected void activateForAllPlayers(EventContext context, List<Player> players) {
    usedGood.clear();
    usedBad.clear();
  }

  @Override
  protected void activateForPlayer(EventContext context, Player player) {
    // A coin flip chooses both the array to draw from and the used-set that goes with it.
    boolean good = ThreadLocalRandom.current().nextBoolean();
    PotionEffectType type = pickUnique(good ? GOOD_EFFECTS : BAD_EFFECTS, good ? usedGood : usedBad);
    PotionEffect effect = createEffect(type, good);

    ItemStack potion = new ItemStack(Material.POTION);
    ItemMeta baseMeta = potion.getItemMeta();
    // If the meta is not a PotionMeta, the method returns and no potion is dropped for this
    // player.
    if (!(baseMeta instanceof PotionMeta meta)) {
      return;
    }

    // A water base means the potion has no vanilla effect of its own, so the only effect is the
    // one onConsume applies.
    meta.setBasePotionType(PotionType.WATER);
    meta.customName(DISPLAY_NAME);
    meta.lore(List.of(DISPLAY_LORE));
    meta.addItemFlags(ItemFlag.HIDE_ADDITIONAL_TOOLTIP);

    PersistentDataContainer pdc = meta.getPersistentDataContainer();
    // A marker value of 1 is how onConsume tells this potion apart from ordinary ones.
    pdc.set(keyMarker, PersistentDataType.BYTE, (byte) 1);
    // The type is stored as its namespaced key string, such as "minecraft:speed", and onConsume
    // resolves it again through Registry.MOB_EFFECT. The duration is already in ticks.
    pdc.set(keyEffectType, PersistentDataType.STRING, type.getKey().toString());
    pdc.set(keyDuration, PersistentDataType.INTEGER, effect.getDuration());
    pdc.set(keyAmplifier, PersistentDataType.INTEGER, effect.getAmplifier());

    // Edits to the meta only reach the item once they are written back here.
    potion.setItemMeta(meta);

    player.getWorld().dropItemNaturally(player.getLocation(), potion);
  }

  /**
   * The draw comes from the types not yet used. Once every type is used, for example on the eighth
   * bad draw with seven bad types, it falls back to the full array and repeats are allowed; adding
   * the type to the set again then changes nothing.
   */
  private static PotionEffectType pickUnique(PotionEffectType[] types, Set<PotionEffectType> used) {
    PotionEffectType[] available = Arrays.stream(types)
      .filter(type -> !used.contains(type))
      .toArray(PotionEffectType[]::new);

    if (available.length > 0) {
      PotionEffectType type = pick(available);
      used.add(type);
      return type;
    }

    PotionEffectType type = pick(types);
    used.add(type);
    return type;
  }

  private static PotionEffectType pick(PotionEffectType[] types) {
    // The upper bound of nextInt is exclusive, so any index from 0 to length − 1 can be picked. An
    // empty array would throw.
    return types[ThreadLocalRandom.current().nextInt(types.length)];
  }

  /**
   * Picks a duration in seconds based on the type and converts it to ticks at 20 per second. The
   * amplifier stays 0, which is level I. The exception is good SPEED or HASTE and bad SLOWNESS or
   * MINING_FATIGUE, which reach level II a quarter of the time.
   */
  private static PotionEffect createEffect(PotionEffectType type, boolean good) {
    int amplifier = 0;
    int seconds;

    if (type == PotionEffectType.FIRE_RESISTANCE ||
      type == PotionEffectType.WATER_BREATHING ||
      type == PotionEffectType.NIGHT_VISION) {
      // The bounds are 35 inclusive and 61 exclusive, so 35 to 60 seconds.
      seconds = ThreadLocalRandom.current().nextInt(35, 61);
    } else if (type == PotionEffectType.INVISIBILITY) {
      seconds = ThreadLocalRandom.current().nextInt(20, 41);
    } else if (type == PotionEffectType.REGENERATION || type == PotionEffectType.POISON) {
      seconds = ThreadLocalRandom.current().nextInt(8, 16);
    } else if (type == PotionEffectType.NAUSEA || type == PotionEffectType.BLINDNESS) {
      seconds = ThreadLocalRandom.current().nextInt(6, 13);
    } else {
      // This default covers SPEED, HASTE, STRENGTH, JUMP_BOOST, SLOWNESS, MINING_FATIGUE, WEAKNESS
      // and HUNGER.
      seconds = ThreadLocalRandom.current().nextInt(12, 26);
    }

    if (good && (type == PotionEffectType.SPEED || type == PotionEffectType.HASTE)) {
      amplifier = ThreadLocalRandom.current().nextDouble() < 0.25 ? 1 : 0;
    }

    if (!good && (type == PotionEffectType.SLOWNESS || type == PotionEffectType.MINING_FATIGUE)) {
      amplifier = ThreadLocalRandom.current().nextDouble() < 0.25 ? 1 : 0;
    }

    // Example: 30 seconds becomes 600 ticks.
    return new PotionEffect(type, seconds * 20, amplifier);
  }

  /**
   * Because of MONITOR priority with ignoreCancelled, this runs after other handlers and only when
   * the drink was not cancelled.
   */
  @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
  public void onConsume(PlayerItemConsumeEvent event) {
    // A potion drunk before eventInit has set the keys is ignored.
    if (keyMarker == null) {
      return;
    }

    ItemStack item = event.getItem();
    if (item == null || item.getType() != Material.POTION) {
      return;
    }

    ItemMeta baseMeta = item.getItemMeta();
    if (!(baseMeta instanceof PotionMeta meta)) {
      return;
    }

    PersistentDataContainer pdc = meta.getPersistentDataContainer();
    Byte marker = pdc.get(keyMarker, PersistentDataType.BYTE);
    // Ordinary potions have no marker, so they stop here.
    if (marker == null || marker != 1) {
      return;
    }

    String effectKeyString = pdc.get(keyEffectType, PersistentDataType.STRING);
    Integer duration = pdc.get(keyDuration, PersistentDataType.INTEGER);
    Integer amplifier = pdc.get(keyAmplifier, PersistentDataType.INTEGER);

    // If any stored value is missing, the potion is skipped quietly with no effect.
    if (effectKeyString == null || duration == null || amplifier == null) {
      return;
    }

    // fromString returns null for a badly formed string, so this check guards the registry lookup.
    NamespacedKey effectKey = NamespacedKey.fromString(effectKeyString);
    if (effectKey == null) {
      return;
    }

    PotionEffectType type = Registry.MOB_EFFECT.get(effectKey);
    if (type == null) {
      return;
    }

    PotionEffect effect = new PotionEffect(type, duration, amplifier);
    // The effect is added one tick later through runLater, after the consume event has been
    // handled, not during it.
    runLater(1, () -> event.getPlayer().addPotionEffect(effect));
  }
}
