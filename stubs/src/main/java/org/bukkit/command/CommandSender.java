// Stand-in for the Bukkit API, not the real thing: a player or the console.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
