package net.alrino.plugin.pendulumchaos.modules.buildinfo;

import lombok.RequiredArgsConstructor;

import net.alrino.plugin.pendulumchaos.init.abstr.Bean;

import org.bukkit.plugin.Plugin;

/**
 * The build of the running plugin: the version in plugin.yml, which the build fills in.
 */
@RequiredArgsConstructor
public class BuildInfo implements Bean {
	private final Plugin plugin;

	public String getVersion() {
		return plugin.getDescription().getVersion();
	}
}
