// Stand-in for the server API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

/**
 * No block, unlike Bukkit.
 */
public class EntityChangeBlockEvent extends EntityEvent implements Cancellable {
    public EntityChangeBlockEvent(Entity entity) { super(entity); }
}
