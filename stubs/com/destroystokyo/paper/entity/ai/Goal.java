// Stand-in for the Paper API.
package com.destroystokyo.paper.entity.ai;

import java.util.EnumSet;

import org.bukkit.entity.Mob;

/**
 * Paper's Goal also has start, stop and shouldStayActive.
 */
public interface Goal<T extends Mob> {
    boolean shouldActivate();

    void tick();

    GoalKey<T> getKey();

    EnumSet<GoalType> getTypes();
}
