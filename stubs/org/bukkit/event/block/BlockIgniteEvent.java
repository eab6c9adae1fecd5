// Stand-in for the server API.
package org.bukkit.event.block;

import org.bukkit.entity.Entity;
import org.bukkit.event.*;

/**
 * No block or cause, unlike Bukkit.
 */
public class BlockIgniteEvent extends Event implements Cancellable {
    private final Entity ignitingEntity;

    public BlockIgniteEvent(Entity ignitingEntity) { this.ignitingEntity = ignitingEntity; }
    public Entity getIgnitingEntity() { return ignitingEntity; }
}
