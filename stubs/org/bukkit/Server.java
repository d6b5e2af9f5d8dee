// Bukkit server stand-in: loads the plug-in from plugin.yml, runs its commands and events, and is
// the console program (main) that the README's start command runs.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final JavaPlugin plugin;
	public final Map<String, String> groups = new HashMap<>();
	final Map<String, Map<String, String>> commands;
	final Map<String, Player> players = new LinkedHashMap<>();
	final CommandSender console = new CommandSender("CONSOLE");
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();

	@SuppressWarnings("unchecked")
	public Server(File folder) throws Exception {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, name, new File(folder, "plugins/" + name));
		commands = (Map<String, Map<String, String>>) description.get("commands");
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Exact lookup on the lower-cased name; Bukkit's getPlayer also accepts a unique name prefix.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Returns nothing, unlike Bukkit's boolean; splits on single spaces and looks up no plugin.yml
	 * aliases.
	 */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Map<String, String> command = commands.get(words[0].toLowerCase());
		if (command != null) {
			if (!plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.get("usage"));
			}
		} else if (line.matches("pex user \\S+ group set \\S+")) {
			// Stand-in for the permissions plug-in that owns this console command.
			groups.put(words[2].toLowerCase(), words[5]);
			sender.sendMessage("User " + words[2] + " is now in group " + words[5]);
		} else {
			sender.sendMessage("Unknown command: " + words[0]);
		}
	}

	public Player join(String name) throws Exception {
		Player player = new Player(name);
		players.put(name.toLowerCase(), player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void kill(Player killer, Player victim) throws Exception {
		victim.killer = killer;
		pluginManager.callEvent(new PlayerDeathEvent(victim));
	}

	// Reads console lines until standard input ends; see the README for the words.
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String line = in.nextLine().trim();
			String[] words = line.split(" +");
			if (words.length < 2) {
				continue;
			}
			Player player = server.getPlayer(words[1]);
			switch (words[0]) {
			case "join":
				server.join(words[1]);
				break;
			case "perm":
				player.permissions.add(words[2]);
				break;
			case "kill":
				server.kill(words.length > 2 ? player : null, server.getPlayer(words[words.length - 1]));
				break;
			case "wait":
				server.scheduler.tick(Long.parseLong(words[1]));
				break;
			case "inv":
				for (ItemStack stack : player.getInventory().items) {
					System.out.println(stack);
				}
				break;
			default:
				server.dispatchCommand(server.getPlayer(words[0]), line.substring(words[0].length()).trim());
			}
		}
		server.plugin.onDisable();
	}
}
