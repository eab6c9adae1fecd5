// Stand-in for the server API.
package org.bukkit.entity;

public interface Hoglin {
    void setImmuneToZombification(boolean immune);
}
