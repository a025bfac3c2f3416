package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API's YamlConfiguration, on snakeyaml: values under dotted paths, loaded
 * from and saved to real files.
 */
public class YamlConfiguration {
	private Map<String, Object> root = new LinkedHashMap<String, Object>();
	private final Options options = new Options();

	/**
	 * A missing or unreadable file gives an empty configuration.
	 */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			if (file.exists()) {
				Object data = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				if (data instanceof Map) {
					config.root = (Map<String, Object>) data;
				}
			}
		} catch (Exception e) {
			System.err.println("Cannot load " + file + ": " + e);
		}
		return config;
	}

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	/**
	 * A null value removes the key.
	 */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	/**
	 * Any stored value as text, so a number or boolean comes back as "250.0" or "true".
	 */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		StringBuilder text = new StringBuilder();
		if (options.header != null) {
			for (String line : options.header.split("\n")) {
				text.append("# ").append(line).append('\n');
			}
		}
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		text.append(new Yaml(dumperOptions).dump(root));
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}

	public Options options() {
		return options;
	}

	/**
	 * The header written at the top of the saved file.
	 */
	public static class Options {
		private String header;

		public Options header(String header) {
			this.header = header;
			return this;
		}
	}
}
