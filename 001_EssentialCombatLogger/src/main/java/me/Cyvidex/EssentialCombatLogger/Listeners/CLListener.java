package me.Cyvidex.EssentialCombatLogger.Listeners;

import me.Cyvidex.EssentialCombatLogger.Config.Configs;
import me.Cyvidex.EssentialCombatLogger.Holders.CLHolder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * Only the damaged player is tagged. Teleports and commands are blocked while their timer is above
 * 0.
 */
public class CLListener implements Listener {
    
    @EventHandler
    public void onPlayerDamaged(EntityDamageByEntityEvent evt) {
        
        if (!(evt.getEntity() instanceof Player)) return;
        // Any arrow counts, whoever shot it.
        if (!(evt.getDamager() instanceof Player) && !(evt.getDamager() instanceof Arrow)) return;
        
        Player victim = ((Player) evt.getEntity());
        
        // Only un-cancels hits on players already in combat. A first hit inside a safezone stays
        // cancelled and does not tag anyone.
        if (CLHolder.isInCombatMode(victim) && Configs.gAntiSafezone) {
            evt.setCancelled(false); // Players already in combat still take damage where it would otherwise be cancelled, e.g. in a safezone.
        }
        
        // Cancelled hits neither start nor refresh the combat timer.
        if (!evt.isCancelled()) {
            CLHolder.setCombatLog(victim);
        }
        
        
    }
    
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent evt) {
        Player p = evt.getPlayer();
        
        // Punishment, alerts and commands all apply only while the timer is above 0.
        if (CLHolder.isInCombatMode(p)) {
            
            if (Configs.gKillOnCombatLog) {
                // The damage is far beyond normal health, and the inventory and equipment are
                // cleared afterwards.
                p.damage(10000000);
                p.getInventory().clear();
                p.getEquipment().clear();
                p.getLocation().getWorld().strikeLightning(p.getLocation());
                p.getLocation().getWorld().strikeLightning(p.getLocation());p.getLocation().getWorld().strikeLightning(p.getLocation());p.getLocation().getWorld().strikeLightning(p.getLocation());p.getLocation().getWorld().strikeLightning(p.getLocation());p.getLocation().getWorld().strikeLightning(p.getLocation());
            }
            
            for (Player pl : Bukkit.getOnlinePlayers()) {
                if (pl.hasPermission("ecl.mod")) {
                    pl.sendMessage("§6[§eECL§6] §e" + p.getName() + " has combat logged!");
                }
            }
            
            for (String cmd : Configs.gCommandsWhenCombatLogging) { // Execute commands from configs for combat loggers
                // Runs as console, with %player% replaced by the quitting player's name.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("%player%", p.getName()));
            }
            // Leaves 0 stored, so a rejoining player is out of combat.
            CLHolder.cancelCombatMode(p);
        }
        
        
    }
    
    @EventHandler
    public void onPlayerTeleport(PlayerTeleportEvent evt) {
        
        // Every teleport is cancelled, whatever its cause.
        if (CLHolder.isInCombatMode(evt.getPlayer())) {
            evt.setCancelled(true);
            evt.getPlayer().sendMessage("§6[§eECL§6] §eYou cannot teleport while in combat mode.");
        }
        
    }
    
    @EventHandler
    public void onComandExecute(PlayerCommandPreprocessEvent evt) {
        
        if (CLHolder.isInCombatMode(evt.getPlayer())) { // checking if the user excecuted a command and if currently in combat mode.
            
            boolean isallowed = false;
            // Takes the first word and removes every slash: "/spawn home" gives "spawn". Whitelist
            // entries must be written without a slash, and they match ignoring case.
            String first = (evt.getMessage().split(" ")[0]).replace("/", "");
            
            for (String cmd : Configs.gWhitelistCommands) {
                if (first.equalsIgnoreCase(cmd)) {
                    isallowed = true;
                }
            }
            
            if (isallowed) return; // if whitelisted has command, let them do it.
            
            evt.setCancelled(true);
            evt.getPlayer().sendMessage("§6[§eECL§6] §eThis command is not allowed while in combat mode.");
        }
        
    }
}
