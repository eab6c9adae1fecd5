// Stand-in for the host framework's database: each object as JSON in the addon's data folder.
package world.bentobox.bentobox.database;

import java.io.*;
import java.nio.file.*;

import com.google.gson.Gson;

import world.bentobox.bentobox.api.addons.Addon;
import world.bentobox.bentobox.database.objects.DataObject;

public class Database<T extends DataObject> {
    private final Path folder;
    private final Class<T> type;

    public Database(Addon addon, Class<T> type) {
        this.folder = addon.getDataFolder().toPath().resolve("database/" + type.getSimpleName());
        this.type = type;
    }

    public T loadObject(String uniqueId) {
        try (Reader reader = Files.newBufferedReader(folder.resolve(uniqueId + ".json"))) {
            return new Gson().fromJson(reader, type);
        } catch (NoSuchFileException e) {
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Writes at once on the calling thread, whereas BentoBox saves asynchronously and returns a
     * future.
     */
    public void saveObjectAsync(T object) {
        try {
            Files.createDirectories(folder);
            Files.writeString(folder.resolve(object.getUniqueId() + ".json"), new Gson().toJson(object));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
