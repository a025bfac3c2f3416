package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API's PluginDescriptionFile: what plugin.yml says of a plugin.
 */
public class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final List<String> authors;
	private final Map<String, Object> commands;

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> yml = new Yaml().load(stream);
		// Missing keys become the text "null" here, where Bukkit throws
		// InvalidDescriptionException without name, version or main.
		name = String.valueOf(yml.get("name"));
		version = String.valueOf(yml.get("version"));
		main = String.valueOf(yml.get("main"));
		authors = yml.containsKey("authors") ? (List<String>) yml.get("authors") : Collections.<String>emptyList();
		commands = yml.containsKey("commands") ? (Map<String, Object>) yml.get("commands") : Collections.<String, Object>emptyMap();
	}

	public PluginDescriptionFile(String name, String version, String main) {
		this.name = name;
		this.version = version;
		this.main = main;
		this.authors = Collections.emptyList();
		this.commands = Collections.emptyMap();
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public List<String> getAuthors() {
		return authors;
	}

	public Map<String, Object> getCommands() {
		return commands;
	}
}
