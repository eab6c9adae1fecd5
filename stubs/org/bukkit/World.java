// Stand-in for the server API: a world of blocks, entities and players, which keeps dropped items.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public class World {
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    public final List<ItemStack> groundItems = new ArrayList<>();
    private Difficulty difficulty = Difficulty.NORMAL;

    public World() { Bukkit.worlds.add(this); }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
    }

    public List<Entity> getEntities() { return entities; }
    public List<Player> getPlayers() { return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList(); }
    public Entity spawnEntity(Location loc, EntityType type) { return type.spawn(loc); }
    /**
     * Spawns no item entity and returns nothing, whereas Bukkit's dropItem spawns an Item and
     * returns it.
     */
    public void dropItem(Location loc, ItemStack item) { groundItems.add(item); }
    public Difficulty getDifficulty() { return difficulty; }
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    /**
     * Fixed at -64, whereas Bukkit gives each world's own minimum height.
     */
    public int getMinHeight() { return -64; }
    // Effects nobody sees
    public void strikeLightningEffect(Location loc) {}
    public void playSound(Location loc, Sound sound, float volume, float pitch) {}
    public void spawnParticle(Particle particle, Location loc, int count, double dx, double dy, double dz) {}
    public void spawnParticle(Particle particle, Location loc, int count, double dx, double dy, double dz, double extra) {}
}
