/*
 * Configured edition; Gson reads it by constant name and each constant carries a display name.
 */
package net.alrino.plugin.pendulumchaos.modules.config;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum Edition {
	STANDARD("Standard"),
	OHNE("OHNE"),
	DIMA_FEINBERG("Dima Feinberg");

	private final String friendlyName;
}
