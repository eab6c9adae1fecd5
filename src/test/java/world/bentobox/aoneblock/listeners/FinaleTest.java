/*
 * Runs the finale on the test server. Each test gets a fresh world, host, player Alex near the
 * magic block at (0, 64, 0) and an island centred on that block. enable() writes any given data
 * files, loads the addon and sets fl and is. The class is itself a listener that records end
 * events and cancels start events while cancelStart is set. The helpers break the block, summon
 * the boss and read the last message.
 */
package world.bentobox.aoneblock.listeners;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import world.bentobox.aoneblock.AOneBlock;
import world.bentobox.aoneblock.dataobjects.OneBlockIslands;
import world.bentobox.aoneblock.events.*;
import world.bentobox.bentobox.BentoBox;
import world.bentobox.bentobox.api.events.island.*;
import world.bentobox.bentobox.database.objects.Island;
import world.bentobox.bentobox.hooks.MythicMobsHook;

public class FinaleTest implements Listener {
    @TempDir
    Path dir;
    List<PhaseFinaleEndEvent> ends = new ArrayList<>();
    boolean cancelStart;
    BentoBox host = new BentoBox();
    /**
     * Field initialisers run in order, so the world must be reset before the blocks, location and
     * player are taken from it.
     */
    World world = Bukkit.reset();
    Block magic = world.getBlockAt(0, 64, 0);
    Location away = new Location(world, 500, 65, 0);
    Player p = new Player("Alex", new Location(world, 3, 65, 3));
    Island island = host.getIslands().createIsland(magic.getLocation(), p.getUniqueId());
    AOneBlock addon;
    FinaleListener fl;
    OneBlockIslands is;

    @EventHandler
    public void on(PhaseFinaleStartEvent e) {
        e.setCancelled(cancelStart);
    }

    @EventHandler
    public void on(PhaseFinaleEndEvent e) {
        ends.add(e);
    }

