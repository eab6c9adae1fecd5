/*
 * Replaces every literal [player], [phase] and [number] in each command and returns a new
 * unmodifiable list, leaving the given one as is; "give [player] [phase] [number]" with Alex, B
 * and 1 becomes "give Alex B 1".
 */
package world.bentobox.aoneblock.listeners;

import java.util.List;

import org.bukkit.entity.Player;
import org.eclipse.jdt.annotation.Nullable;

import world.bentobox.aoneblock.AOneBlock;
import world.bentobox.bentobox.database.objects.Island;

/**
 * Fills in the placeholders of phase commands.
 */
public class CheckPhase {

    private final AOneBlock addon;

    public CheckPhase(AOneBlock addon) {
        this.addon = addon;
    }

    /** Fills [player] (the island owner's name when there is no player), [phase] and [number]. */
    public List<String> replacePlaceholders(@Nullable Player player, String phaseName, String number,
            Island island, List<String> commands) {
        String name = player != null ? player.getName() : addon.getPlayers().getName(island.getOwner());
        return commands.stream()
                .map(c -> c.replace("[player]", name).replace("[phase]", phaseName).replace("[number]", number))
                .toList();
    }
}
