// Stand-in for Paper's mob goal API: runs goals each tick while they should.
package com.destroystokyo.paper.entity.ai;

import java.util.*;

import org.bukkit.entity.Mob;

public class MobGoals {
    private record Added(Mob mob, Goal<?> goal) {}

    private final List<Added> goals = new ArrayList<>();

    /**
     * Ignores priority, which Paper uses to rank competing goals.
     */
    public <T extends Mob> void addGoal(T mob, int priority, Goal<T> goal) { goals.add(new Added(mob, goal)); }

    public void tick() {
        goals.removeIf(g -> !g.mob().isValid());
        List.copyOf(goals).stream().filter(g -> g.goal().shouldActivate()).forEach(g -> g.goal().tick());
    }
}
