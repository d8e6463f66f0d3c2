// Stand-in (not Paper): only the members this project calls.
package org.bukkit.potion;

public class PotionEffect {
	public static final int INFINITE_DURATION = -1;

	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;
	private final boolean ambient;
	private final boolean particles;
	private final boolean icon;

	/**
	 * Makes the effect ambient here, while Bukkit's three-argument constructor makes it
	 * non-ambient.
	 */
	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this(type, duration, amplifier, true, true, true);
	}

	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) {
		this(type, duration, amplifier, ambient, true, true);
	}

	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
		this(type, duration, amplifier, ambient, particles, true);
	}

	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
		this.particles = particles;
		this.icon = icon;
	}

	public PotionEffectType getType() { return type; }

	public int getDuration() { return duration; }

	public int getAmplifier() { return amplifier; }

	public boolean isAmbient() { return ambient; }

	public boolean hasParticles() { return particles; }

	public boolean hasIcon() { return icon; }

	/** A copy with this much time left; the stand-in server counts effects down with it. */
	public PotionEffect withDuration(int duration) {
		return new PotionEffect(type, duration, amplifier, ambient, particles, icon);
	}

	@Override
	public String toString() { return type + ":" + duration + "t-x" + amplifier; }
}
