/*
 * Drives the JoinRewards plug-in through the stub server, checking replies, inventories and
 * config.yml. Before each test a fresh Server on a temporary folder enables the plug-in and joins
 * Ann and Bob, and commands are then sent as Ann. Kill and death counts must survive a second
 * Server on the same folder, which rereads the saved config. Cooldowns are crossed by ticking the
 * scheduler by hand.
 */
package me.brineren;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JoinRewardsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server s;
	Player ann, bob;

	@Before
	public void start() throws Exception {
		s = new Server(folder.getRoot());
		ann = s.join("Ann");
		bob = s.join("Bob");
	}

	/**
	 * Returns only the last message the sender got, so when a command replies with several lines
	 * the earlier ones are checked through messages.contains.
	 */
	String say(Player p, String line) {
		s.dispatchCommand(p, line);
		return p.messages.get(p.messages.size() - 1);
	}

	@Test
	public void statsAreSaved() throws Exception {
		String yml = new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/JoinRewards/config.yml").toPath()));
		assertTrue(yml.contains(ann.getUniqueId() + ":\n    kills: 0\n    deaths: 0"));
		s.kill(ann, bob);
		assertTrue(ann.messages.contains("§aYou got a kill! Congrats."));
		assertTrue(bob.messages.contains("§cYou got killed. Practice makes perfect!"));
		// A death with no killer; the later stats check still expects Ann to have died from 0
		// players.
		s.kill(null, ann);
		s = new Server(folder.getRoot());
		ann = s.join("Ann");
		s.join("Bob");
		assertEquals("§aPlayer Ann has died from 0 players.", say(ann, "playerstats"));
		assertTrue(ann.messages.contains("§aPlayer Ann has killed 1 players."));
		assertEquals("§aPlayer Bob has died from 1 players.", say(ann, "playerstats BOB"));
		assertEquals("§cThat player doesn't exist or has never logged on!", say(ann, "playerstats Cy"));
		// Extra arguments make the command fail, so the server answers with the usage text from
		// plugin.yml.
		assertEquals("/playerstats [player]", say(ann, "playerstats Ann Bob"));
	}

	@Test
	public void grantRank() {
		assertEquals("/grantrank <player> <rank>", say(ann, "grantrank Bob mod"));
		ann.permissions.add("joinrewards.grant");
		assertEquals("§aSuccessfully granted the rank Mod to Bob", say(ann, "grantrank Bob mod"));
		assertEquals("mod", s.groups.get("bob"));
		say(ann, "grantrank Bob ogboi");
		assertEquals("ogboi", s.groups.get("bob"));
		assertEquals("§cThere is no such rank! Try: OG, MOD, VIP", say(ann, "grantrank Bob king"));
		assertEquals("§cCouldn't find Cy", say(ann, "grantrank Cy vip"));
		say(ann, "grantrank Bob");
		assertTrue(ann.messages.contains("§cIncorrect arguments. Write /grantrank <player> <rank>"));
	}

	@Test
	public void joinReward() {
		say(ann, "joinreward");
		ann.permissions.add("joinrewards.use");
		say(ann, "joinreward");
		// One tick short of the cooldown the second claim must give nothing; one tick later it
		// succeeds, so exactly two reward sets end up in the inventory.
		s.getScheduler().tick(71999);
		say(ann, "joinreward");
		s.getScheduler().tick(1);
		say(ann, "joinreward");
		assertEquals("[EMERALD x24, EXP_BOTTLE x32, EMERALD x24, EXP_BOTTLE x32]", ann.getInventory().items.toString());
	}

	@Test
	public void freePot() {
		say(ann, "freepot");
		assertTrue(ann.messages.contains("§cYou don't have permission to do that."));
		ann.permissions.add("joinrewards.getpots");
		say(ann, "freepot");
		s.getScheduler().tick(1199);
		say(ann, "freepot");
		s.getScheduler().tick(1);
		say(ann, "freepot");
		// The claim after 1200 ticks adds the three potions at positions 3 to 5, after the three
		// from the first claim.
		assertEquals("[POTION x10 data 16421, POTION x2 data 16386, POTION x1 data 16387]", ann.getInventory().items.subList(3, 6).toString());
		assertEquals(6, ann.getInventory().items.size());
	}
}
