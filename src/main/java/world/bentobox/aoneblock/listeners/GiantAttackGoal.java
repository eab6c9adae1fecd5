/*
 * Gives a giant a goal that runs while it has a valid target. Each tick the giant paths toward the
 * target; once the cooldown has run out and the target is in reach, it hits and the cooldown
 * restarts.
 */
package world.bentobox.aoneblock.listeners;

import java.util.EnumSet;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Giant;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.Plugin;

import com.destroystokyo.paper.entity.ai.Goal;
import com.destroystokyo.paper.entity.ai.GoalKey;
import com.destroystokyo.paper.entity.ai.GoalType;

/**
 * Giants have no attack of their own. This goal walks a giant to its target and hits it when it
 * is in reach.
 */
public class GiantAttackGoal implements Goal<Giant> {

    private static final int COOLDOWN_TICKS = 20;
    private final GoalKey<Giant> key;
    private final Giant giant;
    /**
     * Starts at 0, so the first tick in reach hits at once.
     */
    private int cooldown;

    private GiantAttackGoal(Plugin plugin, Giant giant) {
        this.key = GoalKey.of(Giant.class, new NamespacedKey(plugin, "giant_attack"));
        this.giant = giant;
    }

    /** Adds the goal to a giant. */
    public static void apply(Plugin plugin, Giant giant) {
        Bukkit.getMobGoals().addGoal(giant, 1, new GiantAttackGoal(plugin, giant));
    }

    @Override
    public boolean shouldActivate() {
        LivingEntity target = giant.getTarget();
        return target != null && target.isValid();
    }

    @Override
    public void tick() {
        LivingEntity target = giant.getTarget();
        giant.getPathfinder().moveTo(target);
        // Like other mobs, the giant reaches twice its width
        double reach = giant.getWidth() * 2;
        // The cooldown counts down every tick, in reach or not; distances are compared squared, so
        // a width of 3.6 gives a reach of 7.2 and a hit at up to 51.84.
        if (--cooldown <= 0 && giant.getLocation().distanceSquared(target.getLocation()) <= reach * reach) {
            giant.attack(target);
            cooldown = COOLDOWN_TICKS;
        }
    }

    @Override
    public GoalKey<Giant> getKey() {
        return key;
    }

    @Override
    public EnumSet<GoalType> getTypes() {
        return EnumSet.of(GoalType.MOVE);
    }
}
