/*
 * Starts the addon. onEnable reads config.yml into Settings and builds the phase table from
 * phases.yml, then creates and registers the block and finale listeners, in that order so the
 * phases are loaded before any break reaches a listener. The other classes reach the settings, the
 * phase manager and each other through the getters here. loadYaml is the one file reader that both
 * the settings and the phase manager use.
 */
package world.bentobox.aoneblock;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

import world.bentobox.aoneblock.listeners.BlockListener;
import world.bentobox.aoneblock.listeners.FinaleListener;
import world.bentobox.aoneblock.oneblocks.OneBlocksManager;
import world.bentobox.bentobox.api.addons.Addon;

/**
 * The addon's main class, which addon.yml names.
 */
public class AOneBlock extends Addon {

    private Settings settings;
    private OneBlocksManager oneBlockManager;
    private BlockListener blockListener;
    private FinaleListener finaleListener;

    @Override
    public void onEnable() {
        settings = new Settings(loadYaml("config.yml"));
        oneBlockManager = new OneBlocksManager(this);
        oneBlockManager.loadPhases();
        blockListener = new BlockListener(this);
        finaleListener = new FinaleListener(this);
        registerListener(blockListener);
        registerListener(finaleListener);
    }

    @Override
    public void onDisable() {
        // finaleListener is still null when onEnable stopped before creating it.
        if (finaleListener != null) {
            finaleListener.onDisable();
        }
    }

    /** Reads a YAML file from the data folder, copying it there from the jar on first use. */
    public Map<String, Object> loadYaml(String name) {
        // With false, a file already in the data folder is kept, so edits there survive restarts.
        saveResource(name, false);
        try (Reader reader = new FileReader(new File(getDataFolder(), name))) {
            Map<String, Object> map = new Yaml().load(reader);
            // An empty file loads as null; the empty map then gives Settings every flag on and the
            // phase manager no phases.
            return map == null ? Map.of() : map;
        } catch (IOException e) {
            logError("Could not read " + name + ": " + e.getMessage());
            return Map.of();
        }
    }

    public Settings getSettings() {
        return settings;
    }

    public OneBlocksManager getOneBlockManager() {
        return oneBlockManager;
    }

    public BlockListener getBlockListener() {
        return blockListener;
    }

    public FinaleListener getFinaleListener() {
        return finaleListener;
    }
}
