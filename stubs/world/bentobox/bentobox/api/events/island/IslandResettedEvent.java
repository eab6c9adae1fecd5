// Stand-in for the host framework API.
package world.bentobox.bentobox.api.events.island;

import org.bukkit.event.Event;

import world.bentobox.bentobox.database.objects.Island;

public class IslandResettedEvent extends Event {
    private final Island island, oldIsland;

    public IslandResettedEvent(Island island, Island oldIsland) { this.island = island; this.oldIsland = oldIsland; }

    public Island getIsland() { return island; }
    public Island getOldIsland() { return oldIsland; }
}
