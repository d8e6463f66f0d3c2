/*
 * Two karma numbers that Gson fills from config.json for effect and bias.
 */
package net.alrino.plugin.pendulumchaos.modules.config;

import lombok.Getter;

@Getter
public class KarmaValuesConfiguration {
	private double positivity;
	private double calmness;
}
