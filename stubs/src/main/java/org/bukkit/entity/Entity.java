// Stand-in for the Bukkit API, not the real thing: anything in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private World world;

    public Entity(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world);
    }

    public void teleport(Location location) {
        world = location.getWorld();
        System.out.println(this + " teleported to world " + world.getName());
    }
}
