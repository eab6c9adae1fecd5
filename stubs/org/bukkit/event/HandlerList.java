// Stand-in for the server API: the handlers of an event class; the stand-in's PluginManager keeps them.
package org.bukkit.event;

public class HandlerList {
}
