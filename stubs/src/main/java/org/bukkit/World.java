// Stand-in for the Bukkit API, not the real thing: a world, known by its name.
package org.bukkit;

public class World {

    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void strikeLightning(Location location) {
        System.out.println("Lightning strikes in world " + name);
    }
}
