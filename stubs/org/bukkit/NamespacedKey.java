// Stand-in for the server API.
package org.bukkit;

import org.bukkit.plugin.Plugin;

/**
 * Keeps the key unchecked, whereas Bukkit's NamespacedKey rejects invalid key characters.
 */
public record NamespacedKey(Plugin plugin, String key) {}
