// The example, the host's part: starts the stand-in server with a world and one island whose owner is
// online, enables the addon from its main class, and has the owner fight the first phase's finale.
package example;

import java.nio.file.Files;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

import world.bentobox.bentobox.BentoBox;
import world.bentobox.bentobox.api.addons.Addon;

public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws Exception {
        Bukkit.reset();
        World world = new World();
        BentoBox host = new BentoBox();
        Block magic = world.getBlockAt(0, 64, 0);
        magic.setType(Material.GRASS_BLOCK);
        Player owner = new Player("Alex", new Location(world, 3, 65, 3));
        host.getIslands().createIsland(magic.getLocation(), owner.getUniqueId());
        Addon addon = host.loadAddon(Files.createTempDirectory("AOneBlock").toFile());
        int broken = 0;
        while (owner.breakBlock(magic)) {
            broken++;
            Bukkit.tick(1);
        }
        System.out.println(owner.getName() + " broke the magic block " + broken + " times; the next break summoned:");
        LivingEntity boss = (LivingEntity) world.getEntities().stream()
                .filter(e -> e instanceof LivingEntity l && l.customName() != null).findFirst().orElseThrow();
        System.out.println("  " + PlainTextComponentSerializer.plainText().serialize(boss.customName())
                + ", health " + boss.getHealth());
        owner.breakBlock(magic);
        while (boss.isValid()) {
            boss.damage(15, owner);
            Bukkit.tick(10);
        }
        owner.messages.forEach(m -> System.out.println("Told: " + m));
        Bukkit.consoleCommands.forEach(c -> System.out.println("Console ran: " + c));
        world.getEntities().stream().filter(Item.class::isInstance).map(e -> ((Item) e).getItemStack())
                .forEach(i -> System.out.println("Dropped: " + i.amount() + " " + i.type()));
        System.out.println("The block breaks again: " + owner.breakBlock(magic));
        host.disableAddon(addon);
    }
}
