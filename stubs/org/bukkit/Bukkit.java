// Stand-in for the server API: the server, advanced by ticks; it keeps the console's commands.
package org.bukkit;

import java.util.*;

import org.bukkit.entity.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import com.destroystokyo.paper.entity.ai.MobGoals;

public final class Bukkit {
    static final List<World> worlds = new ArrayList<>();
    public static final List<String> consoleCommands = new ArrayList<>();
    private static PluginManager pluginManager;
    private static BukkitScheduler scheduler;
    private static MobGoals mobGoals;

    public static World reset() {
        worlds.clear();
        consoleCommands.clear();
        pluginManager = new PluginManager();
        scheduler = new BukkitScheduler();
        mobGoals = new MobGoals();
        return new World();
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
            mobGoals.tick();
        }
    }

    public static PluginManager getPluginManager() { return pluginManager; }
    public static BukkitScheduler getScheduler() { return scheduler; }
    public static MobGoals getMobGoals() { return mobGoals; }
    public static Player getPlayer(UUID uuid) { return getEntity(uuid) instanceof Player p ? p : null; }
    /**
     * Only records the command and runs nothing, whereas Bukkit's dispatchCommand executes it.
     */
    public static void dispatchConsoleCommand(String command) { consoleCommands.add(command); }

    public static Entity getEntity(UUID uuid) {
        return worlds.stream().flatMap(w -> w.getEntities().stream())
                .filter(e -> e.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }
}
