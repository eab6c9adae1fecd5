/*
 * Describes a finale's boss, minions, drops and commands as Gson builds it from a phase's finale
 * section. Gson leaves missing keys null or 0; the compact constructor runs on every construction
 * and swaps a null name for "", so callers need no checks, while boss and mythicBoss may still be
 * null.
 */
package world.bentobox.aoneblock.oneblocks;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The {@code finale} section of a phase: the boss that must be beaten before the next phase.
 * Numbers that are 0 are not set, and missing lists and maps are empty.
 */
public record PhaseFinale(String name, @Nullable EntityType boss, @Nullable String mythicBoss,
        double mythicLevel, double scale, double health, double damage, double speed,
        Map<EntityType, Integer> minions, Map<String, Integer> mythicMinions, boolean voidRespawn,
        Map<Material, Integer> drops, List<String> commands, List<String> firstTimeCommands) {

    public PhaseFinale {
        name = Objects.requireNonNullElse(name, "");
        minions = Objects.requireNonNullElse(minions, Map.of());
        mythicMinions = Objects.requireNonNullElse(mythicMinions, Map.of());
        drops = Objects.requireNonNullElse(drops, Map.of());
        commands = Objects.requireNonNullElse(commands, List.of());
        firstTimeCommands = Objects.requireNonNullElse(firstTimeCommands, List.of());
    }

    /** @return {@code true} if the boss is a MythicMobs mob */
    public boolean isMythic() {
        // A blank name such as "  " counts as no MythicMobs boss.
        return mythicBoss != null && !mythicBoss.isBlank();
    }
}
