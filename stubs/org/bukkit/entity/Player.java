// Stand-in for the server API: an online player, who keeps the messages and bars shown to them.
package org.bukkit.entity;

import java.util.*;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;

public class Player extends LivingEntity implements Audience {
    private final String name;
    private GameMode gameMode = GameMode.SURVIVAL;
    public final List<String> messages = new ArrayList<>();
    public final Set<BossBar> bossBars = new HashSet<>();

    public Player(String name, Location location) { super(EntityType.PLAYER, location); this.name = name; }

    public String getName() { return name; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
    @Override
    public void sendMessage(Component message) { messages.add(PlainTextComponentSerializer.plainText().serialize(message)); }
    @Override
    public void showBossBar(BossBar bar) { bossBars.add(bar); }
    @Override
    public void hideBossBar(BossBar bar) { bossBars.remove(bar); }

    /**
     * Drops no items, whereas Bukkit's breakBlock breaks the block as the player's tool would,
     * drops included.
     */
    public boolean breakBlock(Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, this);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            block.setType(Material.AIR);
        }
        return !event.isCancelled();
    }
}
