// Stand-in for the host framework's database: each object as JSON in the addon's data folder.
package world.bentobox.bentobox.database;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import com.google.gson.Gson;

import world.bentobox.bentobox.api.addons.Addon;
import world.bentobox.bentobox.database.objects.DataObject;

public class Database<T extends DataObject> {
    private final Gson gson = new Gson();
    private final Path folder;
    private final Class<T> type;

    public Database(Addon addon, Class<T> type) {
        this.folder = addon.getDataFolder().toPath().resolve("database").resolve(type.getSimpleName());
        this.type = type;
    }

    public T loadObject(String uniqueId) {
        Path file = folder.resolve(uniqueId + ".json");
        try {
            return Files.exists(file) ? gson.fromJson(Files.readString(file), type) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public CompletableFuture<Boolean> saveObjectAsync(T object) {
        try {
            Files.createDirectories(folder);
            Files.writeString(folder.resolve(object.getUniqueId() + ".json"), gson.toJson(object));
            return CompletableFuture.completedFuture(true);
        } catch (IOException e) {
            return CompletableFuture.completedFuture(false);
        }
    }
}