    void enable(String... files) {
        try {
            for (int i = 0; i < files.length; i += 2) {
                Files.writeString(dir.resolve(files[i]), files[i + 1]);
            }
            // The written files are already in the data folder, so saveResource(name, false) keeps
            // them in place of the jar's copies.
            addon = (AOneBlock) host.loadAddon(dir.toFile());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Bukkit.getPluginManager().registerEvents(this, host);
        fl = addon.getFinaleListener();
        is = addon.getBlockListener().getIsland(island);
    }

    void breaks(int n) {
        for (int i = 0; i < n; i++) {
            assertTrue(p.breakBlock(magic));
            // One tick lets BlockListener's scheduled task put the block back before the next
            // break.
            Bukkit.tick(1);
        }
    }

    LivingEntity summon(int breaks) {
        breaks(breaks);
        // The next break must be refused; the boss is then the first living entity with a custom
        // name, or null.
        assertFalse(p.breakBlock(magic));
        return (LivingEntity) world.getEntities().stream()
                .filter(e -> e instanceof LivingEntity l && l.customName() != null).findFirst().orElse(null);
    }

    List<Entity> minions() {
        return world.getEntities().stream().filter(e -> e.getType() == EntityType.SKELETON).toList();
    }

    String said() {
        return p.messages.get(p.messages.size() - 1);
    }

    static boolean cancelled(Event event) {
        Bukkit.getPluginManager().callEvent(event);
        // Fires the event through the plugin manager and reports whether a listener cancelled it.
        return event.isCancelled();
    }

    @Test
    void armPastThePhaseThenDisable() {
        enable();
        // Ten breaks are expected to arm Plains; disabling must remove the boss and end the fight.
        breaks(10);
        assertEquals("Plains", is.getFinalePending());
        LivingEntity boss = summon(0);
        addon.onDisable();
        assertFalse(boss.isValid() || fl.isActive(island));
    }

    @Test
    void summonScaledBossThenLock() {
        enable();
        new Player("Bo", p.getLocation());
        List.of(magic, world.getBlockAt(0, 66, 0), world.getBlockAt(2, 65, 0)).forEach(b -> b.setType(Material.DIRT));
        breaks(10);
        assertTrue(fl.gate(island, is, null, magic));
        LivingEntity boss = summon(0);
        assertEquals("[90.0, 1.5, 4.0, 0.3]", Arrays.stream(Attribute.values()).map(a -> boss.getAttribute(a).getValue()).toList()
                .toString());
        // Expects the boss at y 65 just above the magic block, one boss bar for Alex, two skeleton
        // minions and the rising message.
        assertEquals("65.0 90.0 1 2 Plains Warden has risen! Defeat it to carry on.", boss.getLocation().getY() + " "
                + boss.getHealth() + " " + p.bossBars.size() + " " + minions().size() + " " + said());
        // The magic block stays, the dirt inside the boss's space goes and the dirt two blocks off
        // stays.
        assertEquals("DIRT AIR DIRT", magic.getType() + " " + world.getBlockAt(0, 66, 0).getType() + " "
                + world.getBlockAt(2, 65, 0).getType());
        assertFalse(p.breakBlock(magic));
        assertEquals("Defeat Plains Warden first!", said());
    }

    /**
     * Gives the gate's answer followed by the pending phase, so "false" means the break went
     * through and the finale was disarmed, where "falsePlains" would mean it is still armed.
     */
    String gate(String pending) {
        is.setFinalePending(pending);
        return fl.gate(island, is, p, magic) + is.getFinalePending();
    }

    @Test
    void standDown() {
        enable();
        is.setPhaseName("Plains");
        // Each case here must let the break through and disarm: peaceful difficulty, a cancelled
        // start, an island in another phase, finales off in config.yml.
        world.setDifficulty(Difficulty.PEACEFUL);
        assertEquals("false", gate("Plains"));
        world.setDifficulty(Difficulty.NORMAL);
        cancelStart = true;
        assertEquals("false", gate("Plains"));
        cancelStart = false;
        is.setPhaseName("Underground");
        assertEquals("falsefalse", gate("Plains") + gate("Underground"));
        enable("config.yml", "phase-finales: false");
        is.setPhaseName("Plains");
        assertEquals("false", gate("Plains"));
    }

    @Test
    void upkeep() {
        enable();
        LivingEntity boss = summon(10);
        Player bo = new Player("Bo", new Location(world, 9, 65, 0));
        boss.damage(30, p);
        boss.teleport(away);
        ((Mob) boss).setTarget(null);
        // Expects the boss, dragged away without a target, to take Bo because Alex is in creative
        // mode and to be back at x 0.5; Alex, moved away, loses his bar.
        p.setGameMode(GameMode.CREATIVE);
        Bukkit.tick(10);
        assertEquals(bo, ((Mob) boss).getTarget());
        p.teleport(away);
        Bukkit.tick(10);
        assertEquals("0.5 0.5 0 1", bo.bossBars.iterator().next().progress() + " " + boss.getLocation().getX() + " "
                + p.bossBars.size() + " " + bo.bossBars.size());
    }

    @Test
    void onlyPlayersHurtTheBossAndNoBlockChanges() {
        enable();
        LivingEntity boss = summon(10);
        Projectile arrow = (Projectile) world.spawnEntity(away, EntityType.ARROW);
        Tameable wolf = (Tameable) world.spawnEntity(away, EntityType.WOLF);
        List<Entity> damagers = List.of(arrow, wolf, minions().get(0));
        // Unowned arrow, wolf, minion, fall and void damage must not count, the void sending the
        // boss back to y 65; only the owned arrow and wolf hits, 5 each, take it to 50.
        damagers.forEach(e -> boss.damage(5, e));
        boss.damage(5, DamageCause.FALL);
        arrow.setShooter(p);
        wolf.setOwner(p);
        damagers.forEach(e -> boss.damage(5, e));
        boss.teleport(new Location(world, 0.5, -70, 0.5));
        boss.damage(500, DamageCause.VOID);
        assertEquals("50.0 65.0", boss.getHealth() + " " + boss.getLocation().getY());
        LivingEntity minion = (LivingEntity) minions().get(0);
        arrow.setShooter(minion);
        EntityExplodeEvent explode = new EntityExplodeEvent(minion, List.of(magic));
        // Cancelled: the boss changing a block, the minion's arrow igniting, the minion catching
        // fire. Not cancelled: the boss set alight by an entity, and the explosion, whose block
        // list is emptied.
        assertEquals(List.of(true, true, true, false, false), List.of(new EntityChangeBlockEvent(boss),
                new BlockIgniteEvent(arrow), new EntityCombustEvent(minion), new EntityCombustByEntityEvent(boss),
                explode).stream().map(FinaleTest::cancelled).toList());
        assertTrue(explode.blockList().isEmpty());
        minion.damage(100, p);
        assertFalse(cancelled(new EntityChangeBlockEvent(minion)));
    }

    @Test
    void winThenFirstTimeCommandsOnlyOnce() {
        enable();
        summon(10).damage(500, p);
        // The magic block breaks again, three drop stacks fall and two commands plus the
        // first-time one run.
        assertTrue(p.breakBlock(magic));
        assertEquals(List.of(3, 16, 4), world.groundItems.stream().map(i -> i.amount()).toList());
        assertEquals("[give Alex experience_bottle 8, say Alex cleared Plains, from block 0, "
                + "broadcast Alex beat the Plains boss for the first time]", Bukkit.consoleCommands.toString());
        assertEquals("Plains Warden is defeated!", said());
        assertTrue(ends.get(0).isWon() && ends.get(0).isFirstTime());
        // Winning the same finale again adds only its two commands, so three become five.
        is.setFinalePending("Plains");
        is.setPhaseName("Plains");
        summon(0).damage(500, p);
        assertEquals(5, Bukkit.consoleCommands.size());
    }

    @Test
    void abandonAndMercy() {
        enable();
        summon(10).remove();
        Bukkit.tick(10);
        assertEquals("Plains Warden retreats. Come back to try again.", said());
        assertFalse(ends.get(0).isWon() || fl.isActive(island));
        // The fight must end only 200 ticks after the last player was near: Bo's visit restarts
        // the count, so it is still active 190 ticks after Bo leaves.
        p.damage(100, summon(0));
        Bukkit.tick(190);
        Player bo = new Player("Bo", magic.getLocation());
        Bukkit.tick(10);
        bo.teleport(away);
        Bukkit.tick(190);
        assertTrue(fl.isActive(island));
        Bukkit.tick(10);
        assertEquals(54, summon(0).getHealth(), 1e-9);
        assertEquals(125, FinaleListener.scaledHealth(100, 9, 9));
    }

    @Test
    void mythicMobsOrAGiantThatWalksAndHits() {
        enable("phases.yml", "0: {name: A, finale: {name: X, mythicBoss: Nope}}\n1: {name: B, finale: {name: G, mythicBoss: "
                + "Lord, mythicMinions: {Imp: 2}, boss: GIANT, commands: ['give [player] [phase] [number]']}}\n2: {name: C}");
        // With no MythicMobs hook, finale A is never fought, so two breaks pass and the third
        // brings B's plain GIANT.
        LivingEntity giant = summon(2);
        p.teleport(new Location(world, 20, 65, 0));
        Bukkit.tick(40);
        assertTrue(giant instanceof Giant && giant.getLocation().getX() > 10 && p.isDead());
        giant.damage(500, DamageCause.VOID);
        // B sets no voidRespawn, so void damage kills the giant and its command gets the start
        // text 1.
        assertEquals(List.of("give Alex B 1"), Bukkit.consoleCommands);
        host.getHooks().registerHook("MythicMobs", new MythicMobsHook(Map.of("Lord", EntityType.ZOMBIE, "Imp", EntityType.SKELETON)));
        is.setFinalePending("B");
        is.setPhaseName("B");
        summon(0);
        assertEquals(2, minions().size());
    }

    @Test
    void islandGoneOrCleared() {
        enable();
        LivingEntity boss = summon(10);
        // Deleting the island removes the boss and ends the fight; a reset ends it too, and clear
        // lets the block break again.
        cancelled(new IslandDeleteEvent(island));
        assertFalse(boss.isValid() || fl.isActive(island));
        summon(0);
        cancelled(new IslandResettedEvent(new Island(away, null, 1), island));
        assertFalse(fl.isActive(island));
        summon(0);
        fl.clear(island, is);
        assertTrue(p.breakBlock(magic));
    }

    @Test
    void islandDataComesBack() {
        enable();
        breaks(10);
        is.setFinaleFails(2);
        is.getDefeatedFinales().add("Old");
        // Saved, then the world is reset and a new addon with an empty cache loads, so these
        // values must come back through the database.
        addon.getBlockListener().saveIsland(island);
        world = Bukkit.reset();
        enable();
        assertEquals("10 Plains Plains 2 [Old]", is.getBlockNumber() + " " + is.getPhaseName() + " "
                + is.getFinalePending() + " " + is.getFinaleFails() + " " + is.getDefeatedFinales());
    }
}
