// Stand-in for the Bukkit API, not the real thing: an arrow, shot by a player or by nobody (a dispenser).
package org.bukkit.entity;

import org.bukkit.World;

public class Arrow extends Entity {

    private final Entity shooter;

    public Arrow(World world, Entity shooter) {
        super(world);
        this.shooter = shooter;
    }

    public Entity getShooter() {
        return shooter;
    }
}
