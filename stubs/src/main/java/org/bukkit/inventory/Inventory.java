// Stand-in for the Bukkit API, not the real thing: a player's items or worn armour, by name.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class Inventory {

    private final String label;
    private final List<String> items;

    public Inventory(String label, List<String> items) {
        this.label = label;
        this.items = new ArrayList<>(items);
    }

    public void clear() {
        System.out.println(label + " cleared: " + items);
        items.clear();
    }

    @Override
    public String toString() {
        return label + ": " + items;
    }
}
