// Stand-in for the server API: an entity with health, attributes and a name.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private double health;
    private boolean dead;
    private Player killer;
    private Component customName;
    private boolean customNameVisible;
    private float fallDistance;
    private boolean removeWhenFarAway = true;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
        attributes.put(Attribute.MAX_HEALTH, new AttributeInstance(type.maxHealth));
        attributes.put(Attribute.SCALE, new AttributeInstance(1));
        attributes.put(Attribute.ATTACK_DAMAGE, new AttributeInstance(type.damage));
        attributes.put(Attribute.MOVEMENT_SPEED, new AttributeInstance(type.speed));
        health = type.maxHealth;
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    @Override
    protected double scale() {
        return getAttribute(Attribute.SCALE).getValue();
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    public boolean isDead() {
        return dead;
    }

    @Override
    public boolean isValid() {
        return super.isValid() && !dead;
    }

    public Player getKiller() {
        return killer;
    }

    public Component customName() {
        return customName;
    }

    public void customName(Component customName) {
        this.customName = customName;
    }

    public void setCustomNameVisible(boolean visible) {
        this.customNameVisible = visible;
    }

    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }

    public void setRemoveWhenFarAway(boolean remove) {
        this.removeWhenFarAway = remove;
    }

    /** Hits the target with this entity's attack damage. */
    public void attack(Entity target) {
        if (target instanceof LivingEntity living) {
            living.damage(getAttribute(Attribute.ATTACK_DAMAGE).getValue(), this);
        }
    }

    public void damage(double amount, Entity source) {
        hurt(new EntityDamageByEntityEvent(source, this), amount, source);
    }

    /** Damage with no entity behind it, such as the void or a fall. */
    public void damage(double amount, EntityDamageEvent.DamageCause cause) {
        hurt(new EntityDamageEvent(this, cause), amount, null);
    }

    private void hurt(EntityDamageEvent event, double amount, Entity source) {
        if (!isValid()) {
            return;
        }
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        health = Math.max(0, health - amount);
        if (health > 0) {
            return;
        }
        dead = true;
        // The player behind the blow is credited: the attacker, a projectile's shooter or a pet's owner
        Object credited = source instanceof Projectile p ? p.getShooter()
                : source instanceof Tameable t ? t.getOwner() : source;
        killer = credited instanceof Player p ? p : null;
        Bukkit.getPluginManager().callEvent(this instanceof Player p ? new PlayerDeathEvent(p) : new EntityDeathEvent(this));
        if (!(this instanceof Player)) {
            remove();
        }
    }
}
