// The example, the host's part: the stand-in server with one island whose owner is online enables
// the addon from its main class; the owner breaks the magic block through the first phase and kills its boss.
package example;

import java.nio.file.Files;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;

import world.bentobox.bentobox.BentoBox;

public final class Example {
    public static void main(String[] args) throws Exception {
        Bukkit.reset();
        World world = new World();
        BentoBox host = new BentoBox();
        Block magic = world.getBlockAt(0, 64, 0);
        magic.setType(Material.GRASS_BLOCK);
        Player owner = new Player("Alex", new Location(world, 3, 65, 3));
        host.getIslands().createIsland(magic.getLocation(), owner.getUniqueId());
        host.loadAddon(Files.createTempDirectory("AOneBlock").toFile());
        for (int i = 1; owner.breakBlock(magic); i++) {
            System.out.println("Break " + i + " goes through");
            Bukkit.tick(1);
        }
        owner.breakBlock(magic);
        LivingEntity boss = (LivingEntity) world.getEntities().stream()
                .filter(e -> e instanceof LivingEntity l && l.customName() != null).findFirst().orElseThrow();
        for (; boss.isValid(); Bukkit.tick(10)) {
            System.out.println("Boss health: " + boss.getHealth());
            boss.damage(15, owner);
        }
        owner.messages.forEach(m -> System.out.println("Told: " + m));
        Bukkit.consoleCommands.forEach(c -> System.out.println("Console ran: " + c));
        world.groundItems.forEach(i -> System.out.println("Dropped: " + i.amount() + " " + i.type()));
    }
}
