// Stand-in for the server API: the entity types the addon's files name, with their defaults.
package org.bukkit.entity;

import java.util.function.BiFunction;

import org.bukkit.Location;

public enum EntityType {
    ZOMBIE(Mob::new, 20, 3, 0.23, 0.6, 1.95), SKELETON(Mob::new, 20, 2, 0.25, 0.6, 1.99),
    GIANT(Giant::new, 100, 50, 0.5, 3.6, 12), WOLF(Tameable::new, 8, 4, 0.3, 0.6, 0.85),
    ARROW(Projectile::new, 0, 0, 0, 0.5, 0.5), PLAYER(null, 20, 1, 0.1, 0.6, 1.8), ITEM(null, 0, 0, 0, 0.25, 0.25);

    private final BiFunction<EntityType, Location, Entity> factory;
    final double maxHealth;
    final double damage;
    final double speed;
    final double width;
    final double height;

    EntityType(BiFunction<EntityType, Location, Entity> factory, double maxHealth, double damage, double speed,
            double width, double height) {
        this.factory = factory;
        this.maxHealth = maxHealth;
        this.damage = damage;
        this.speed = speed;
        this.width = width;
        this.height = height;
    }

    /** @return a new entity of this type at the location */
    public Entity spawn(Location loc) {
        return factory.apply(this, loc);
    }
}
