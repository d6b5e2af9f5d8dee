/*
 * Rewards players with items and potions on command, tracks player-versus-player kills and deaths
 * in the plugin config, and grants permission groups through console commands. onEnable registers
 * the three permission nodes and this class as its own event listener, so the join and death
 * handlers below fire only after enable. Join creates zeroed stat entries under Players.<uuid>,
 * death increments them, and the playerstats command reads them back. Two in-memory lists hold
 * players on cooldown: each reward command adds the player and schedules a delayed task that
 * removes them again.
 */
package me.brineren;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionType;

public class JoinRewards extends JavaPlugin implements Listener {

	/**
	 * These nodes are registered with the plugin manager in onEnable, but the command checks below
	 * test the same node strings directly rather than these objects.
	 */
	public Permission usePermission = new Permission("joinrewards.use");
	public Permission potsPermission = new Permission("joinrewards.getpots");
	public Permission grantPermission = new Permission("joinrewards.grant");
	
	public void onEnable() 
	{
		getLogger().info("You can now use Join Rewards!");
		PluginManager pm = getServer().getPluginManager();
		pm.addPermission(this.usePermission);
		pm.addPermission(this.potsPermission);
		pm.addPermission(this.grantPermission);
		// Registering this plugin as a listener is what wires onPlayerJoin and onPlayerDeath to
		// server events.
		pm.registerEvents(this, this);
	}
	
	public void onDisable() 
	{
		getLogger().info("Join Rewards is fully disabled.");
	}
	
	/**
	 * Players currently blocked from joinreward. Membership is the whole cooldown state, cleared
	 * per player by a scheduled task rather than by timestamps, and it is held only in memory, so
	 * it empties on restart.
	 */
	ArrayList<Player> cooldown = new ArrayList<Player>();
	/**
	 * Same scheme for freepot, on a shorter delay.
	 */
	ArrayList<Player> potCooldown = new ArrayList<Player>();

