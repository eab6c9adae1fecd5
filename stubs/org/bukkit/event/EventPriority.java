// Stand-in for the server API.
package org.bukkit.event;

/**
 * Bukkit also has LOWEST, HIGH and HIGHEST.
 */
public enum EventPriority { LOW, NORMAL, MONITOR }
