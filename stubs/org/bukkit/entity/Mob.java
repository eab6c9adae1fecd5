// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.Location;

import com.destroystokyo.paper.entity.Pathfinder;

public class Mob extends LivingEntity {
    private final Pathfinder pathfinder = new Pathfinder(this);
    private LivingEntity target;

    public Mob(EntityType type, Location location) { super(type, location); }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public Pathfinder getPathfinder() { return pathfinder; }
}
