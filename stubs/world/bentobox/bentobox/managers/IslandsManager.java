// Stand-in for the host framework API.
package world.bentobox.bentobox.managers;

import java.util.*;

import org.bukkit.Location;

import world.bentobox.bentobox.database.objects.Island;

public class IslandsManager {
    private final List<Island> islands = new ArrayList<>();

    public Island createIsland(Location center, UUID owner) {
        // Fixed range 50; BentoBox uses the world's island distance.
        Island island = new Island(center, owner, 50);
        islands.add(island);
        return island;
    }

    public Optional<Island> getIslandAt(Location loc) { return islands.stream().filter(i -> i.onIsland(loc)).findFirst(); }
}
