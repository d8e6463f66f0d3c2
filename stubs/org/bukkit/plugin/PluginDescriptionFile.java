// Stand-in (not Paper): only the members this project calls.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/** plugin.yml, read as flat "key: value" lines. */
public class PluginDescriptionFile {
	private final Map<String, String> values = new HashMap<>();
	private final String yaml;

	public PluginDescriptionFile(String yaml) {
		for (String line : yaml.split("\\R")) {
			int colon = line.indexOf(':');
			if (colon > 0 && !line.startsWith(" ") && !line.startsWith("#")) {
				values.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim().replaceAll("^['\"]|['\"]$", ""));
			}
		}
		this.yaml = yaml;
	}

	public String getName() { return values.get("name"); }

	public String getVersion() { return values.get("version"); }

	public String getMain() { return values.get("main"); }

	/** Whether the commands section names this command. */
	public boolean hasCommand(String command) {
		return yaml.matches("(?s).*\\ncommands:.*\\n  " + java.util.regex.Pattern.quote(command) + ":.*");
	}
}
