// Stand-in for the server API: an event class's handlers, which the stand-in PluginManager keeps.
package org.bukkit.event;

public class HandlerList {}
