// Stand-in for Paper's mob goal API: a goal that runs each tick while it should.
package com.destroystokyo.paper.entity.ai;

import java.util.EnumSet;

import org.bukkit.entity.Mob;

public interface Goal<T extends Mob> {
    boolean shouldActivate();

    void tick();

    GoalKey<T> getKey();

    EnumSet<GoalType> getTypes();
}
