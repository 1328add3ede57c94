/*
 * Tracks combat tags as a map from player UUID to remaining timer passes. Hits set the count to
 * the configured time, a self-rescheduling task lowers every positive count by one, and quits
 * force it to 0. Entries are never removed, so a count of 0 simply means out of combat.
 */
package me.Cyvidex.EssentialCombatLogger.Holders;

import java.util.HashMap;
import java.util.UUID;

import me.Cyvidex.EssentialCombatLogger.Config.Configs;
import me.Cyvidex.EssentialCombatLogger.ECL;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CLHolder {
    
    private static HashMap<UUID, Integer> gHolder = new HashMap<>();
    
    public static void setCombatLog(Player pPlayer) {
        
        int time = Configs.gTimeBeforeUnLog;
        
        if (!isInCombatMode(pPlayer)) {
            pPlayer.sendMessage("§6[§eECL§6] §eYou are now in combat mode.");
        }
        
        // Overwrites any earlier count, so each hit restarts the countdown: with time 10 and 3
        // passes left, the count goes back to 10.
        gHolder.put(pPlayer.getUniqueId(), time);
    }
    
    public static void init() {
        updater();
    }
    
    public static boolean isInCombatMode(Player pPlayer) {
        UUID uuid = pPlayer.getUniqueId();
        
        if (!gHolder.containsKey(uuid)) return false;
        if (gHolder.get(uuid) > 0) {
            return true;
        }
        
        return false;
    }
    
    public static void cancelCombatMode(Player pPlayer) {
        UUID uuid = pPlayer.getUniqueId();
        
        if (!gHolder.containsKey(uuid)) return;
        
        // Players with no entry are left untouched, since a missing key already reads as out of
        // combat.
        gHolder.put(uuid, 0);
    }
    
    private static void updater() {
        Bukkit.getScheduler().scheduleSyncDelayedTask(ECL.getInstance(), new Runnable() {
            
            @Override
            public void run() {
                for (UUID uuid : gHolder.keySet()) {
                    int time = gHolder.get(uuid);
                    
                    if (time > 0) {
                        if (time == 1) { // To make sure as soon as we get to 0 we send out the disengage message
                            Bukkit.getPlayer(uuid).sendMessage("§6[§eECL§6] §eYou are no longer in combat mode.");
                        }
                        gHolder.put(uuid, time - 1);
                    }
                }
                
                // Reschedules itself 20 ticks later, forming a loop of about one pass per second
                // at the normal tick rate.
                updater();
            }
        }, 20);
    }
    
}
