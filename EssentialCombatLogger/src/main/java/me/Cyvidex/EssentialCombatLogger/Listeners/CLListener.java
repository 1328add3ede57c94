/*
 * Enforces combat tagging through Bukkit events. A player-versus-player hit, by hand or by a
 * player's arrow, tags both sides in CLHolder. While a player is tagged, teleports are cancelled
 * and commands outside the whitelist are blocked. Quitting while tagged can kill the player and
 * clear their items, alerts holders of ecl.mod, runs configured console commands, then clears the
 * tag.
 */
package me.Cyvidex.EssentialCombatLogger.Listeners;

import me.Cyvidex.EssentialCombatLogger.Config.Configs;
import me.Cyvidex.EssentialCombatLogger.Holders.CLHolder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * Teleports and commands are blocked while their timer is above 0.
 */
public class CLListener implements Listener {
	
    /**
     * HIGHEST priority runs after lower-priority handlers, so this one sees their cancellation and
     * can reverse it.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerDamaged(EntityDamageByEntityEvent evt)
    {
    	// Hits in a world named parkour, in any letter case, are ignored entirely and never tag
    	// anyone.
    	if (evt.getEntity().getWorld().getName().equalsIgnoreCase("parkour")) {
    		return;
    	}
    	
        if (!(evt.getEntity() instanceof Player))
        {
            return;
        }
        // Only direct player hits and arrows pass; other projectiles and mobs end here.
        if (!(evt.getDamager() instanceof Player) && !(evt.getDamager() instanceof Arrow))
        {
            return;
        }
        Player victim = (Player) evt.getEntity();
        Player damager = null;
        
        if (evt.getDamager() instanceof Player)
        {
            damager = (Player) evt.getDamager();
        }
        else if (evt.getDamager() instanceof Arrow)
        {
            Arrow arrow = (Arrow) evt.getDamager();
            if (!(arrow.getShooter() instanceof Player))
            {
                return; // only arrows shot by players start combat mode
            }
            damager = (Player)arrow.getShooter();
        }
        
        // Only un-cancels hits on players already in combat. A first hit inside a safezone stays
        // cancelled and does not tag anyone.
        // With anti-safezone on, a hit between two players already in combat goes through even if
        // another handler cancelled it.
        if (CLHolder.isInCombatMode(victim) && CLHolder.isInCombatMode(damager) && (Configs.gAntiSafezone == true))
        {
            evt.setCancelled(false);
        }
        // Cancelled hits neither start nor refresh the combat timer.
        // Only hits that go through put or keep both players in combat mode.
        if (!evt.isCancelled())
        {
            CLHolder.setCombatLog(victim);
            CLHolder.setCombatLog(damager);
        }
    }
    
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent evt)
    {
        Player p = evt.getPlayer();
        if (CLHolder.isInCombatMode(p))
        {
            if (Configs.gKillOnCombatLog == true)
            {
                // Deals damage far above normal player health, then empties the inventory and worn
                // equipment.
                p.damage(10000000);
                p.getInventory().clear();
                p.getEquipment().clear();
                p.getLocation().getWorld().strikeLightning(p.getLocation());
                p.getLocation().getWorld().strikeLightning(p.getLocation());
                p.getLocation().getWorld().strikeLightning(p.getLocation());
                p.getLocation().getWorld().strikeLightning(p.getLocation());
                p.getLocation().getWorld().strikeLightning(p.getLocation());
                p.getLocation().getWorld().strikeLightning(p.getLocation());
            }
            // Everyone online with ecl.mod is notified whether or not the kill option is on.
            for (Player pl : Bukkit.getOnlinePlayers()){
                if (pl.hasPermission("ecl.mod")){
                    pl.sendMessage(ChatColor.GOLD + "[" + ChatColor.YELLOW + "ECL" + ChatColor.GOLD + "] " + ChatColor.YELLOW + p.getName() + " has combat logged!");
                }
            }
            for (String cmd : Configs.gCommandsWhenCombatLogging)
            {
                // Each configured command runs as the console with %player% replaced, so "ban
                // %player%" for a player named Sam runs "ban Sam".
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("%player%", p.getName()));
            }
            // Setting the count to 0 means the timer never reaches the time == 1 case, so no
            // disengage message is sent to a player who has left.
            CLHolder.cancelCombatMode(p);
            return;
        }
    }
    
    @EventHandler
    public void onPlayerTeleport(PlayerTeleportEvent evt)
    {
        // Teleports of any cause are cancelled while the player is tagged.
        if (CLHolder.isInCombatMode(evt.getPlayer()))
        {
            evt.setCancelled(true);
            evt.getPlayer().sendMessage(ChatColor.GOLD + "[" + ChatColor.YELLOW + "ECL" + ChatColor.GOLD + "] " + ChatColor.YELLOW + "You cannot teleport while in combat mode.");
        }
    }
    
    @EventHandler
    public void onComandExecute(PlayerCommandPreprocessEvent evt)
    {
        if (CLHolder.isInCombatMode(evt.getPlayer()))
        {
            boolean isallowed = false;
            
            // Takes the text before the first space and strips every slash, so "/spawn now"
            // becomes "spawn" and "//wand" becomes "wand", before a case-insensitive match against
            // the whitelist.
            String first = evt.getMessage().split(" ")[0].replace("/", "");
            for (String cmd : Configs.gWhitelistCommands)
            {
                // The loop keeps going after a match; one match is enough to allow the command.
                if (first.equalsIgnoreCase(cmd))
                {
                    isallowed = true;
                }
            }
            if (!isallowed)
            {
                evt.setCancelled(true);
                evt.getPlayer().sendMessage(ChatColor.GOLD + "[" + ChatColor.YELLOW + "ECL" + ChatColor.GOLD + "] " + ChatColor.YELLOW + "This command is not allowed while in combat mode.");
            }
        }
    }
}
