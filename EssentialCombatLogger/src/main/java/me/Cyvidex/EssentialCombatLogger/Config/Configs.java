/*
 * Caches plugin settings from config.yml in static fields, so listeners and the combat timer read
 * plain values instead of querying the configuration each time. The fields change only when reload
 * runs.
 */
package me.Cyvidex.EssentialCombatLogger.Config;

import java.util.List;

import me.Cyvidex.EssentialCombatLogger.ECL;

import org.bukkit.configuration.file.FileConfiguration;

public class Configs {
    
    public static int gTimeBeforeUnLog;
    public static List<String> gWhitelistCommands;
    public static List<String> gCommandsWhenCombatLogging;
    public static boolean gKillOnCombatLog;
    public static boolean gAntiSafezone;
    
    public static void reload() {
        FileConfiguration conf = ECL.getInstance().getConfig();
        
        // CLHolder counts this value down by one on each timer pass, so a value of 10 keeps a
        // player tagged for ten passes.
        gTimeBeforeUnLog = conf.getInt("Time-before-disengage");
        gWhitelistCommands = conf.getStringList("Whitelisted-Cmds");
        gCommandsWhenCombatLogging = conf.getStringList("Commands-on-combat-logging");
        gKillOnCombatLog = conf.getBoolean("Kill-on-combat-log");
        gAntiSafezone = conf.getBoolean("Anti-Safezone");
    }
    
}
