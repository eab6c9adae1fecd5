package world.bentobox.aoneblock.listeners;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Hoglin;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.PiglinAbstract;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.Warden;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityCombustByBlockEvent;
import org.bukkit.event.entity.EntityCombustByEntityEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

import world.bentobox.aoneblock.AOneBlock;
import world.bentobox.aoneblock.dataobjects.OneBlockIslands;
import world.bentobox.aoneblock.events.PhaseFinaleEndEvent;
import world.bentobox.aoneblock.events.PhaseFinaleStartEvent;
import world.bentobox.aoneblock.oneblocks.OneBlockPhase;
import world.bentobox.aoneblock.oneblocks.PhaseFinale;
import world.bentobox.bentobox.api.events.island.IslandDeleteEvent;
import world.bentobox.bentobox.api.events.island.IslandResettedEvent;
import world.bentobox.bentobox.api.user.User;
import world.bentobox.bentobox.blueprints.dataobjects.BlueprintEntity;
import world.bentobox.bentobox.database.objects.Island;
import world.bentobox.bentobox.hooks.MythicMobsHook;
import world.bentobox.bentobox.util.Util;

/**
 * Runs the phase boss fights. A finale is armed when the island moves past a phase
 * that has one. Breaking the block is gated until the boss is dead.
 */
public class FinaleListener implements Listener {

    /** Ticks between verifications of every active boss, plus boss bar updates. */
    static final long TICK_PERIOD = 10L;
    /** Consecutive empty verifications tolerated before an abandoned fight is wiped. */
    static final int EMPTY_CHECKS = 20;
    /** Players scale to this maximum, no matter how crowded the island is. */
    static final int MAX_SCALED_PLAYERS = 4;
    /** Added to the boss health, per extra player, up to {@link #MAX_SCALED_PLAYERS}. */
    static final double HEALTH_PER_PLAYER = 0.5;
    /** Health chipped off the boss, per failed attempt. */
    static final double MERCY_PER_FAIL = 0.1;
    /** A boss is never made weaker than this fraction of its configured health. */
    static final double MERCY_FLOOR = 0.5;

    private final AOneBlock addon;
    /** Active fights, keyed by island UUID. */
    private final Map<String, ActiveFinale> active = new HashMap<>();
    /** Bosses, for damage and death handling, keyed by entity UUID. */
    private final Map<UUID, ActiveFinale> byBoss = new HashMap<>();
    /** Minions, keyed by entity UUID. */
    private final Map<UUID, ActiveFinale> byMinion = new HashMap<>();
    /** Runs the verification of every active boss, plus boss bar updates, every {@link #TICK_PERIOD} ticks. */
    private BukkitTask task;

    /**
     * A running finale fight.
     */
    static class ActiveFinale {
        final Island island;
        final OneBlockIslands is;
        final String phaseName;
        final PhaseFinale finale;
        final Block block;
        final LivingEntity boss;
        final Set<UUID> minions = new HashSet<>();
        final Set<UUID> viewers = new HashSet<>();
        final BossBar bar;
        final String plainName;
        /** {@code true} once a player has died on the island in the current attempt. */
        boolean playerDied;
        /** Consecutive verifications of the boss without any player on the island. */
        int emptyChecks;

        ActiveFinale(Island island, OneBlockIslands is, String phaseName, PhaseFinale finale, Block block,
                LivingEntity boss, Component name) {
            this.island = island;
            this.is = is;
            this.phaseName = phaseName;
            this.finale = finale;
            this.block = block;
            this.boss = boss;
            // The bar starts full. tick keeps the progress in step with the boss health.
            this.bar = BossBar.bossBar(name, 1F, BossBar.Color.RED, BossBar.Overlay.PROGRESS);
            this.plainName = PlainTextComponentSerializer.plainText().serialize(name);
        }
    }

    /**
     * @param addon addon
     */
    public FinaleListener(@NonNull AOneBlock addon) {
        this.addon = addon;
    }

    /**
     * Called when a block is broken. Arms the finale of the phase that was just cleared.
     * @param is island data
     * @param phase the phase the broken block belonged to
     */
    public void arm(@NonNull OneBlockIslands is, @NonNull OneBlockPhase phase) {
        if (!addon.getSettings().isPhaseFinales() || phase.getFinale() == null
                || phase.getPhaseName() == null) {
            return;
        }
        // Only arm once the island's block count has moved past this phase
        if (addon.getOneBlockManager().getPhase(is.getBlockNumber()) != phase) {
            is.setFinalePending(phase.getPhaseName());
        }
    }

