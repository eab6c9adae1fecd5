// Stand-in for the server API: a hoglin, never spawned by the stand-in server.
package org.bukkit.entity;

public interface Hoglin {
    void setImmuneToZombification(boolean immune);
}
