// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Giant extends Mob {
    public Giant(EntityType type, Location location) { super(type, location); }
}
