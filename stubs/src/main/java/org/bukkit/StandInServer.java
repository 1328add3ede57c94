// Stand-in for the server that hosts Bukkit plugins, not the real thing: it enables one plugin from its jar, then
// takes players' actions and console commands from standard input, one a line, until EOF or "stop".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {

    private static final Map<String, World> worlds = new HashMap<>();

    private StandInServer() {
    }

    public static void main(String[] args) throws Exception {
        load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                line(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }

    /** Reads plugin.yml from the jar (or classes folder), registers its commands and enables its main class. */
    public static void load(File jar) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            Bukkit.commands.put(command.toString().toLowerCase(), new Command());
        }
        String name = description.get("name").toString();
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getDeclaredConstructor().newInstance();
        plugin.enable(new File("plugins", name));
        System.out.println("Enabled " + name + " " + description.get("version"));
    }

    /** Carries out one line: a player's action, "wait", or else a console command. */
    public static void line(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "" -> {
            }
            case "join" -> {
                Player player = new Player(words[1], world("world"));
                Bukkit.players.put(words[1], player);
                System.out.println(words[1] + " joined world world with " + player.getInventory() + ", " + player.getEquipment());
            }
            case "perm" -> player(words[1]).addPermission(words[2]);
            case "hit", "shoot" -> {
                Player victim = player(words[2]);
                Entity damager = words[0].equals("hit") ? player(words[1]) : new Arrow(victim.getWorld(), Bukkit.players.get(words[1]));
                EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, victim);
                event.setCancelled(words.length > 3 && words[3].equals("cancelled"));
                if (!call(event).isCancelled()) {
                    victim.damage(2);
                }
            }
            case "move" -> call(new PlayerMoveEvent(player(words[1])));
            case "tp" -> {
                Player player = player(words[1]);
                // The event is called here and Entity.teleport in these classes calls none, unlike
                // Bukkit, where teleporting a player itself fires PlayerTeleportEvent.
                if (!call(new PlayerTeleportEvent(player)).isCancelled()) {
                    player.teleport(new Location(world(words[2])));
                }
            }
            case "cmd" -> {
                Player player = player(words[1]);
                String message = line.trim().split(" +", 3)[2];
                if (!call(new PlayerCommandPreprocessEvent(player, message)).isCancelled()) {
                    Bukkit.dispatchCommand(player, message.substring(1));
                }
            }
            case "quit" -> {
                call(new PlayerQuitEvent(player(words[1])));
                Bukkit.players.remove(words[1]);
                System.out.println(words[1] + " left");
            }
            case "wait" -> Bukkit.scheduler.tick(20 * Long.parseLong(words[1]));
            default -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line);
        }
    }

    private static <T extends Event> T call(T event) {
        Bukkit.pluginManager.callEvent(event);
        return event;
    }

    private static Player player(String name) {
        Player player = Bukkit.players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    private static World world(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }
}
