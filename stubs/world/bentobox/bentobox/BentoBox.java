// Stand-in for the host framework's plugin: it loads and enables addons and holds its managers.
package world.bentobox.bentobox;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

import world.bentobox.bentobox.api.addons.Addon;
import world.bentobox.bentobox.managers.HooksManager;
import world.bentobox.bentobox.managers.IslandsManager;
import world.bentobox.bentobox.managers.PlayersManager;

public class BentoBox implements Plugin {
    private static BentoBox instance;
    private final IslandsManager islands = new IslandsManager();
    private final PlayersManager players = new PlayersManager();
    private final HooksManager hooks = new HooksManager();
    private final Map<String, String> locales = new HashMap<>();

    public BentoBox() {
        instance = this;
    }

    public static BentoBox getInstance() {
        return instance;
    }

    /** Creates the addon that addon.yml names, loads its locale and enables it. */
    public Addon loadAddon(File dataFolder) throws ReflectiveOperationException, IOException {
        Addon addon = (Addon) Class.forName(String.valueOf(yaml("addon.yml").get("main")))
                .getDeclaredConstructor().newInstance();
        addon.setDataFolder(dataFolder);
        flatten("", yaml("locales/en-US.yml"));
        addon.onEnable();
        return addon;
    }

    public void disableAddon(Addon addon) {
        addon.onDisable();
        addon.getListeners().forEach(Bukkit.getPluginManager()::unregisterEvents);
    }

    private static Map<?, ?> yaml(String name) throws IOException {
        try (InputStream in = BentoBox.class.getClassLoader().getResourceAsStream(name)) {
            return new Yaml().load(in);
        }
    }

    private void flatten(String prefix, Map<?, ?> map) {
        map.forEach((k, v) -> {
            if (v instanceof Map<?, ?> m) {
                flatten(prefix + k + ".", m);
            } else {
                locales.put(prefix + k, String.valueOf(v));
            }
        });
    }

    /** @return the text of the locale reference, or the reference when there is none */
    public String getTranslation(String reference) {
        return locales.getOrDefault(reference, reference);
    }

    public IslandsManager getIslands() {
        return islands;
    }

    public PlayersManager getPlayers() {
        return players;
    }

    public HooksManager getHooks() {
        return hooks;
    }
}
