// Stand-in for the server API: a world of blocks by position, entities and players.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private Difficulty difficulty = Difficulty.NORMAL;

    public World() {
        Bukkit.worlds.add(this);
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
    }

    /** @return the live list of entities, players and dropped items included */
    public List<Entity> getEntities() {
        return entities;
    }

    public List<Player> getPlayers() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    public Entity spawnEntity(Location loc, EntityType type) {
        return type.spawn(loc);
    }

    public Item dropItem(Location loc, ItemStack item) {
        return new Item(loc, item);
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public int getMinHeight() {
        return -64;
    }

    public void strikeLightningEffect(Location loc) {
        // An effect only
    }

    public void playSound(Location loc, Sound sound, float volume, float pitch) {
        // Nobody listens
    }

    public void spawnParticle(Particle particle, Location loc, int count, double dx, double dy, double dz) {
        // Nobody watches
    }

    public void spawnParticle(Particle particle, Location loc, int count, double dx, double dy, double dz,
            double extra) {
        // Nobody watches
    }
}
