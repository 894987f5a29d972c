/*
 * Each check starts a fresh server process, writes the shared world lines plus one test's actions
 * to its input, and compares everything it prints with the expected text between the enable and
 * disable lines. Runs within one test share the temporary folder, so the config.yml one run saves
 * is what the next run reads.
 */
package melnoro.mounter;

import static org.junit.Assert.assertEquals;

import com.nijikokun.bukkit.Permissions.Permissions;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

// Drives the stand-in server in a folder of its own, with the plug-in loaded from target/classes.
// Once teleported onto a player, the tool finds that player nearest.
public class MounterTest {
	/**
	 * One entity a line, as kind, name, x, y, z and then a player's permissions: alice is an op,
	 * bob holds only Mount.mount, carol holds nothing, and the boat, not being a mob, is not
	 * living.
	 */
	static final String WORLD = "player alice 0 64 0 op\nplayer bob 3 64 0 Mount.mount\nplayer carol 9 64 9\nmob pig 2 64 1\nthing boat 1 64 0\n";
	static final String ENABLED = "[Mounter] version 1.0 enabled!\n", ON = "[to alice] Mounting Enabled\n", USAGE = "/mount [player] [target]\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Mounter's classes go last, after any plug-in passed in, so that plug-in is loaded and
	 * enabled first; merging stderr puts any stack trace into the compared output.
	 */
	Process start(String... plugins) throws Exception {
		List<String> command = new ArrayList<>(List.of("java", "-cp", System.getProperty("java.class.path"), "org.bukkit.Server"));
		command.addAll(List.of(plugins));
		command.add(new File("target/classes").getAbsolutePath());
		return new ProcessBuilder(command).directory(folder.getRoot()).redirectErrorStream(true).start();
	}

	String play(Process server, String lines) throws Exception {
		// Closing the input ends the server's read loop, so it disables its plug-ins and exits;
		// without the close, readAllBytes would never return.
		try (Writer in = server.outputWriter()) {
			in.write(WORLD + lines);
		}
		return new String(server.getInputStream().readAllBytes());
	}

	void check(String expected, String lines, String... plugins) throws Exception {
		assertEquals(ENABLED + expected + "[Mounter] version 1.0 disabled!\n", play(start(plugins), lines));
	}

	Path config(String plugin) throws Exception {
		return Files.createDirectories(folder.getRoot().toPath().resolve("plugins/" + plugin)).resolve("config.yml");
	}

	@Test
	public void enableWritesConfigAndReadsItBack() throws Exception {
		check("", "");
		assertEquals("mountingTool: 369\nmountingDistance: 5\n", Files.readString(config("Mounter")));
		Files.writeString(config("Mounter"), "mountingDistance: 1\n");
		// With distance 1 nothing living is in reach: the pig is 2 away along x, and the boat at 1
		// is not living, so nothing rides and nothing is cancelled.
		check(ON, "alice /mount\nalice use 369\n");
		assertEquals("mountingDistance: 1\nmountingTool: 369\n", Files.readString(config("Mounter")));
	}

	@Test
	public void mountAloneTogglesClickMode() throws Exception {
		check(ON + "[to alice] Mounting Disabled\n", "alice /mount\nalice /mount\n");
	}

	@Test
	public void mountNameTeleportsSenderOntoThatPlayer() throws Exception {
		// After the teleport, the first tool use leaves bob and is cancelled; the second finds bob
		// at distance 0 and rides him again.
		check(ON + "alice rides bob\n(cancelled)\nalice rides bob\n[to alice] Player zed not found!\nalice rides bob\n",
				"alice /mount\nalice /mount bob\nalice use 369\nalice use 369\nalice /mount zed\n");
	}

	@Test
	public void mountRiderTargetTeleportsAndLeavesVehicleFirst() throws Exception {
		// bob moves from alice to carol because he leaves his vehicle first; the handle's mount on
		// its own would only drop him.
		check("bob rides alice\nbob rides carol\n[to alice] Player zed not found!\nbob rides carol\n[to bob] Mounting Enabled\nbob rides carol\n"
				+ "(cancelled)\nbob rides carol\n", "alice /mount bob alice\nalice /mount bob carol\nalice /mount bob zed\nbob /mount\nbob use 369\nbob use 369\n");
	}

	@Test
	public void mountsetDistanceStoresAtLeastOne() throws Exception {
		check("[to alice] x is not a number!\n", "alice /mountset distance 0\nalice /mountset distance x\n");
		assertEquals("mountingTool: 369\nmountingDistance: 1\n", Files.readString(config("Mounter")));
	}

	@Test
	public void permissionsComeFromOpsAndBukkitOrFromThePermissionsPlugin() throws Exception {
		// Without the Permissions plug-in, ops and Bukkit permissions decide and the console is
		// refused; once that plug-in is loaded with carol listed, only its list counts, so even
		// the op alice is refused.
		check("[to console] " + USAGE + "[to carol] " + USAGE + "[to bob] Mounting Enabled\n",
				"console /mount\ncarol /mount\nbob /mount\nalice /mountset distance 3\n");
		Files.writeString(config("Permissions"), "carol: [Mount.mount]\n");
		check("[to alice] " + USAGE + "[to bob] " + USAGE + "[to carol] Mounting Enabled\n", "alice /mount\nbob /mount\ncarol /mount\n",
				new File(Permissions.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
	}

	@Test
	public void clickRidesLivingEntitiesInClickMode() throws Exception {
		// bob is not in click mode and the boat is not living, so neither prints anything; the two
		// clicks on the pig ride it and then leave it.
		check(ON + "(cancelled)\nalice rides pig\n(cancelled)\n", "bob click pig\nalice /mount\nalice click boat\nalice click pig\nalice click pig\n");
	}

	@Test
	public void toolRidesNearestLivingEntityOrDismounts() throws Exception {
		// The pig, about 2.2 away, beats bob at 3, and the nearer boat is not living; tool 1 and
		// an empty hand are ignored.
		check(ON + "(cancelled)\nalice rides pig\n", "bob use 369\nalice /mount\nalice use 1\nalice use\nalice use 369\nalice use 369\n");
	}

	@Test
	public void dismountMakesSenderOrNamedPlayerLeave() throws Exception {
		check("bob rides carol\nalice rides bob\nbob rides carol\nalice rides bob\n[to alice] Player zed not found!\n[to carol] /dismount [player]\n",
				"bob /mount carol\nalice /mount bob\nalice /dismount bob\nalice /dismount\nalice /dismount zed\ncarol /dismount\n");
	}

	@Test
	public void configuredToolReplacesTheBlazeRod() throws Exception {
		Files.writeString(config("Mounter"), "mountingTool: 280\n");
		check(ON + "(cancelled)\nalice rides pig\n", "alice /mount\nalice use 369\nalice use 280\n");
	}

	@Test
	public void reloadReadsTheEditedConfig() throws Exception {
		Process server = start();
		// Reading the enable line first makes sure the plug-in has saved its config before the
		// test overwrites it.
		assertEquals(ENABLED, new String(server.getInputStream().readNBytes(ENABLED.length())));
		Files.writeString(config("Mounter"), "mountingDistance: 1\n");
		assertEquals("[to bob] /mountset distance <number> | reload\n" + ON + "[Mounter] version 1.0 disabled!\n",
				play(server, "bob /mountset reload\nalice /mountset reload\nalice /mount\nalice use 369\n"));
		assertEquals("mountingDistance: 1\nmountingTool: 369\n", Files.readString(config("Mounter")));
	}
}
