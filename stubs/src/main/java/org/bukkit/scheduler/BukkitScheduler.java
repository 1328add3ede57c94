// Stand-in for the Bukkit API, not the real thing: runs tasks on the server's ticks, 20 a second.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private record Task(long due, Runnable runnable) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(currentTick + delay, task));
        return ++lastId;
    }

    /** Advances the given ticks one by one, running each task on the tick when it is due. */
    public void tick(long ticks) {
        for (long end = currentTick + ticks; currentTick < end;) {
            currentTick++;
            List<Task> due = new ArrayList<>();
            tasks.removeIf(task -> task.due() <= currentTick && due.add(task));
            due.forEach(task -> task.runnable().run());
        }
    }
}
