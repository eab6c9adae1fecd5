// Stand-in for the server API.
package org.bukkit.entity;

public interface Warden {
    void setAnger(Entity entity, int anger);
}
