// Stand-in (not Paper): only the members this project calls.
package org.bukkit.entity;

public enum EntityType {
	ARMADILLO(Armadillo.class),
	ARROW(Arrow.class),
	BAT(Bat.class),
	BEE(Bee.class),
	BIRCH_BOAT(Boat.class),
	CAMEL(Camel.class),
	CHICKEN(Chicken.class),
	COD(Cod.class),
	COW(Cow.class),
	CREEPER(Creeper.class),
	DONKEY(Donkey.class),
	DROWNED(Drowned.class),
	GIANT(Giant.class),
	GHAST(Ghast.class),
	GLOW_SQUID(GlowSquid.class),
	GOAT(Goat.class),
	HOGLIN(Hoglin.class),
	HORSE(Horse.class),
	IRON_GOLEM(IronGolem.class),
	ITEM(Item.class),
	LIGHTNING_BOLT(LightningStrike.class),
	LLAMA(Llama.class),
	MAGMA_CUBE(MagmaCube.class),
	MOOSHROOM(MushroomCow.class),
	MULE(Mule.class),
	PHANTOM(Phantom.class),
	PIG(Pig.class),
	PLAYER(Player.class),
	PUFFERFISH(PufferFish.class),
	RABBIT(Rabbit.class),
	RAVAGER(Ravager.class),
	SALMON(Salmon.class),
	SHEEP(Sheep.class),
	SILVERFISH(Silverfish.class),
	SKELETON(Skeleton.class),
	SKELETON_HORSE(SkeletonHorse.class),
	SLIME(Slime.class),
	SNOW_GOLEM(Snowman.class),
	SPIDER(Spider.class),
	SQUID(Squid.class),
	TNT(TNTPrimed.class),
	TRADER_LLAMA(TraderLlama.class),
	TROPICAL_FISH(TropicalFish.class),
	TURTLE(Turtle.class),
	WARDEN(Warden.class),
	ZOMBIE(Zombie.class),
	ZOMBIE_HORSE(ZombieHorse.class),
	ZOMBIE_VILLAGER(ZombieVillager.class),
	ZOMBIFIED_PIGLIN(PigZombie.class);

	private final Class<? extends Entity> entityClass;

	EntityType(Class<? extends Entity> entityClass) { this.entityClass = entityClass; }

	public Class<? extends Entity> getEntityClass() { return entityClass; }

	/** The type whose entity class is this interface or the nearest one it extends. */
	public static EntityType of(Class<?> type) {
		// Matches by identity only, so a class no constant names, such as Fish.class or
		// Monster.class, gives null, while Squid.class gives SQUID.
		for (EntityType entityType : values()) {
			if (entityType.entityClass == type) return entityType;
		}
		return null;
	}
}
