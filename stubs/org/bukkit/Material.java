// Stand-in for the server API.
package org.bukkit;

public enum Material {
    AIR(64, false), GRASS_BLOCK(64, true), DIRT(64, true), DIAMOND(64, false), ENDER_PEARL(16, false);

    private final int maxStackSize;
    private final boolean solid;

    Material(int maxStackSize, boolean solid) {
        this.maxStackSize = maxStackSize;
        this.solid = solid;
    }

    public int getMaxStackSize() { return maxStackSize; }
    public boolean isSolid() { return solid; }
}
