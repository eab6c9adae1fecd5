/*
 * Clears room for a summoned entity: each solid block in its box, from the block at its feet up to
 * the block holding its top and across its width, turns to air, and non-solid blocks stay.
 */
package world.bentobox.aoneblock.listeners;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

import world.bentobox.aoneblock.AOneBlock;

/**
 * Clears the blocks that a summoned entity would stand in.
 */
public class MakeSpace {

    public MakeSpace(AOneBlock addon) {
        // Nothing is needed from the addon to clear the space
    }

    /** Turns to air the solid blocks that the entity takes up at the location; the magic block below stays. */
    public void makeSpace(LivingEntity entity, Location loc) {
        World world = loc.getWorld();
        double half = entity.getWidth() / 2;
        // An entity 0.6 wide and 1.95 tall at (0.5, 65, 0.5) spans x and z 0 only and y 65 to 66,
        // so two blocks are checked.
        int top = (int) Math.floor(loc.getY() + entity.getHeight());
        for (int x = (int) Math.floor(loc.getX() - half); x <= Math.floor(loc.getX() + half); x++) {
            for (int z = (int) Math.floor(loc.getZ() - half); z <= Math.floor(loc.getZ() + half); z++) {
                for (int y = loc.getBlockY(); y <= top; y++) {
                    Block block = world.getBlockAt(x, y, z);
                    if (block.getType().isSolid()) {
                        block.setType(Material.AIR);
                    }
                }
            }
        }
    }
}
