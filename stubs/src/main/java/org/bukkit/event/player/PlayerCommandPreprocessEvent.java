// Stand-in for the Bukkit API, not the real thing: a player types a command, before it is run.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerCommandPreprocessEvent extends PlayerEvent {

    private final String message;

    public PlayerCommandPreprocessEvent(Player player, String message) {
        super(player);
        this.message = message;
    }

    /** The whole line as typed, with its slash. */
    public String getMessage() {
        return message;
    }
}
