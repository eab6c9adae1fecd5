/*
 * Tells other plugins how a finale fight ended: the island, the crediting player if any, the magic
 * block, the phase name, whether it was won and whether it was the first time. It cannot be
 * cancelled. As Bukkit needs to register listeners, one static HandlerList is returned by both
 * getHandlers and getHandlerList.
 */
package world.bentobox.aoneblock.events;

import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.eclipse.jdt.annotation.Nullable;

import world.bentobox.bentobox.database.objects.Island;

/**
 * Called when a finale fight ends, won or not.
 */
public class PhaseFinaleEndEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();
    private final Island island;
    /**
     * Nullable, so listeners must check it before use.
     */
    private final @Nullable UUID killer;
    private final Block block;
    private final String phaseName;
    private final boolean won;
    private final boolean firstTime;

    public PhaseFinaleEndEvent(Island island, @Nullable UUID killer, Block block, String phaseName,
            boolean won, boolean firstTime) {
        this.island = island;
        this.killer = killer;
        this.block = block;
        this.phaseName = phaseName;
        this.won = won;
        this.firstTime = firstTime;
    }

    public Island getIsland() {
        return island;
    }

    public @Nullable UUID getKiller() {
        return killer;
    }

    public Block getBlock() {
        return block;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public boolean isWon() {
        return won;
    }

    public boolean isFirstTime() {
        return firstTime;
    }

    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
