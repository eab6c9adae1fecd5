// Stand-in for Paper's mob pathfinder: walks straight at the mob's speed.
package com.destroystokyo.paper.entity;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.*;

public class Pathfinder {
    private final Mob mob;

    public Pathfinder(Mob mob) { this.mob = mob; }

    public boolean moveTo(LivingEntity target) {
        Location from = mob.getLocation();
        Location to = target.getLocation();
        double distance = Math.sqrt(from.distanceSquared(to));
        // Teleports one straight step per call, unlike Paper, which plans a route.
        double step = distance == 0 ? 0 : Math.min(1, mob.getAttribute(Attribute.MOVEMENT_SPEED).getValue() / distance);
        return mob.teleport(from.add((to.getX() - from.getX()) * step, (to.getY() - from.getY()) * step,
                (to.getZ() - from.getZ()) * step));
    }
}
