// Stand-in for the Minecraft server, run by typed input.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {
	private static Bukkit server;
	private final Set<Player> players = new LinkedHashSet<>();
	private final List<Listener> listeners = new ArrayList<>();

	public Bukkit() { server = this; }
	public static Bukkit getServer() { return server; }
	public static Set<Player> getOnlinePlayers() { return server.players; }
	public Logger getLogger() { return Logger.getLogger("Minecraft"); }
	public Bukkit getPluginManager() { return this; }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	private void callEvent(Object event) throws Exception {
		for (EventPriority priority : EventPriority.values()) {
			for (Listener listener : listeners) {
				for (Method method : listener.getClass().getMethods()) {
					EventHandler handler = method.getAnnotation(EventHandler.class);
					if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
						method.invoke(listener, event);
					}
				}
			}
		}
	}

	public JavaPlugin load() throws Exception {
		JavaPlugin plugin = (JavaPlugin) Class.forName(JavaPlugin.resource("/plugin.yml").getString("main")).getConstructor().newInstance();
		plugin.onLoad();
		plugin.onEnable();
		return plugin;
	}

	public void input(String line) throws Exception {
		String[] words = line.split(" ", 3);
		Player player = new Player(words[1]);
		if (words[0].equals("join")) {
			players.add(player);
			callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("quit")) {
			callEvent(new PlayerQuitEvent(player));
			players.remove(player);
		} else {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, words[2]);
			callEvent(event);
			// Unlike Bukkit, which formats with the event's format and sends to its recipient set,
			// this always sends a fixed "<name> message" to every online player.
			for (Player other : event.isCancelled() ? Set.<Player>of() : players) {
				other.sendMessage("<" + words[1] + "> " + words[2]);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = new Bukkit().load();
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			server.input(in.nextLine());
		}
		plugin.onDisable();
	}
}
