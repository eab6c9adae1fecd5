// Stand-in for the host framework's addon base class.
package world.bentobox.bentobox.api.addons;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

import world.bentobox.bentobox.BentoBox;
import world.bentobox.bentobox.managers.IslandsManager;
import world.bentobox.bentobox.managers.PlayersManager;

public abstract class Addon {
    private final List<Listener> listeners = new ArrayList<>();
    private File dataFolder;

    public abstract void onEnable();

    public void onDisable() {
    }

    public BentoBox getPlugin() {
        return BentoBox.getInstance();
    }

    public PlayersManager getPlayers() {
        return getPlugin().getPlayers();
    }

    public IslandsManager getIslands() {
        return getPlugin().getIslands();
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public void setDataFolder(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    /** Copies a file from the addon's jar to its data folder. */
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

    public void registerListener(Listener listener) {
        listeners.add(listener);
        Bukkit.getPluginManager().registerEvents(listener, getPlugin());
    }

    public List<Listener> getListeners() {
        return listeners;
    }

    public void logWarning(String message) {
        System.err.println("[" + getClass().getSimpleName() + "] WARNING " + message);
    }

    public void logError(String message) {
        System.err.println("[" + getClass().getSimpleName() + "] ERROR " + message);
    }
}
