// Stand-in for the server API: a mob that zombifies outside the Nether.
package org.bukkit.entity;

import org.bukkit.Location;

public class Hoglin extends Mob {
    private boolean immuneToZombification;

    public Hoglin(EntityType type, Location location) {
        super(type, location);
    }

    public void setImmuneToZombification(boolean immune) {
        this.immuneToZombification = immune;
    }
}
