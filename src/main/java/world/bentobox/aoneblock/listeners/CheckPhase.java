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

    /**
     * Replaces [player], [phase] and [number] in each command.
     * @param player the player, or {@code null} to use the island owner's name
     * @param phaseName phase name
     * @param number the phase's start count
     * @param island island
     * @param commands commands
     * @return the commands with the placeholders filled
     */
    public List<String> replacePlaceholders(@Nullable Player player, String phaseName, String number,
            Island island, List<String> commands) {
        String name = player != null ? player.getName() : addon.getPlayers().getName(island.getOwner());
        return commands.stream()
                .map(c -> c.replace("[player]", name).replace("[phase]", phaseName).replace("[number]", number))
                .toList();
    }
}
