// Stand-in for the server API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;

public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final EntityType type;
    private Location location;
    private boolean removed;
    public final Set<String> metadata = new HashSet<>();

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
        location.getWorld().getEntities().add(this);
    }

    public UUID getUniqueId() { return uniqueId; }
    public EntityType getType() { return type; }
    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }
    /**
     * Always returns true here, while Bukkit's teleport can return false, as for a removed entity.
     */
    public boolean teleport(Location to) { location = to; return true; }
    public boolean isValid() { return !removed; }
    public boolean hasMetadata(String key) { return metadata.contains(key); }
    // The stand-in server saves nothing
    public void setPersistent(boolean persistent) {}
    protected double scale() { return 1; }
    public double getWidth() { return type.width * scale(); }
    public double getHeight() { return type.height * scale(); }

    public void remove() {
        removed = true;
        getWorld().getEntities().remove(this);
    }
}
