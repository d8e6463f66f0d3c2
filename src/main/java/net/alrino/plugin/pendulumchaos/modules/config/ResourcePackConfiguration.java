/*
 * Resource pack settings filled by Gson: an on/off switch and the pack URL.
 */
package net.alrino.plugin.pendulumchaos.modules.config;

import lombok.Getter;

@Getter
public class ResourcePackConfiguration {
	private boolean enabled;
	private String url;
}
