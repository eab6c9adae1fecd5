// Stand-in for the host framework API.
package world.bentobox.bentobox.api.addons;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

import world.bentobox.bentobox.BentoBox;
import world.bentobox.bentobox.managers.*;

public abstract class Addon {
    private File dataFolder;

    public abstract void onEnable();
    public void onDisable() {}
    public BentoBox getPlugin() { return BentoBox.getInstance(); }
    public PlayersManager getPlayers() { return getPlugin().getPlayers(); }
    public IslandsManager getIslands() { return getPlugin().getIslands(); }
    public File getDataFolder() { return dataFolder; }
    public void setDataFolder(File dataFolder) { this.dataFolder = dataFolder; }
    /**
     * Prints to standard error instead of the server log that BentoBox writes to.
     */
    public void logWarning(String message) { System.err.println("WARNING " + message); }
    public void logError(String message) { System.err.println("ERROR " + message); }

    public void registerListener(Listener listener) { Bukkit.getPluginManager().registerEvents(listener, getPlugin()); }

    public void saveResource(String path, boolean replace) {
        Path target = dataFolder.toPath().resolve(path);
        if (replace || !Files.exists(target)) {
            try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
                Files.createDirectories(target.getParent());
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
