// Stand-in for the server API: an entity in a world.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final EntityType type;
    private Location location;
    private boolean removed;
    private boolean persistent = true;
    /** Metadata keys, such as "NPC". */
    public final Set<String> metadata = new HashSet<>();

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
        location.getWorld().getEntities().add(this);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location to) {
        location = to;
        return true;
    }

    public boolean isValid() {
        return !removed;
    }

    public void remove() {
        removed = true;
        getWorld().getEntities().remove(this);
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean hasMetadata(String key) {
        return metadata.contains(key);
    }

    protected double scale() {
        return 1;
    }

    public double getWidth() {
        return type.width * scale();
    }

    public double getHeight() {
        return type.height * scale();
    }
}
