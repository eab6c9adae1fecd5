// Stand-in for the server API.
package org.bukkit.attribute;

public enum Attribute { MAX_HEALTH, SCALE, ATTACK_DAMAGE, MOVEMENT_SPEED }
