/*
 * Drives the plugin with typed lines and checks the printed text: run captures standard output
 * while StandInServer carries out each line, and said builds the exact line a player receives. All
 * tests share one config file, which configure edits from the default copy and restoreConfig
 * resets and reloads after every test, so a changed setting does not reach the next test.
 */
package me.Cyvidex.EssentialCombatLogger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Drives the stand-in server, with the plugin enabled once from target/classes, by the lines a user types. The
 * plugin's state is static, so each test has players of its own.
 */
class ECLTest {

    private static final Path CONFIG = Path.of("plugins/EssentialCombatLogger/config.yml");
    private static String defaultConfig;

    @BeforeAll
    static void enable() throws Exception {
        // Deleting the file before enabling lets startSavesConfigAndServesBothCommands show that
        // enabling wrote it, rather than an earlier run.
        Files.deleteIfExists(CONFIG);
        StandInServer.load(new File("target/classes"));
        defaultConfig = Files.readString(Path.of("target/classes/config.yml"));
    }

    @AfterEach
    void restoreConfig() throws IOException {
        Files.writeString(CONFIG, defaultConfig);
        run("ecl reload");
    }

    /**
     * The finally restores the real standard output even when a line throws, for example on a name
     * that is not online, but the captured text is then lost.
     */
    private static String run(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                StandInServer.line(line);
            }
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * If from does not occur in the default text, the file is written unchanged and the defaults
     * stay in force.
     */
    private static String configure(String from, String to) throws IOException {
        Files.writeString(CONFIG, defaultConfig.replace(from, to));
        return run("ecl reload");
    }

    /**
     * For example said("HitA", "You are now in combat mode.") gives "[HitA] §6[§eECL§6] §eYou are
     * now in combat mode.".
     */
    private static String said(String player, String text) {
        return "[" + player + "] §6[§eECL§6] §e" + text;
    }

    @Test
    void startSavesConfigAndServesBothCommands() {
        assertTrue(Files.isRegularFile(CONFIG));
        String out = run("ecl", "essentialcombatlogger");
        // Limit -1 keeps trailing empty pieces, so pieces minus one counts every match;
        // "a§eCommands:b§eCommands:" gives 3 pieces, so 2 means both command names printed the
        // help.
        assertEquals(2, out.split("§eCommands:", -1).length - 1);
    }

    @Test
    void unknownArgumentPrintsHelp() {
        assertEquals("§6######################################\n§eEssential Combat Log by ExampleAuthor\n§eCommands:\n"
                + "§e- ecl reload : reload from configs\n§6######################################\n",
                run("ecl nonsense").replace(System.lineSeparator(), "\n"));
    }

    @Test
    void hitTagsBothPlayers() {
        String out = run("join HitA", "join HitB", "hit HitA HitB");
        assertTrue(out.contains(said("HitB", "You are now in combat mode.")));
        assertTrue(out.contains(said("HitA", "You are now in combat mode.")));
        assertTrue(out.contains("HitB takes 2 damage"));
    }

    @Test
    void onlyArrowsShotByPlayersTag() {
        // Dispenser is not online, so the arrow's shooter is null: the arrow still deals 2 damage
        // but tags nobody.
        String out = run("join ArrowA", "join ArrowB", "shoot Dispenser ArrowB");
        assertTrue(out.contains("ArrowB takes 2 damage"));
        assertFalse(out.contains("combat mode"));
        out = run("shoot ArrowA ArrowB");
        assertTrue(out.contains(said("ArrowB", "You are now in combat mode.")));
        assertTrue(out.contains(said("ArrowA", "You are now in combat mode.")));
    }

    @Test
    void hitsInParkourAndCancelledFirstHitsDoNotTag() {
        // The capital P checks that the parkour check ignores case.
        String out = run("join ParkA", "join ParkB", "tp ParkB Parkour", "hit ParkA ParkB");
        assertTrue(out.contains("ParkB takes 2 damage"));
        assertFalse(out.contains("combat mode"));
        out = run("tp ParkB world", "hit ParkA ParkB cancelled");
        assertFalse(out.contains("combat mode") || out.contains("damage"));
    }

