// Stand-in for the server API.
package org.bukkit;

public enum Particle { PORTAL, POOF, TOTEM_OF_UNDYING }
