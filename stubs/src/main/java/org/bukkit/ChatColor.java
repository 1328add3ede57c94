// Stand-in for the Bukkit API, not the real thing: the chat colours that the plugin uses.
package org.bukkit;

public enum ChatColor {
    GOLD('6'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
