// Stand-in for the server API: a warden, never spawned by the stand-in server.
package org.bukkit.entity;

public interface Warden {
    void setAnger(Entity entity, int anger);
}