    /**
     * Gates breaking a block while a finale is armed for the current phase.
     * @param island island
     * @param is island data
     * @param player player breaking the block, or {@code null} if not known
     * @param block the block about to be broken
     * @return {@code true} if the break must be cancelled
     */
    public boolean gate(@NonNull Island island, @NonNull OneBlockIslands is, @Nullable Player player,
            @NonNull Block block) {
        String pending = is.getFinalePending();
        // An empty pending name means no finale is armed.
        if (pending.isEmpty()) {
            return false;
        }
        PhaseFinale finale = addon.getOneBlockManager().getPhase(pending)
                .map(OneBlockPhase::getFinale).orElse(null);
        // Finales have been switched off, or there is nothing to fight in this phase's config
        if (!addon.getSettings().isPhaseFinales() || finale == null
                || !pending.equalsIgnoreCase(is.getPhaseName())
                // Nothing can fight on peaceful, so the boss could never spawn
                || block.getWorld().getDifficulty() == Difficulty.PEACEFUL) {
            waive(is);
            return false;
        }
        ActiveFinale running = active.get(island.getUniqueId());
        // While a fight runs, every break is refused, whoever is breaking.
        if (running != null) {
            // Still fighting. The block stays locked until the boss is down.
            if (player != null) {
                User.getInstance(player).notify("aoneblock.finale.defeat-boss",
                        "[name]", running.plainName);
            }
            return true;
        }
        // Only a player breaking the block can summon the boss; stray break attempts keep the block
        // locked but must not start the fight themselves.
        if (player == null || player.hasMetadata("NPC")) {
            return true;
        }
        PhaseFinaleStartEvent event = new PhaseFinaleStartEvent(island, player.getUniqueId(), block,
                pending, finale);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            // Stand down for good
            waive(is);
            return false;
        }
        if (!start(island, is, pending, finale, block, player)) {
            // The boss could not be spawned (invalid type, a MythicMobs mob that does not exist...)
            // Waive the finale altogether so the block can still be broken.
            waive(is);
            return false;
        }
        return true;
    }

    /**
     * Resets the fail count together with the pending name, so mercy never carries over to a later
     * finale.
     */
    private void waive(OneBlockIslands is) {
        is.setFinalePending("");
        is.setFinaleFails(0);
    }

    /**
     * Stands down any armed or running finale, removing the boss and minions from the world.
     * @param island island
     * @param is island data
     */
    public void clear(@NonNull Island island, @NonNull OneBlockIslands is) {
        waive(is);
        ActiveFinale f = active.get(island.getUniqueId());
        if (f != null) {
            remove(f);
        }
    }

    private boolean start(Island island, OneBlockIslands is, String phaseName, PhaseFinale finale,
            Block block, Player summoner) {
        World world = block.getWorld();
        Location home = home(block);
        Component name = Util.parseMiniMessageOrLegacy(finale.name());
        // Spawn the boss before anything else so that a failure leaves no trace behind. A boss
        // that cannot be fought cannot be beaten either, so the block would otherwise stay locked.
        LivingEntity boss = spawnBoss(finale, home, phaseName,
                PlainTextComponentSerializer.plainText().serialize(name));
        if (boss == null) {
            return false;
        }
        // Scale to who is actually here, not to who is in the party
        List<Player> fighters = fighters(island, world);
        // Created before the minions spawn so that they can be registered into it.
        ActiveFinale f = new ActiveFinale(island, is, phaseName, finale, block, boss, name);
        boss.customName(name);
        boss.setCustomNameVisible(true);
        // Not saved with the world, and not despawned when players are far away
        boss.setPersistent(false);
        boss.setRemoveWhenFarAway(false);
        if (finale.scale() > 0) {
            setAttribute(boss, Attribute.SCALE, finale.scale());
        }
        AttributeInstance max = boss.getAttribute(Attribute.MAX_HEALTH);
        // Order matters here. baseHealth reads the MAX_HEALTH base value before the next line
        // overwrites it, so a boss without a configured health scales from its own default.
        double health = scaledHealth(baseHealth(finale, boss, max), fighters.size(), is.getFinaleFails());
        setAttribute(boss, Attribute.MAX_HEALTH, health);
        if (max != null) {
            // getValue includes any modifiers on top of the new base, so the boss starts at full
            // scaled health. If the boss has no MAX_HEALTH attribute, its health is left
            // untouched.
            boss.setHealth(max.getValue());
        }
        if (finale.damage() > 0) {
            setAttribute(boss, Attribute.ATTACK_DAMAGE, finale.damage());
        }
        if (finale.speed() > 0) {
            setAttribute(boss, Attribute.MOVEMENT_SPEED, finale.speed());
        }
        if (boss instanceof Giant giant) {
            // The fight goes on even if the goal cannot be added. LinkageError covers a missing
            // API.
            try {
                GiantAttackGoal.apply(addon.getPlugin(), giant);
            } catch (LinkageError | RuntimeException e) {
                addon.logWarning("Giant bosses need Paper's mob goal API to fight back: "
                        + e.getMessage());
            }
        }
        prepare(boss);
        // Make the boss hostile right away
        provoke(boss, summoner);
        if (addon.getSettings().isClearBlocks()) {
            new MakeSpace(addon).makeSpace(boss, home);
        }
        // Spawn the minions
        finale.minions().forEach((type, count) -> spawnMinions(f, type, count, home));
        finale.mythicMinions().forEach((type, count) -> spawnMythicMinions(f, type, count, home));
        // Registered only after setup, so the handlers ignore the boss until now.
        active.put(island.getUniqueId(), f);
        byBoss.put(boss.getUniqueId(), f);
        if (task == null) {
            task = Bukkit.getScheduler().runTaskTimer(addon.getPlugin(), this::tickAll, TICK_PERIOD,
                    TICK_PERIOD);
        }
        // Make it feel like a big deal
        world.strikeLightningEffect(home);
        world.playSound(home, Sound.EVENT_RAID_HORN, 64F, 1F);
        // Only players present now see the bar right away. Later arrivals get it from tick.
        fighters.forEach(p -> {
            show(f, p);
            User.getInstance(p).sendMessage("aoneblock.finale.start", "[name]", f.plainName);
        });
        return true;
    }

    private static double baseHealth(PhaseFinale finale, LivingEntity boss,
            @Nullable AttributeInstance max) {
        if (finale.health() > 0) {
            return finale.health();
        }
        // Without a configured health, the entity's own default maximum is used, or its current
        // health if it has no such attribute.
        return max != null ? max.getBaseValue() : boss.getHealth();
    }

    private @Nullable LivingEntity spawnBoss(PhaseFinale finale, Location home, String phaseName,
            String plainName) {
        EntityType type = finale.boss();
        // A failed MythicMobs boss falls back to the vanilla boss type when one is set.
        if (finale.isMythic()) {
            LivingEntity boss = spawnMythicBoss(finale, home, phaseName, plainName);
            if (boss != null) {
                return boss;
            }
            if (type != null) {
                addon.logWarning("Using " + type + " as the finale boss for phase " + phaseName
                        + " instead");
            }
        }
        if (type == null) {
            return null;
        }
        Entity entity = home.getWorld().spawnEntity(home, type);
        // A spawn that came back invalid is removed and counts as a failure.
        if (entity instanceof LivingEntity boss && entity.isValid()) {
            return boss;
        }
        entity.remove();
        addon.logWarning("Could not spawn finale boss " + type + " for phase " + phaseName);
        return null;
    }

    private @Nullable LivingEntity spawnMythicBoss(PhaseFinale finale, Location home, String phaseName,
            String plainName) {
        Entity entity;
        try {
            entity = spawnMythicEntity(finale.mythicBoss(), finale.mythicLevel(), home, plainName,
                    phaseName);
        } catch (RuntimeException | LinkageError e) {
            addon.logError("Could not spawn MythicMobs boss " + finale.mythicBoss() + " for phase "
                    + phaseName + ": " + e.getMessage());
            return null;
        }
        if (entity == null) {
            return null;
        }
        if (entity instanceof LivingEntity boss && entity.isValid()) {
            return boss;
        }
        // A MythicMob that is not a living entity can never be fought. Stand down rather than
        // leaving an unkillable, invulnerable something in the world.
        entity.remove();
        addon.logWarning("MythicMobs boss " + finale.mythicBoss() + " for phase " + phaseName
                + " is not a living mob or did not spawn");
        return null;
    }

    /**
     * Spawns a MythicMobs mob.
     * @param type MythicMobs mob type
     * @param level MythicMobs level
     * @param home where to spawn it
     * @param displayName what to call it
     * @param phaseName the phase, for error messages
     * @return what was spawned, or {@code null}
     */
    @Nullable Entity spawnMythicEntity(String type, double level, Location home, String displayName,
            String phaseName) {
        Optional<MythicMobsHook> hook = addon.getPlugin().getHooks().getHook("MythicMobs")
                .filter(MythicMobsHook.class::isInstance).map(MythicMobsHook.class::cast);
        if (hook.isEmpty()) {
            addon.logWarning("Phase " + phaseName + " finale uses MythicMobs mob " + type
                    + " but MythicMobs is not installed");
            return null;
        }
        // Capture the spawned entity from the callback
        AtomicReference<Entity> spawned = new AtomicReference<>();
        // Only what the callback set before spawnMythicMob returns is handed back. Otherwise the
        // result is null.
        if (!hook.get().spawnMythicMob(
                new BlueprintEntity.MythicMobRecord(type, displayName, level, 0F, ""), home,
                spawned::set, 0L)) {
            // The mob does not exist
            addon.logWarning("Phase " + phaseName + " finale: MythicMobs has no mob called " + type);
            return null;
        }
        return spawned.get();
    }

    private void spawnMinions(ActiveFinale f, EntityType type, int count, Location home) {
        for (int i = 0; i < count; i++) {
            addMinion(f, home.getWorld().spawnEntity(home, type));
        }
    }

    private void addMinion(ActiveFinale f, Entity e) {
        // Invalid entities are not tracked as minions.
        if (!e.isValid()) {
            return;
        }
        e.setPersistent(false);
        prepare(e);
        f.minions.add(e.getUniqueId());
        byMinion.put(e.getUniqueId(), f);
    }

    private void spawnMythicMinions(ActiveFinale f, String type, int count, Location home) {
        for (int i = 0; i < count; i++) {
            Entity e;
            try {
                e = spawnMythicEntity(type, f.finale.mythicLevel(), home, type, f.phaseName);
            } catch (RuntimeException | LinkageError ex) {
                addon.logError("Could not spawn MythicMobs minion " + type + " for phase "
                        + f.phaseName + ": " + ex.getMessage());
                // An error or a missing mob stops the remaining count of this type. Other types
                // still spawn.
                return;
            }
            if (e == null) {
                return;
            }
            addMinion(f, e);
        }
    }

    /**
     * Works out how tough a boss should be. Each extra player, up to {@link #MAX_SCALED_PLAYERS},
     * adds {@link #HEALTH_PER_PLAYER}, and each failed attempt takes off {@link #MERCY_PER_FAIL},
     * down to {@link #MERCY_FLOOR}.
     * @param base the boss' configured health
     * @param players how many players are present
     * @param fails how many attempts at the boss have failed
     * @return the boss' maximum health
     */
    static double scaledHealth(double base, int players, int fails) {
        // Example: base 100 with 3 players and 2 fails gives extra 2 and mercy 0.8, so 100 × 2.0 ×
        // 0.8 = 160. Player counts below 1 count as 1, above 4 as 4, and negative fails as 0. From
        // 5 fails on, mercy stays at the 0.5 floor.
        int extra = Math.clamp(players, 1, MAX_SCALED_PLAYERS) - 1;
        double mercy = Math.max(MERCY_FLOOR, 1 - MERCY_PER_FAIL * Math.max(0, fails));
        return base * (1 + HEALTH_PER_PLAYER * extra) * mercy;
    }

    /**
     * Stops piglins and hoglins from zombifying.
     * @param entity entity
     */
    private static void prepare(Entity entity) {
        if (entity instanceof PiglinAbstract piglin) {
            piglin.setImmuneToZombification(true);
        } else if (entity instanceof Hoglin hoglin) {
            hoglin.setImmuneToZombification(true);
        }
    }

    /**
     * Makes a boss hostile towards a player.
     * @param boss boss
     * @param player player
     */
    private static void provoke(LivingEntity boss, Player player) {
        if (boss instanceof Warden warden) {
            // Wardens need anger as well as a target to attack.
            warden.setAnger(player, 150);
        }
        if (boss instanceof Mob mob) {
            mob.setTarget(player);
        }
    }

    /**
     * Sets an attribute, if the entity has it.
     * @param entity entity
     * @param attribute attribute
     * @param value value
     */
    private static void setAttribute(LivingEntity entity, Attribute attribute, double value) {
        AttributeInstance instance = entity.getAttribute(attribute);
        if (instance != null) {
            instance.setBaseValue(value);
        }
    }

    /**
     * @param block the final block
     * @return where the boss is summoned, just above the final block
     */
    private static Location home(Block block) {
        // Example: a block at (10, 64, -3) gives (10.5, 65, -2.5), centred on top of the block.
        return block.getLocation().add(0.5, 1, 0.5);
    }

    /**
     * @param island island
     * @param world world
     * @return players on the island that are there to fight
     */
    private List<Player> fighters(Island island, World world) {
        // Dead and spectating players do not count, so they neither scale the boss nor keep a
        // fight alive.
        return world.getPlayers().stream()
                .filter(p -> !p.isDead() && p.getGameMode() != GameMode.SPECTATOR)
                .filter(p -> island.onIsland(p.getLocation())).toList();
    }

    /**
     * Puts the boss bar in front of a player.
     * @param f fight
     * @param p player
     */
    private void show(ActiveFinale f, Player p) {
        // add returns false for a current viewer, so the bar is never shown twice.
        if (f.viewers.add(p.getUniqueId())) {
            p.showBossBar(f.bar);
        }
    }

    private void hideAll(ActiveFinale f) {
        f.viewers.stream().map(Bukkit::getPlayer)
                .filter(Objects::nonNull)
                .forEach(p -> p.hideBossBar(f.bar));
        // Offline viewers are skipped but still dropped from the set.
        f.viewers.clear();
    }

    /**
     * Runs the verification of every active boss once. Registered as a repeating task when
     * a fight starts.
     */
    void tickAll() {
        // Iterates over a copy because tick can reach remove, which deletes from active while the
        // loop runs.
        new ArrayList<>(active.values()).forEach(this::tick);
        // The timer only runs while at least one fight is active. start creates it again on
        // demand.
        if (active.isEmpty() && task != null) {
            task.cancel();
            task = null;
        }
    }

    private void tick(ActiveFinale f) {
        LivingEntity boss = f.boss;
        if (!boss.isValid()) {
            abandon(f);
            return;
        }
        List<Player> fighters = fighters(f.island, f.block.getWorld());
        if (fighters.isEmpty()) {
            // A player might only be passing through or be lagging out. Give them some time to
            // turn up again before a fight that cannot be completed is wiped.
            if (++f.emptyChecks >= EMPTY_CHECKS) {
                abandon(f);
            }
            return;
        }
        // Any player turning up resets the countdown, so the empty checks must be consecutive.
        f.emptyChecks = 0;
        // Take it home if it has strayed off the island or fallen into the void. A boss that
        // cannot be found can never be beaten.
        Location loc = boss.getLocation();
        if (!f.island.onIsland(loc)
                || (f.finale.voidRespawn() && loc.getY() < loc.getWorld().getMinHeight())) {
            recall(f);
        }
        AttributeInstance max = boss.getAttribute(Attribute.MAX_HEALTH);
        // Guards the division. The progress is clamped because current health can exceed the
        // attribute value.
        if (max != null && max.getValue() > 0) {
            f.bar.progress((float) Math.clamp(boss.getHealth() / max.getValue(), 0, 1));
        }
        // Show the bar to players on the island and hide it from those who have left
        Set<UUID> present = new HashSet<>();
        fighters.forEach(p -> {
            present.add(p.getUniqueId());
            show(f, p);
        });
        // Hides the bar from viewers who left the island or went offline, and drops them from the
        // set so show can add them again later.
        f.viewers.removeIf(uuid -> {
            if (present.contains(uuid)) {
                return false;
            }
            Optional.ofNullable(Bukkit.getPlayer(uuid)).ifPresent(p -> p.hideBossBar(f.bar));
            return true;
        });
        // Target the nearest fighter that is not in creative
        if (boss instanceof Mob mob && mob.getTarget() == null) {
            Location bl = boss.getLocation();
            fighters.stream().filter(p -> p.getGameMode() != GameMode.CREATIVE)
                    .min(Comparator.comparingDouble(p -> p.getLocation().distanceSquared(bl)))
                    .ifPresent(p -> provoke(mob, p));
        }
    }

    private void recall(ActiveFinale f) {
        Location home = home(f.block);
        f.boss.setFallDistance(0);
        f.boss.teleport(home);
        home.getWorld().playSound(home, Sound.ENTITY_ENDERMAN_TELEPORT, 2F, 0.5F);
        home.getWorld().spawnParticle(Particle.PORTAL, home, 60, 0.5, 1, 0.5);
    }

    /**
     * Ends a fight without a winner, when the boss is gone or nobody is left to fight it.
     * A player death during the attempt counts as a failed attempt.
     * @param f fight
     */
    private void abandon(ActiveFinale f) {
        // A fight abandoned after a player died counts as a failure, and that makes the next
        // attempt weaker.
        if (f.playerDied) {
            f.is.setFinaleFails(f.is.getFinaleFails() + 1);
        }
        remove(f);
        fighters(f.island, f.block.getWorld()).forEach(p -> User.getInstance(p)
                .sendMessage("aoneblock.finale.retreat", "[name]", f.plainName));
        // The end event carries no killer and reports the fight as neither won nor a first-time
        // win.
        Bukkit.getPluginManager().callEvent(new PhaseFinaleEndEvent(f.island,
                null, f.block, f.phaseName, false, false));
    }

    private void win(ActiveFinale f, @Nullable Player killer) {
        // firstTime is whatever add reports, and only it decides whether the first-time commands
        // run.
        boolean firstTime = f.is.getDefeatedFinales().add(f.phaseName);
        // Pending and fails are cleared before remove, so the block is unlocked as soon as the
        // boss is down.
        f.is.setFinalePending("");
        f.is.setFinaleFails(0);
        remove(f);
        World world = f.block.getWorld();
        Location home = home(f.block);
        f.finale.drops().forEach((material, amount) -> {
            // Splits drops into full stacks. For example, 100 of a material that stacks to 64
            // drops 64 then 36. An amount of zero or less drops nothing, and the max guards
            // against a zero stack size.
            int stack = Math.max(1, material.getMaxStackSize());
            for (int left = amount; left > 0; left -= stack) {
                world.dropItem(home, new ItemStack(material, Math.min(left, stack)));
            }
        });
        world.playSound(home, Sound.UI_TOAST_CHALLENGE_COMPLETE, 2F, 1F);
        world.spawnParticle(Particle.TOTEM_OF_UNDYING, home, 80, 0.5, 1, 0.5, 0.4);
        // Run the finale commands
        User user = killer != null ? User.getInstance(killer)
                : addon.getPlayers().getUser(f.island.getOwner());
        if (user != null) {
            CheckPhase check = addon.getBlockListener().getCheckPhase();
            String number = addon.getOneBlockManager().getPhase(f.phaseName)
                    .map(OneBlockPhase::getBlockNumber).orElse("");
            Util.runCommands(user,
                    check.replacePlaceholders(killer, f.phaseName, number, f.island,
                            f.finale.commands()),
                    "Commands run for defeating the boss of " + f.phaseName);
            if (firstTime) {
                Util.runCommands(user,
                        check.replacePlaceholders(killer, f.phaseName, number, f.island,
                                f.finale.firstTimeCommands()),
                        "Commands run for first time defeating the boss of " + f.phaseName);
            }
        }
        fighters(f.island, world).forEach(p -> User.getInstance(p)
                .sendMessage("aoneblock.finale.defeated", "[name]", f.plainName));
        Bukkit.getPluginManager().callEvent(new PhaseFinaleEndEvent(f.island,
                killer == null ? null : killer.getUniqueId(), f.block, f.phaseName, true, firstTime));
        addon.getBlockListener().saveIsland(f.island);
    }

    private void remove(ActiveFinale f) {
        // The maps are cleared before the entities are removed, so the removal is not taken for a
        // finale kill.
        active.remove(f.island.getUniqueId());
        byBoss.remove(f.boss.getUniqueId());
        if (f.boss.isValid()) {
            f.boss.remove();
        }
        f.minions.forEach(uuid -> {
            byMinion.remove(uuid);
            Entity e = Bukkit.getEntity(uuid);
            if (e != null) {
                e.getWorld().spawnParticle(Particle.POOF, e.getLocation(), 10, 0.3, 0.5, 0.3, 0.02);
                e.remove();
            }
        });
        f.minions.clear();
        hideAll(f);
    }

    public void onDisable() {
        // Iterates over a copy because remove deletes from active.
        new ArrayList<>(active.values()).forEach(this::remove);
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * @param island island
     * @return {@code true} if a finale fight is underway on this island
     */
    public boolean isActive(@NonNull Island island) {
        return active.containsKey(island.getUniqueId());
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onBossDamage(EntityDamageEvent e) {
        ActiveFinale f = byBoss.get(e.getEntity().getUniqueId());
        if (f == null) {
            return;
        }
        // Void damage returns before the player-only rule below, so without voidRespawn the void
        // is free to kill the boss.
        if (e.getCause() == EntityDamageEvent.DamageCause.VOID) {
            // Put it back where it belongs instead of letting the void kill it
            if (f.finale.voidRespawn()) {
                e.setCancelled(true);
                recall(f);
            }
            return;
        }
        // Only players, their projectiles and their pets may hurt it; any other damage is cancelled
        if (e.getCause() == EntityDamageEvent.DamageCause.KILL
                || (e instanceof EntityDamageByEntityEvent ee && isPlayerDamage(ee.getDamager()))) {
            return;
        }
        e.setCancelled(true);
    }

    private static boolean isPlayerDamage(Entity damager) {
        // && binds tighter than ||, so each shooter or owner check pairs with its own instanceof.
        return damager instanceof Player
                || damager instanceof Projectile p && p.getShooter() instanceof Player
                || damager instanceof Tameable t && t.getOwner() instanceof Player;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDeath(EntityDeathEvent e) {
        UUID uuid = e.getEntity().getUniqueId();
        ActiveFinale f = byBoss.get(uuid);
        // byBoss is not cleared here because win reaches remove, which does that.
        if (f != null) {
            win(f, e.getEntity().getKiller());
            return;
        }
        // A dead minion is untracked now, so remove will not look it up again.
        f = byMinion.remove(uuid);
        if (f != null) {
            f.minions.remove(uuid);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerDeath(PlayerDeathEvent e) {
        if (active.isEmpty()) {
            return;
        }
        Location loc = e.getEntity().getLocation();
        // Marks every fight whose island holds the death location, which counts as a failed
        // attempt if that fight is later abandoned.
        active.values().stream().filter(f -> f.island.onIsland(loc))
                .forEach(f -> f.playerDied = true);
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onChangeBlock(EntityChangeBlockEvent e) {
        if (isFinaleEntity(e.getEntity())) {
            e.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onExplode(EntityExplodeEvent e) {
        if (isFinaleEntity(e.getEntity())) {
            // The explosion itself still happens, but it breaks no blocks.
            e.blockList().clear();
        }
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onIgnite(BlockIgniteEvent e) {
        if (e.getIgnitingEntity() != null && isFinaleEntity(e.getIgnitingEntity())) {
            e.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onCombust(EntityCombustEvent e) {
        // Cancel burning that comes from neither an entity nor a block, such as daylight
        if (!(e instanceof EntityCombustByEntityEvent) && !(e instanceof EntityCombustByBlockEvent)
                && isFinaleEntity(e.getEntity())) {
            e.setCancelled(true);
        }
    }

    private boolean isFinaleEntity(Entity entity) {
        // Cheap exit for the common case of no fights, since these handlers fire for every entity.
        if (active.isEmpty()) {
            return false;
        }
        UUID uuid = entity.getUniqueId();
        if (byBoss.containsKey(uuid) || byMinion.containsKey(uuid)) {
            return true;
        }
        // Projectiles shot by the boss or a minion count as finale entities too.
        return entity instanceof Projectile p && p.getShooter() instanceof Entity shooter
                && (byBoss.containsKey(shooter.getUniqueId()) || byMinion.containsKey(shooter.getUniqueId()));
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onIslandDelete(IslandDeleteEvent e) {
        Optional.ofNullable(active.get(e.getIsland().getUniqueId())).ifPresent(this::remove);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onIslandReset(IslandResettedEvent e) {
        // Both the old and the new island are checked, since the reset moves the island data to a
        // new id.
        Optional.ofNullable(active.get(e.getOldIsland().getUniqueId())).ifPresent(this::remove);
        Optional.ofNullable(active.get(e.getIsland().getUniqueId())).ifPresent(this::remove);
    }

}
