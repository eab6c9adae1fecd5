// Stand-in for the server API: a key in a plugin's namespace.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public record NamespacedKey(Plugin plugin, String key) {
}
