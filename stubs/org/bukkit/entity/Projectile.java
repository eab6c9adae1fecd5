// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Projectile extends Entity {
    private Object shooter;

    public Projectile(EntityType type, Location location) { super(type, location); }
    public Object getShooter() { return shooter; }
    /**
     * Takes any object, unlike Bukkit's ProjectileSource.
     */
    public void setShooter(Object shooter) { this.shooter = shooter; }
}
