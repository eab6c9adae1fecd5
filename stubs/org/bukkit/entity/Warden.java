// Stand-in for the server API: a warden, which attacks what it is angry at.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;

public class Warden extends Mob {
    private final Map<Entity, Integer> anger = new HashMap<>();

    public Warden(EntityType type, Location location) {
        super(type, location);
    }

    public void setAnger(Entity entity, int level) {
        anger.put(entity, level);
    }
}
