// Stand-in for the host framework's plugin: it enables addons.
package world.bentobox.bentobox;

import java.io.*;
import java.util.*;

import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

import world.bentobox.bentobox.api.addons.Addon;
import world.bentobox.bentobox.managers.*;

public class BentoBox implements Plugin {
    private static BentoBox instance;
    private final IslandsManager islands = new IslandsManager();
    private final PlayersManager players = new PlayersManager();
    private final HooksManager hooks = new HooksManager();
    private final Map<String, String> locales = new HashMap<>();

    public BentoBox() { instance = this; }
    public static BentoBox getInstance() { return instance; }
    public IslandsManager getIslands() { return islands; }
    public PlayersManager getPlayers() { return players; }
    public HooksManager getHooks() { return hooks; }
    public String getTranslation(String reference) { return locales.getOrDefault(reference, reference); }

    public Addon loadAddon(File dataFolder) throws Exception {
        Addon addon = (Addon) Class.forName(String.valueOf(yaml("addon.yml").get("main"))).getConstructor().newInstance();
        addon.setDataFolder(dataFolder);
        // Only the en-US locale is read, whereas BentoBox picks each user's own locale.
        flatten("", yaml("locales/en-US.yml"));
        addon.onEnable();
        return addon;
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
}
