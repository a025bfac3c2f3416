package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API's PluginManager: plugins by name, enabling and disabling them, and
 * delivering events to the @EventHandler methods of the enabled plugins' listeners.
 */
public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();

	/**
	 * Loads a plugin as a server does: reads plugin.yml through the loader and creates its main
	 * class.
	 */
	public Plugin loadPlugin(ClassLoader loader) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		Plugin plugin = (Plugin) Class.forName(description.getMain(), true, loader).newInstance();
		addPlugin(plugin);
		return plugin;
	}

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Collection<Plugin> getPlugins() {
		return plugins.values();
	}

	public boolean isPluginEnabled(String name) {
		Plugin plugin = getPlugin(name);
		return plugin != null && plugin.isEnabled();
	}

	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}

	/**
	 * Acts only on an enabled plugin; its listeners are dropped.
	 */
	public void disablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			((JavaPlugin) plugin).setEnabled(false);
			listeners.values().removeAll(Collections.singleton(plugin));
		}
	}

	/**
	 * Refused for a plugin that is not enabled, as a server does.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		if (!plugin.isEnabled()) {
			throw new IllegalStateException(plugin.getName() + " is not enabled and may not register listeners");
		}
		listeners.put(listener, plugin);
	}

	/**
	 * A handler's exception is reported on the console, as a server does, and the other handlers
	 * still run.
	 */
	public void callEvent(Event event) {
		for (Map.Entry<Listener, Plugin> entry : new ArrayList<Map.Entry<Listener, Plugin>>(listeners.entrySet())) {
			for (Method method : entry.getKey().getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(entry.getKey(), event);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					} catch (InvocationTargetException e) {
						Bukkit.getServer().getConsoleSender().sendMessage("Could not pass event "
								+ event.getClass().getSimpleName() + " to " + entry.getValue().getName() + ": " + e.getCause());
						e.getCause().printStackTrace();
					}
				}
			}
		}
	}
}
