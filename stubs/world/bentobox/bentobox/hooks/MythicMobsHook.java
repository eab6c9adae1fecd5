// Stand-in for the host framework's MythicMobs hook and the MythicMobs plugin: it knows the mobs it is given, and no others.
package world.bentobox.bentobox.hooks;

import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.entity.*;

import world.bentobox.bentobox.blueprints.dataobjects.BlueprintEntity.MythicMobRecord;
import world.bentobox.bentobox.util.Util;

public class MythicMobsHook {
    private final Map<String, EntityType> mobs;

    public MythicMobsHook(Map<String, EntityType> mobs) { this.mobs = mobs; }

    public boolean spawnMythicMob(MythicMobRecord mmr, Location spawnLocation, Consumer<Entity> onSpawn, long delay) {
        EntityType type = mobs.get(mmr.type());
        if (type == null) {
            return false;
        }
        // Spawns at once and ignores delay, whereas BentoBox waits that many ticks first.
        Entity entity = spawnLocation.getWorld().spawnEntity(spawnLocation, type);
        ((LivingEntity) entity).customName(Util.parseMiniMessageOrLegacy(mmr.displayName()));
        onSpawn.accept(entity);
        return true;
    }
}
