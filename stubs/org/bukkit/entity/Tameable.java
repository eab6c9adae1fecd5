// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Tameable extends Mob {
    private Object owner;

    public Tameable(EntityType type, Location location) { super(type, location); }
    public Object getOwner() { return owner; }
    /**
     * Takes any object; Bukkit takes an AnimalTamer.
     */
    public void setOwner(Object owner) { this.owner = owner; }
}
