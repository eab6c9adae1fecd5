// Stand-in for the server API: a giant, which has no attack of its own.
package org.bukkit.entity;

import org.bukkit.Location;

public class Giant extends Mob {
    public Giant(EntityType type, Location location) {
        super(type, location);
    }
}