    @Test
    void antiSafezoneLetsHitsBetweenPlayersInCombatThrough() {
        run("join SafeA", "join SafeB", "join SafeC", "hit SafeA SafeB");
        // After the first hit both SafeA and SafeB are in combat, so their cancelled hit is let
        // through; SafeC is not, so the next cancelled hit stays blocked and tags no one.
        assertTrue(run("hit SafeA SafeB cancelled").contains("SafeB takes 2 damage"));
        String out = run("hit SafeC SafeA cancelled");
        assertFalse(out.contains("damage") || out.contains("combat mode"));
    }

    @Test
    void combatModeEndsWhenTheTimerRunsOut() {
        // The hit starts the timer; TimeB moves after 10 seconds, nothing about TimeB is printed
        // in seconds 11 to 14, and both players are released within the fifteenth second.
        run("join TimeA", "join TimeB", "hit TimeA TimeB", "wait 10", "move TimeB");
        assertFalse(run("wait 4").contains("TimeB"));
        String out = run("wait 1");
        assertTrue(out.contains(said("TimeA", "You are no longer in combat mode.")));
        assertTrue(out.contains(said("TimeB", "You are no longer in combat mode.")));
    }

    @Test
    void quittingInCombatIsPunishedReportedAndForgotten() {
        String out = run("join LogMod", "perm LogMod ecl.mod", "join LogA", "join LogB", "hit LogA LogB", "quit LogB");
        // The joined text checks the order: the huge damage kills LogB, who respawns at 20 health,
        // and only then is the inventory cleared.
        assertTrue(out.contains("LogB takes 10000000 damage\nLogB died\nLogB's inventory cleared".replace("\n", System.lineSeparator())));
        assertTrue(out.contains("LogB's equipment cleared"));
        assertEquals(6, out.split("Lightning strikes in world world", -1).length - 1);
        assertTrue(out.contains(said("LogMod", "LogB has combat logged!")));
        assertFalse(out.contains("[LogA] §6[§eECL§6] §eLogB has combat logged!"));
        // No say command is registered, so the dispatched quit command shows up as unknown, with
        // %player% already replaced by LogB.
        assertTrue(out.contains("Unknown command: say LogB logged out in combat"));
        // The rejoined LogB's /spawn reaches dispatch instead of being blocked, so quitting ended
        // combat mode.
        assertTrue(run("join LogB", "cmd LogB /spawn").contains("[LogB] Unknown command: spawn"));
    }

    @Test
    void quittingInCombatWithKillOffOnlyReports() throws IOException {
        configure("Kill-on-combat-log: true", "Kill-on-combat-log: false");
        String out = run("join KillMod", "perm KillMod ecl.mod", "join KillA", "join KillB", "hit KillA KillB", "quit KillB");
        assertTrue(out.contains(said("KillMod", "KillB has combat logged!")));
        assertFalse(out.contains("10000000") || out.contains("cleared") || out.contains("Lightning"));
    }

    @Test
    void quittingOutOfCombatIsNotReported() {
        String out = run("join CalmMod", "perm CalmMod ecl.mod", "join Calm", "quit Calm");
        assertFalse(out.contains("combat logged") || out.contains("damage") || out.contains("say Calm"));
    }

    @Test
    void teleportsAreBlockedInCombat() {
        String out = run("join TpA", "join TpB", "hit TpA TpB", "tp TpB spawn");
        assertTrue(out.contains(said("TpB", "You cannot teleport while in combat mode.")));
        assertFalse(out.contains("TpB teleported"));
    }

    @Test
    void commandsAreBlockedInCombatUnlessWhitelisted() {
        run("join CmdA", "join CmdB", "hit CmdA CmdB");
        assertTrue(run("cmd CmdB /spawn").contains(said("CmdB", "This command is not allowed while in combat mode.")));
        // "/MSG" passes because the whitelist match ignores case, and "//r" passes because every
        // slash is stripped, leaving "r".
        String out = run("cmd CmdB /MSG CmdA hi", "cmd CmdB //r hi");
        assertFalse(out.contains("not allowed"));
        assertTrue(out.contains("[CmdB] Unknown command: MSG CmdA hi"));
    }

    @Test
    void reloadReadsTheEditedConfig() throws IOException {
        // The new entry goes right after the "r" entry of the default whitelist, and the reload's
        // own output reports success.
        assertTrue(configure("  - r\n", "  - r\n  - spawn\n").contains("§6[§eECL§6] §eReloaded configs"));
        String out = run("join ReloadA", "join ReloadB", "hit ReloadA ReloadB", "cmd ReloadB /spawn");
        assertTrue(out.contains("[ReloadB] Unknown command: spawn"));
    }
}
