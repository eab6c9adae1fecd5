// Stand-in for the server API: a plugin.
package org.bukkit.plugin;

public interface Plugin {
}
