// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntityImpl extends EntityImpl {
	private double health = 20;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);

	private EntityEquipment equipment;
	private Entity leashHolder;
	private Inventory inventory;
	private boolean saddle;
	private boolean baby;

	/** The inventory of a horse, the only living holder of one here besides players. */
	public Inventory getInventory() {
		if (inventory == null) inventory = InventoryImpl.horse();
		return inventory;
	}

	public boolean hasSaddle() { return saddle; }

	public void setBaby() { baby = true; }

	public boolean isAdult() { return !baby; }

	public void setSaddle(boolean saddle) { this.saddle = saddle; }

	public boolean setLeashHolder(Entity holder) {
		this.leashHolder = holder;
		return true;
	}

	public Entity getLeashHolder() { return leashHolder; }

	/** What it wears and holds, kept as set. */
	public EntityEquipment getEquipment() {
		if (equipment == null) equipment = Backed.of(EntityEquipment.class, new EquipmentImpl());
		return equipment;
	}

	/** Every entity starts with a max health of 20; a value is kept by setBaseValue. */
	public AttributeInstance getAttribute(Attribute attribute) {
		// Every attribute, max health or not, starts here with base 20 on first request, unlike
		// the server, which gives each attribute its own default and null for one the entity
		// lacks.
		return attributes.computeIfAbsent(attribute, a -> Backed.of(AttributeInstance.class, new AttributeImpl(20)));
	}

	public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

	public double getHealth() { return health; }

	public void setHealth(double health) {
		if (health < 0 || health > getMaxHealth()) {
			throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + " but was " + health);
		}
		this.health = health;
		if (health == 0) die();
	}

	public double getMaxHealth() { return getAttribute(Attribute.MAX_HEALTH).getBaseValue(); }

	public void heal(double amount) { setHealth(Math.min(getMaxHealth(), health + amount)); }

	/** A ranged mob shoots an arrow from its eyes toward the target's eyes (no physics moves it). */
	public void rangedAttack(LivingEntity target, float charge) {
		Location from = getEyeLocation();
		Arrow arrow = WorldImpl.of(getWorld()).spawn(from, Arrow.class);
		arrow.setShooter(self());
		arrow.setVelocity(target.getEyeLocation().toVector().subtract(from.toVector()).normalize().multiply(1.6 * charge));
	}

	/**
	 * Health drops directly, with no EntityDamageEvent as Paper would fire, so listeners never see
	 * or cancel the hit.
	 */
	public void damage(double amount) {
		if (isInvulnerable() || dead) return;
		setHealth(Math.max(0, health - amount));
	}

	protected void die() {
		dead = true;
		// The death event carries no drops, where the server passes the entity's loot.
		ServerImpl.get().getPluginManager().callEvent(new EntityDeathEvent(self(), List.of()));
		WorldImpl.of(getWorld()).removeEntity(self());
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) { effects.remove(type); }

	public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }

	public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }

	public Collection<PotionEffect> getActivePotionEffects() { return List.copyOf(effects.values()); }

	@Override
	void tick() {
		// health above a lowered maximum is cut back, as the server does
		if (health > getMaxHealth()) health = getMaxHealth();
		for (PotionEffect effect : List.copyOf(effects.values())) {
			if (effect.getDuration() == PotionEffect.INFINITE_DURATION) continue;
			if (effect.getDuration() <= 1) effects.remove(effect.getType());
			else effects.put(effect.getType(), effect.withDuration(effect.getDuration() - 1));
		}
	}
}
