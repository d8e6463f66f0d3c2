/*
 * Tracks two karma totals, positivity and calmness, each held in a Value that starts at zero.
 * getKarmaError previews how far an event would push both totals from zero without changing them,
 * while pushEffectiveOffset commits the event's offset to both totals and reports the result to
 * the console, and to online players when karma debug is on. Each offset comes from the event's
 * karma config, scaled by the server's bias and effect settings, which ConfigValues reads from the
 * configuration on every call.
 */
package net.alrino.plugin.pendulumchaos.modules.events.karma;

import obromex.library.commons.misc.Ender;

import java.util.function.Function;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;
import lombok.experimental.NonFinal;

import net.alrino.plugin.pendulumchaos.Plugin;
import net.alrino.plugin.pendulumchaos.events.utlity.EventUtilities;
import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;
import net.alrino.plugin.pendulumchaos.modules.config.KarmaValuesConfiguration;
import net.alrino.plugin.pendulumchaos.modules.config.PluginConfiguration;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.Event;
import net.alrino.plugin.pendulumchaos.modules.events.config.KarmaEventConfiguration;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

@Getter
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
@RequiredArgsConstructor
public class KarmaTracker extends PluginModule {
	/**
	 * Each ConfigValues reads configuration only when its getters run, so creating it here works
	 * even before the constructor assigns configuration.
	 */
	Value positivity = new Value("Positivity", KarmaEventConfiguration::getPositivity, new ConfigValues(KarmaValuesConfiguration::getPositivity));
	Value calmness = new Value("Calmness", KarmaEventConfiguration::getCalmness, new ConfigValues(KarmaValuesConfiguration::getCalmness));

	Plugin plugin;
	PluginConfiguration configuration;


	/**
	 * Sums the absolute projected totals of both axes, so a smaller result means the event would
	 * leave karma nearer zero.
	 */
	public double getKarmaError(final Event event) {
		return getPositivity().getKarmaError(event) + getCalmness().getKarmaError(event);
	}

	/**
	 * Each axis adds the event's scaled offset to its running total, then the new state is sent to
	 * the console.
	 */
	public void pushEffectiveOffset(final Event event) {
		getPositivity().pushOffset(event);
		getCalmness().pushOffset(event);
		plugin.getServer().getConsoleSender().sendMessage(this.toComponentString());

		if (configuration.getKarma().isDebug()) {
			for (final Player player : Bukkit.getOnlinePlayers())
				player.sendMessage(this.toComponentString());
		}
	}

	@Override
	public String toString() {
		return EventUtilities.componentToString(this.toComponentString());
	}


	public Component toComponentString() {
		return Component.text("Karma {")
			.append(positivity.toComponentString())
			.append(Component.text(", "))
			.append(calmness.toComponentString())
			.append(Component.text("}"));
	}


	@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
	@RequiredArgsConstructor
	public class Value {
		@Getter String name;

		@Getter Function<KarmaEventConfiguration, Double> eventValueExtractor;
		@Getter ConfigValues configValues;

		@Getter
		@NonFinal
		double value = 0;


		public void pushOffset(final Event event) {
			this.value = this.getFinalKarmaValueOfEvent(event);
		}

		/**
		 * Adds the amount directly, without the bias or effect scaling that pushOffset applies.
		 */
		public void increase(final double amount) {
			this.value += amount;
		}

		private double getRawOffsetOfEvent(final Event event) {
			return this.eventValueExtractor.apply(event.getConfig().getKarma());
		}

		/**
		 * Returns the effective karma effect of an event based on the event's config and the server's config
		 */
		public double getOffsetOfEvent(final Event event) {
			double value = getRawOffsetOfEvent(event);

			// Calculate biasedness and biased bonus
			final double bias = this.configValues.getBiasMultiplier(); // > 0 amplifies negative offsets, < 0 amplifies positive offsets
			// Example: raw offset -2 with bias 0.5 gives a factor of 1.5 and -3, then an effect of
			// 2 gives -6; a raw +2 under the same bias skips the factor and becomes 4.
			final double biasMultiplier = 1 + Math.abs(bias); // Factor applied to offsets whose sign is opposite to the bias
			if ((bias > 0 && value < 0) || (bias < 0 && value > 0))
				value *= biasMultiplier; // Give/Take effect of biased bonus to positive or negative karma effect value of the event

			// Multiply karma impact based on server config
			final double multiplier = this.getConfigValues().getEffectMultiplier();
			value *= multiplier;

			return value;
		}

		private double getFinalKarmaValueOfEvent(final Event event) {
			return this.value + this.getOffsetOfEvent(event);
		}

		public double getKarmaError(final Event event) {
			return Math.abs(this.getFinalKarmaValueOfEvent(event));
		}

		private TextColor getComponentColor() {
			final double offset = Math.abs(value);
			// Each unit of distance from zero fades one channel by 0.05: a value of 10 gives red
			// 0.5 and green 1, -10 gives red 1 and green 0.5, and zero stays yellow; from 20 away
			// the channel clamps at 0.
			final double colorOffset = offset * 0.05;

			double red = 1;
			if (value > 0)
				red = 1 - colorOffset;

			double green = 1;
			if (value < 0)
				green = 1 - colorOffset;

			double blue = 0;

			return TextColor.color((float) Math.max(0, red), (float) Math.max(0, green), (float) Math.max(0, blue));
		}

		private Component toValueComponent() {
			// An effect multiplier of 0 turns every offset for this axis into zero, so the axis is
			// shown as OFF instead of a number.
			if (this.getConfigValues().getEffectMultiplier() == 0)
				return Component.text("OFF");

			final TextColor color = this.getComponentColor();
			final double roundedValue = Ender.math.round(this.value, 3);

			return Component.text(roundedValue)
				.color(color);
		}

		public Component toComponentString() {
			final TextColor color = this.getComponentColor();

			final Component nameComponent = Component.text(this.name)
				.color(color);

			final Component valueComponent = this.toValueComponent();

			return nameComponent.append(Component.text(": "))
				.append(valueComponent);
		}

	}

	/**
	 * One extractor picks this axis's field from both the effect and the bias sections of the
	 * karma config.
	 */
	@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
	@RequiredArgsConstructor
	private class ConfigValues {
		Function<KarmaValuesConfiguration, Double> configurationValueExtractor;


		private double getEffectMultiplier() {
			return this.configurationValueExtractor.apply(KarmaTracker.this.configuration.getKarma().getEffect());
		}

		private double getBiasMultiplier() {
			return this.configurationValueExtractor.apply(KarmaTracker.this.configuration.getKarma().getBias());
		}
	}

}
