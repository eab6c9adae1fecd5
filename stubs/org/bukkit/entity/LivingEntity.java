// Stand-in for the server API.
package org.bukkit.entity;

import java.util.*;

import net.kyori.adventure.text.Component;

import org.bukkit.*;
import org.bukkit.attribute.*;
import org.bukkit.event.entity.*;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private double health;
    private boolean dead;
    private Player killer;
    private Component customName;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
        for (Attribute a : Attribute.values()) {
            attributes.put(a, new AttributeInstance(type.attributes[a.ordinal()]));
        }
        health = getAttribute(Attribute.MAX_HEALTH).getValue();
    }

    public AttributeInstance getAttribute(Attribute attribute) { return attributes.get(attribute); }
    @Override
    protected double scale() { return getAttribute(Attribute.SCALE).getValue(); }
    public double getHealth() { return health; }
    /**
     * Accepts any value and never kills, whereas Bukkit rejects values outside zero to max health.
     */
    public void setHealth(double health) { this.health = health; }
    public boolean isDead() { return dead; }
    @Override
    public boolean isValid() { return super.isValid() && !dead; }
    public Player getKiller() { return killer; }
    public Component customName() { return customName; }
    public void customName(Component customName) { this.customName = customName; }
    // Nothing to show, fall or despawn here
    public void setCustomNameVisible(boolean visible) {}
    public void setFallDistance(float distance) {}
    public void setRemoveWhenFarAway(boolean remove) {}
    public void attack(Entity target) { ((LivingEntity) target).damage(getAttribute(Attribute.ATTACK_DAMAGE).getValue(), this); }
    /**
     * The event carries no amount, so listeners cannot change the damage, whereas Bukkit's
     * setDamage can.
     */
    public void damage(double amount, Entity source) { hurt(new EntityDamageByEntityEvent(source, this), amount, source); }
    public void damage(double amount, EntityDamageEvent.DamageCause cause) { hurt(new EntityDamageEvent(this, cause), amount, null); }

    private void hurt(EntityDamageEvent event, double amount, Entity source) {
        if (!isValid()) {
            return;
        }
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled() || (health = Math.max(0, health - amount)) > 0) {
            return;
        }
        dead = true;
        // Credits the player behind the blow
        Object credited = source instanceof Projectile p ? p.getShooter() : source instanceof Tameable t ? t.getOwner() : source;
        killer = credited instanceof Player p ? p : null;
        Bukkit.getPluginManager().callEvent(this instanceof Player p ? new PlayerDeathEvent(p) : new EntityDeathEvent(this));
        if (!(this instanceof Player)) {
            remove();
        }
    }
}
