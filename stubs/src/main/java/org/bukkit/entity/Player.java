// Stand-in for the Bukkit API, not the real thing: an online player; what is sent to them is printed as "[name] text".
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends Entity implements CommandSender {

    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final Inventory inventory;
    private final Inventory equipment;
    private double health = 20;

    public Player(String name, World world) {
        super(world);
        this.name = name;
        inventory = new Inventory(name + "'s inventory", List.of("sword", "bow", "bread"));
        equipment = new Inventory(name + "'s equipment", List.of("helmet", "chestplate"));
    }

    /** One name always gives the same UUID, so a player who comes back is known again. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    /** A player who dies respawns at once with full health. */
    public void damage(double amount) {
        health -= amount;
        System.out.printf("%s takes %.0f damage%n", name, amount);
        if (health <= 0) {
            System.out.println(name + " died");
            health = 20;
        }
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getEquipment() {
        return equipment;
    }

    @Override
    public String toString() {
        return name;
    }
}
