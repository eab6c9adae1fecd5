/*
 * Handles breaks of an island's magic block. First the finale listener's gate may refuse the
 * break, and then nothing is counted, restored or saved. Otherwise the phase for the island's
 * current count is looked up, its name recorded, the count raised by one and the finale listener
 * asked to arm that phase's finale. Last, the block is put back on the next tick and the record
 * saved. Records live in a cache, one object per island, shared with the finale listener.
 */
package world.bentobox.aoneblock.listeners;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

import world.bentobox.aoneblock.AOneBlock;
import world.bentobox.aoneblock.dataobjects.OneBlockIslands;
import world.bentobox.aoneblock.oneblocks.OneBlockPhase;
import world.bentobox.bentobox.database.Database;
import world.bentobox.bentobox.database.objects.Island;

/**
 * Counts the breaks of each island's magic block, the block at the island's centre, and hands them
 * on to the finale.
 */
public class BlockListener implements Listener {

    private final AOneBlock addon;
    private final Database<OneBlockIslands> handler;
    /**
     * Keyed by island unique id and never emptied here, so getIsland always returns the same
     * object for an island.
     */
    private final Map<String, OneBlockIslands> cache = new HashMap<>();
    private final CheckPhase checkPhase;

    public BlockListener(AOneBlock addon) {
        this.addon = addon;
        this.handler = new Database<>(addon, OneBlockIslands.class);
        this.checkPhase = new CheckPhase(addon);
    }

    /**
     * Breaks that another plugin cancelled are neither counted nor restored.
     */
    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent e) {
        Block block = e.getBlock();
        Island island = addon.getIslands().getIslandAt(block.getLocation())
                .filter(i -> i.getCenter().getBlock().equals(block)).orElse(null);
        if (island == null) {
            return;
        }
        OneBlockIslands is = getIsland(island);
        FinaleListener finale = addon.getFinaleListener();
        if (finale.gate(island, is, e.getPlayer(), block)) {
            e.setCancelled(true);
            return;
        }
        OneBlockPhase phase = addon.getOneBlockManager().getPhase(is.getBlockNumber());
        // With no phase at or below the count, nothing is counted, yet the block is still restored
        // and the record saved.
        if (phase != null) {
            is.setPhaseName(phase.getPhaseName());
            is.setBlockNumber(is.getBlockNumber() + 1);
            finale.arm(is, phase);
        }
        // The server breaks the block after this event, so it is put back on the next tick
        Material type = block.getType();
        Bukkit.getScheduler().runTask(addon.getPlugin(), () -> block.setType(type));
        saveIsland(island);
    }

    /** @return the island's data, loaded from the database or new */
    public OneBlockIslands getIsland(Island island) {
        // When loadObject finds no saved record, a new one starts at count 0.
        return cache.computeIfAbsent(island.getUniqueId(),
                id -> Optional.ofNullable(handler.loadObject(id)).orElseGet(() -> new OneBlockIslands(id)));
    }

    /** Saves the island's data to the database. */
    public void saveIsland(Island island) {
        Optional.ofNullable(cache.get(island.getUniqueId())).ifPresent(handler::saveObjectAsync);
    }

    public CheckPhase getCheckPhase() {
        return checkPhase;
    }
}
