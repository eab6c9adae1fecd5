/*
 * Lets other plugins see or veto a finale before its boss appears. It carries the island, the
 * player who broke the block, the magic block, the phase name and the whole finale record. The
 * cancelled flag starts false and is its only mutable state; the tests expect a cancelled start to
 * make the gate let the break through and disarm the finale. One static HandlerList serves both
 * handler getters, as Bukkit requires.
 */
package world.bentobox.aoneblock.events;

import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import world.bentobox.aoneblock.oneblocks.PhaseFinale;
import world.bentobox.bentobox.database.objects.Island;

/**
 * Called before a finale's boss is summoned. Cancelling it stands the finale down.
 */
public class PhaseFinaleStartEvent extends Event implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();
    private final Island island;
    private final UUID playerUUID;
    private final Block block;
    private final String phaseName;
    private final PhaseFinale finale;
    private boolean cancelled;

    public PhaseFinaleStartEvent(Island island, UUID playerUUID, Block block, String phaseName,
            PhaseFinale finale) {
        this.island = island;
        this.playerUUID = playerUUID;
        this.block = block;
        this.phaseName = phaseName;
        this.finale = finale;
    }

    public Island getIsland() {
        return island;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public Block getBlock() {
        return block;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public PhaseFinale getFinale() {
        return finale;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
