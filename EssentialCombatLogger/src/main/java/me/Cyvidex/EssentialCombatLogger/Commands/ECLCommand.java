/*
 * Handles the plugin's main command. With no arguments or an unknown one, it prints the help
 * block. With "reload", it rereads config.yml and refreshes the cached settings in Configs.
 */
package me.Cyvidex.EssentialCombatLogger.Commands;

import me.Cyvidex.EssentialCombatLogger.Config.Configs;
import me.Cyvidex.EssentialCombatLogger.ECL;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ECLCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        
        // The unknown-argument branch below prints the same help text, so edits here should be
        // mirrored there.
        if (args.length == 0) {
            sender.sendMessage( "§6######################################");
            sender.sendMessage( "§eEssential Combat Log by ExampleAuthor");
            sender.sendMessage( "§eCommands:");
            sender.sendMessage( "§e- ecl reload : reload from configs");
            sender.sendMessage( "§6######################################");
        } else if (args[0].equalsIgnoreCase("reload")) {
            // Rereads config.yml first, since getConfig keeps what it loaded before.
            ECL.getInstance().reloadConfig();
            // Copies the freshly read values into the static fields that the listener and the
            // combat timer read.
            Configs.reload();
            sender.sendMessage("§6[§eECL§6] §eReloaded configs");
        } else {
            sender.sendMessage( "§6######################################");
            sender.sendMessage( "§eEssential Combat Log by ExampleAuthor");
            sender.sendMessage( "§eCommands:");
            sender.sendMessage( "§e- ecl reload : reload from configs");
            sender.sendMessage( "§6######################################");
        }
        
        // Returning true on every path stops Bukkit from printing the command's usage text.
        return true;
    }
    
}
