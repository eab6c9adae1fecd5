// Stand-in for the server API.
package org.bukkit.entity;

import java.util.function.BiFunction;

import org.bukkit.Location;

public enum EntityType {
    // width, height, then MAX_HEALTH, SCALE, ATTACK_DAMAGE, MOVEMENT_SPEED
    ZOMBIE(Mob::new, 0.6, 1.95, 20, 1, 3, 0.23), SKELETON(Mob::new, 0.6, 1.99, 20, 1, 2, 0.25),
    GIANT(Giant::new, 3.6, 12, 100, 1, 50, 0.5), WOLF(Tameable::new, 0.6, 0.85, 8, 1, 4, 0.3),
    ARROW(Projectile::new, 0.5, 0.5), PLAYER(null, 0.6, 1.8, 20, 1, 1, 0.1);

    private final BiFunction<EntityType, Location, Entity> factory;
    final double width, height;
    final double[] attributes;

    EntityType(BiFunction<EntityType, Location, Entity> factory, double width, double height, double... attributes) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.attributes = attributes;
    }

    /**
     * Bukkit spawns through World, not EntityType; PLAYER has no factory, so this throws.
     */
    public Entity spawn(Location loc) { return factory.apply(this, loc); }
}
