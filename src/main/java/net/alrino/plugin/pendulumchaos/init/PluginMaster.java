/*
 * Wires up the plugin: onEnable seeds a type-keyed cache with the plugin and the loaded
 * configuration, scans the plugin's package for concrete Bean and PluginModule classes, and builds
 * each one through get, which builds every constructor argument by type first and caches each
 * result. Modules keep the sorted class-name order: they are registered as listeners and enabled
 * in it, then ticked every server tick by a repeating task. onDisable cancels that task and
 * disables the modules in reverse order, and onCommand toggles the PauseModule taken from the same
 * cache.
 */
package net.alrino.plugin.pendulumchaos.init;

import obromex.library.commons.beans.BeanException;
import obromex.library.commons.beans.sources.BeanSource;
import obromex.library.commons.beans.sources.Sources;

import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import net.alrino.plugin.pendulumchaos.Plugin;
import net.alrino.plugin.pendulumchaos.init.abstr.Bean;
import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;
import net.alrino.plugin.pendulumchaos.modules.config.PluginConfiguration;
import net.alrino.plugin.pendulumchaos.modules.pause.PauseModule;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitTask;

import org.reflections.Reflections;

/**
 * Builds every Bean and PluginModule of the plugin's package once, resolving constructor
 * parameters by type, then registers and ticks the modules.
 */
public class PluginMaster {
	private final Plugin plugin;
	private final Sources sources = new Sources();
	/**
	 * Keyed by the exact class requested, which is why the plugin is stored under both its own
	 * class and the Bukkit interface.
	 */
	private final Map<Class<?>, Object> instances = new HashMap<>();
	private final List<PluginModule> modules = new ArrayList<>();
	private BukkitTask tickTask;

	private PluginMaster(Plugin plugin) {
		this.plugin = plugin;
	}

	public static PluginMaster createDefault(Plugin plugin) {
		return new PluginMaster(plugin);
	}

	public void onEnable() {
		// Seeded first, so get finds these in the cache and never asks sources to build them.
		instances.put(Plugin.class, plugin);
		instances.put(org.bukkit.plugin.Plugin.class, plugin);
		instances.put(PluginConfiguration.class, PluginConfiguration.load());

		Reflections reflections = new Reflections(plugin.getClass().getPackageName());
		List<Class<?>> classes = new ArrayList<>();
		classes.addAll(reflections.getSubTypesOf(Bean.class));
		classes.addAll(reflections.getSubTypesOf(PluginModule.class));
		classes.removeIf(c -> c.isInterface() || Modifier.isAbstract(c.getModifiers()));
		// Reflections hands back sets, so sorting by name keeps build and enable order the same on
		// every start.
		classes.sort(Comparator.comparing(Class::getName));
		// Must run before the build loop, because get looks up a source for any type not yet
		// cached.
		sources.addClasses(classes);

		for (Class<?> c : classes) {
			Object instance = get(c);
			if (instance instanceof PluginModule module) {
				modules.add(module);
			}
		}
		for (PluginModule module : modules) {
			plugin.getServer().getPluginManager().registerEvents(module, plugin);
			module.onEnable();
		}
		tickTask = plugin.getServer().getScheduler().runTaskTimer(plugin, this::onTick, 1, 1);
	}

	/**
	 * Example: for a module whose constructor takes a Bean that takes Plugin, Plugin comes from
	 * the cache, then the Bean is built and cached, then the module.
	 */
	private Object get(Class<?> type) {
		Object instance = instances.get(type);
		if (instance != null) {
			return instance;
		}
		BeanSource source = sources.get(type).orElseThrow(() -> new BeanException("Nothing builds " + type));
		Parameter[] parameters = source.getParameters();
		Object[] args = new Object[parameters.length];
		for (int i = 0; i < parameters.length; i++) {
			args[i] = get(parameters[i].getType());
		}
		instance = source.create(args);
		instances.put(type, instance);
		return instance;
	}

	/**
	 * Each module's failure is logged and the loop goes on, so one failing module does not stop
	 * the others from ticking.
	 */
	private void onTick() {
		for (PluginModule module : modules) {
			try {
				module.onTick();
			} catch (Exception e) {
				plugin.getLogger().log(Level.SEVERE, "Tick failed in " + module.getClass().getSimpleName(), e);
			}
		}
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("pause")) {
			boolean paused = ((PauseModule) get(PauseModule.class)).toggle();
			sender.sendMessage(paused ? "Pendulum Chaos is paused." : "Pendulum Chaos is running again.");
			return true;
		}
		return false;
	}

	public void onDisable() {
		if (tickTask != null) {
			tickTask.cancel();
		}
		for (PluginModule module : modules.reversed()) {
			try {
				module.onDisable();
			} catch (Exception e) {
				plugin.getLogger().log(Level.SEVERE, "Disable failed in " + module.getClass().getSimpleName(), e);
			}
		}
	}
}
