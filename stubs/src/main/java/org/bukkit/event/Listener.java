// Stand-in for the Bukkit API, not the real thing: a class whose @EventHandler methods handle events.
package org.bukkit.event;

public interface Listener {
}
