// Stand-in for the Paper API.
package com.destroystokyo.paper.entity.ai;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Mob;

public record GoalKey<T extends Mob>(Class<T> entityClass, NamespacedKey namespacedKey) {
    public static <A extends Mob> GoalKey<A> of(Class<A> entityClass, NamespacedKey key) { return new GoalKey<>(entityClass, key); }
}
