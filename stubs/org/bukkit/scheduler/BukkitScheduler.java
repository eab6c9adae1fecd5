// Stand-in for the server API: runs tasks as the server ticks.
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long now;

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask t = new BukkitTask(task, now + Math.max(1, delay), period);
        tasks.add(t);
        return t;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskTimer(plugin, task, 1, 0); }

    public void tick() {
        now++;
        for (BukkitTask t : List.copyOf(tasks)) {
            if (!t.cancelled && t.next <= now) {
                t.task.run();
                t.next += t.period;
                // A period of zero or less ends the task, whereas the Bukkit server's runTaskTimer
                // repeats a zero period every tick.
                t.cancelled |= t.period <= 0;
            }
        }
        tasks.removeIf(t -> t.cancelled);
    }
}
