// Stand-in for the host framework's islands.
package world.bentobox.bentobox.managers;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Location;

import world.bentobox.bentobox.database.objects.Island;

public class IslandsManager {
    /** How far an island reaches from its centre. */
    private static final int RANGE = 50;
    private final List<Island> islands = new ArrayList<>();

    public Island createIsland(Location center, UUID owner) {
        Island island = new Island(center, owner, RANGE);
        islands.add(island);
        return island;
    }

    public Optional<Island> getIslandAt(Location loc) {
        return islands.stream().filter(i -> i.onIsland(loc)).findFirst();
    }
}
