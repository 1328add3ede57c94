/*
 * Boots the plugin. It stores itself as the shared instance, writes the default config if absent,
 * wires up both command names and the listener, loads settings and starts the combat timer.
 */
package me.Cyvidex.EssentialCombatLogger;

import me.Cyvidex.EssentialCombatLogger.Commands.ECLCommand;
import me.Cyvidex.EssentialCombatLogger.Config.Configs;
import me.Cyvidex.EssentialCombatLogger.Holders.CLHolder;
import me.Cyvidex.EssentialCombatLogger.Listeners.CLListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class ECL extends JavaPlugin {
    
    private static ECL gPlugin;
    
    public static ECL getInstance() {
        return gPlugin;
    }
    
    @Override
    public void onEnable() {
        // Set first, because Configs.reload and the timer scheduling both fetch the plugin through
        // getInstance.
        gPlugin = this;
        saveDefaultConfig();
        
        Bukkit.getPluginCommand("ecl").setExecutor(new ECLCommand());
        Bukkit.getPluginCommand("essentialcombatlogger").setExecutor(new ECLCommand());
        Bukkit.getPluginManager().registerEvents(new CLListener(), this);
        
        Configs.reload();
        CLHolder.init();
    }
    
}
