// The example, the host's part: the stand-in server enables the addon from its main class; the owner of the one
// island breaks its magic block through the first phase and kills the boss.
package example;

import java.nio.file.Files;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;

import world.bentobox.bentobox.BentoBox;

public final class Example {
    public static void main(String[] args) throws Exception {
        World world = Bukkit.reset();
        BentoBox host = new BentoBox();
        Block magic = world.getBlockAt(0, 64, 0);
        magic.setType(Material.GRASS_BLOCK);
        Player owner = new Player("Alex", new Location(world, 3, 65, 3));
        host.getIslands().createIsland(magic.getLocation(), owner.getUniqueId());
        host.loadAddon(Files.createTempDirectory("AOneBlock").toFile());
        while (owner.breakBlock(magic)) {
            Bukkit.tick(1);
        }
        owner.breakBlock(magic);
        // The boss: the first entity after the owner
        ((LivingEntity) world.getEntities().get(1)).damage(100, owner);
        owner.messages.forEach(m -> System.out.println("Told: " + m));
        Bukkit.consoleCommands.forEach(c -> System.out.println("Console ran: " + c));
        world.groundItems.forEach(i -> System.out.println("Dropped: " + i.amount() + " " + i.type()));
    }
}
