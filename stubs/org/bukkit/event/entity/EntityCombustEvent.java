// Stand-in for the server API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

/**
 * No duration, unlike Bukkit.
 */
public class EntityCombustEvent extends EntityEvent implements Cancellable {
    public EntityCombustEvent(Entity entity) { super(entity); }
}
