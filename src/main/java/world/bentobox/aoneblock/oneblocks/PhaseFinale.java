package world.bentobox.aoneblock.oneblocks;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The {@code finale} section of a phase: the boss that must be beaten before the next phase.
 * Numbers that are 0 are not set.
 */
public record PhaseFinale(String name, @Nullable EntityType boss, @Nullable String mythicBoss,
        double mythicLevel, double scale, double health, double damage, double speed,
        Map<EntityType, Integer> minions, Map<String, Integer> mythicMinions, boolean voidRespawn,
        Map<Material, Integer> drops, List<String> commands, List<String> firstTimeCommands) {

    /**
     * @return {@code true} if the boss is a MythicMobs mob
     */
    public boolean isMythic() {
        return mythicBoss != null && !mythicBoss.isBlank();
    }
}
