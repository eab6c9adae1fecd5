// Stand-in for the server API: a piglin, never spawned by the stand-in server.
package org.bukkit.entity;

public interface PiglinAbstract {
    void setImmuneToZombification(boolean immune);
}
