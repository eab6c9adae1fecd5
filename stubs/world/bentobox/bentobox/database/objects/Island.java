// Stand-in for the host framework API: a square around its centre.
package world.bentobox.bentobox.database.objects;

import java.util.UUID;

import org.bukkit.Location;

public class Island {
    private final String uniqueId = UUID.randomUUID().toString();
    private final Location center;
    private final UUID owner;
    private final int range;

    public Island(Location center, UUID owner, int range) {
        this.center = center;
        this.owner = owner;
        this.range = range;
    }

    public String getUniqueId() { return uniqueId; }
    public Location getCenter() { return center; }
    public UUID getOwner() { return owner; }

    public boolean onIsland(Location loc) {
        return loc.getWorld() == center.getWorld() && Math.abs(loc.getX() - center.getX()) <= range
                && Math.abs(loc.getZ() - center.getZ()) <= range;
    }
}
