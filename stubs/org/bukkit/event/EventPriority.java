// Stand-in for the server API: handlers run from the first to the last.
package org.bukkit.event;

public enum EventPriority { LOW, NORMAL, MONITOR }