	/**
	 * Each command is handled by an independent if block. A block that handles its command
	 * returns; otherwise control falls through to the final return false, which makes the server
	 * treat the command as not handled.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = sender instanceof Player ? (Player)sender : null;		//Declaring the player so that i can use this in almost all other commands.
		if(cmd.getName().equalsIgnoreCase("playerstats") && sender instanceof Player)
		{
			int length = args.length;
			if(length == 1) //If the command arguments are only 1
			{
				String pname = args[0]; //pname = player name
				// getPlayer resolves only players who are online, so a known but offline player
				// gets the same not-found reply as an unknown name.
				Player t = p.getServer().getPlayer(pname); //get the player object.
				String uuid = t == null ? null : t.getUniqueId().toString();	//Get the player's unique id.
				if(uuid == null || !getConfig().contains("Players." + uuid))
				{
					p.sendMessage(ChatColor.RED + "That player doesn't exist or has never logged on!");
					return true;
				}
				else
				{
					// getInt yields 0 for a missing path, though the join handler already seeds
					// both values.
					int kills = getConfig().getInt("Players." + uuid + ".kills");
					int deaths = getConfig().getInt("Players." + uuid + ".deaths");
					p.sendMessage(ChatColor.GREEN + "Player " + t.getName() + " has killed " + kills + " players.");
					p.sendMessage(ChatColor.GREEN + "Player " + t.getName() +  " has died from " + deaths + " players.");
					return true;
				}
			}
			else if(length == 0)	//If the command itself had no arguments.
			{
				String uuid = p.getUniqueId().toString();
				int kills = getConfig().getInt("Players." + uuid + ".kills");
				int deaths = getConfig().getInt("Players." + uuid + ".deaths");
				p.sendMessage(ChatColor.GREEN + "Player " + p.getName() + " has killed " + kills + " players.");
				p.sendMessage(ChatColor.GREEN + "Player " + p.getName() + " has died from " + deaths + " players.");
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("grantrank") && sender instanceof Player)
		{
			Player player = (Player)sender;
			if(!player.hasPermission("joinrewards.grant"))
			{
				player.sendMessage(ChatColor.RED + "You don't have the permissions to that.");
				return false;
			}
			int length = args.length;
			if(length == 2) // if there were two arguments
			{
				boolean playerFound = false;
				// Names match case-insensitively. The first online match with a recognised rank
				// dispatches a console command that sets the group; for example, grantrank steve
				// og sets the group ogboi.
				for(final Player playerToGiveRank : Bukkit.getServer().getOnlinePlayers())
				{
					if(playerToGiveRank.getName().equalsIgnoreCase(args[0]))
					{
						if("og".equalsIgnoreCase(args[1]) || "ogboi".equalsIgnoreCase(args[1]))
						{
							getServer().dispatchCommand(getServer().getConsoleSender(), "pex user " + args[0] + " group set ogboi");
							playerToGiveRank.sendMessage(ChatColor.GREEN + "You got granted the rank ogBoi!");
							player.sendMessage(ChatColor.GREEN + "Successfully granted the rank ogBoi to " + args[0]);
							playerFound = true;
							break;
						}
						else if("mod".equalsIgnoreCase(args[1]))
						{
							getServer().dispatchCommand(getServer().getConsoleSender(), "pex user " + args[0] + " group set mod");
							playerToGiveRank.sendMessage(ChatColor.GREEN + "You got granted the rank Mod!");
							player.sendMessage(ChatColor.GREEN + "Successfully granted the rank Mod to " + args[0]);
							playerFound = true;
							break;
						}
						else if("vip".equalsIgnoreCase(args[1]))
						{
							getServer().dispatchCommand(getServer().getConsoleSender(), "pex user " + args[0] + " group set vip");
							playerToGiveRank.sendMessage(ChatColor.GREEN + "You got granted the rank VIP!");
							player.sendMessage(ChatColor.GREEN + "Successfully granted the rank VIP to " + args[0]);
							playerFound = true;
							break;
						}
						else if(args[1].equalsIgnoreCase("mod") || args[1].equalsIgnoreCase("vip") || args[1].equalsIgnoreCase("ogboi"))
						{
							continue;
						}
						else
						{
							player.sendMessage(ChatColor.RED + "There is no such rank! Try: OG, MOD, VIP");
							// Set so that the unknown-rank reply is not followed by a not-found
							// reply as well.
							playerFound = true;
							break;
						}
					}
				}
				if(!playerFound)
				{
					player.sendMessage(ChatColor.RED + "Couldn't find " + args[0]);
				}
				return true;
			}
			else
			{
				player.sendMessage(ChatColor.RED + "Incorrect arguments. Write /grantrank <player> <rank>");
			}
		}
		if(cmd.getName().equalsIgnoreCase("joinreward") && sender instanceof Player)  //If sender is a player and the command 'joinreward' was entered...
		{
			final Player player = (Player)sender;
			if(player.hasPermission("joinrewards.use"))
			{
				if(cooldown.contains(player))
				{
					player.sendMessage(ChatColor.RED + "You have to wait a full hour before being able to get rewards!");
					return false;
				}
				player.sendMessage("Hello, " + player.getName() + ". Here is a reward!"); //send the player a message
				PlayerInventory pi = player.getInventory();
				pi.addItem(new ItemStack(Material.EMERALD, 24));
				pi.addItem(new ItemStack(Material.EXP_BOTTLE, 32));
				
				cooldown.add(player);
				// 72000 ticks at the nominal 20 ticks per second is 3600 seconds, the hour that
				// the message above promises.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){

					public void run() {
						cooldown.remove(player);
					}}
				, 72000);
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("freepot") && sender instanceof Player)
		{
			final Player player = (Player)sender;
			if(player.hasPermission("joinrewards.getpots"))
			{
				if(potCooldown.contains(player))
				{
					player.sendMessage(ChatColor.RED + "You have to wait a minute between each pot refill!");
					return false;
				}
				player.sendMessage(ChatColor.GREEN + "Hello, " + player.getName() + ". Here are your pots!");
				PlayerInventory pi = player.getInventory();
				Potion healpot = new Potion(PotionType.INSTANT_HEAL);
				Potion speedpot = new Potion(PotionType.SPEED);
				Potion firerespot = new Potion(PotionType.FIRE_RESISTANCE);
				healpot.setSplash(true);
				speedpot.setSplash(true);
				firerespot.setSplash(true);
				// Level 2 is set only on the healing potion; the speed and fire resistance potions
				// keep their default level.
				healpot.setLevel(2);
				pi.addItem(healpot.toItemStack(10));
				pi.addItem(speedpot.toItemStack(2));
				pi.addItem(firerespot.toItemStack(1));
				
				potCooldown.add(player);
				// 20*60 gives 1200 ticks, which is one minute at 20 ticks per second.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){

					public void run() {
						potCooldown.remove(player);
					}}
				, 20*60);
				return true;
			}
			else
			{
				player.sendMessage(ChatColor.RED + "You don't have permission to do that.");
			}
		}
		return false;
	}
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e)
	{
		Player p = e.getPlayer();
		String uuid = p.getUniqueId().toString();
		// Only a first-ever join writes anything, so existing stats are never reset. saveConfig
		// writes the new entry to disk at once.
		if(!getConfig().contains("Players." + uuid))
		{
			getConfig().set("Players." + uuid + ".kills", 0);
			getConfig().set("Players." + uuid + ".deaths", 0);
			saveConfig();
		}
	}
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e)
	{
		Player p = e.getEntity();
		// Deaths from mobs or the environment leave both counters untouched, because only a player
		// killer counts. Example: a killer at 4 kills goes to 5 and a victim at 2 deaths goes to
		// 3, and then both values are saved.
		if(p.getKiller() instanceof Player)
		{
			Player k = p.getKiller();
			String pUUID = p.getUniqueId().toString();
			String kUUID = k.getUniqueId().toString();
			int kills = getConfig().getInt("Players." + kUUID + ".kills");
			int deaths = getConfig().getInt("Players." + pUUID + ".deaths");
			getConfig().set("Players." + kUUID +".kills", (kills + 1));
			getConfig().set("Players." + pUUID +".deaths", (deaths + 1));
			this.saveConfig();
			k.sendMessage(ChatColor.GREEN + "You got a kill! Congrats.");
			p.sendMessage(ChatColor.RED + "You got killed. Practice makes perfect!");
		}
	}
}
