/*
 * Keeps the phases in a TreeMap by start count, so a break count maps to its phase with one floor
 * lookup. loadPhases rebuilds the table from phases.yml, and each finale section goes from YAML
 * map to JSON tree to PhaseFinale through Gson.
 */
package world.bentobox.aoneblock.oneblocks;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.TreeMap;

import org.eclipse.jdt.annotation.Nullable;

import com.google.gson.Gson;

import world.bentobox.aoneblock.AOneBlock;

/**
 * Loads the phases from phases.yml, keyed by the count at which each starts; a finale's keys are
 * the names of the record's fields.
 */
public class OneBlocksManager {

    private final AOneBlock addon;
    private final TreeMap<Integer, OneBlockPhase> phases = new TreeMap<>();

    public OneBlocksManager(AOneBlock addon) {
        this.addon = addon;
    }

    /** Loads the phases file from the data folder, copying it from the jar on first start. */
    public void loadPhases() {
        // Cleared first so a reload drops phases that were taken out of the file.
        phases.clear();
        Gson gson = new Gson();
        Map<?, ?> file = addon.loadYaml("phases.yml");
        file.forEach((start, value) -> {
            Map<?, ?> section = (Map<?, ?>) value;
            PhaseFinale finale = section.containsKey("finale")
                    ? gson.fromJson(gson.toJsonTree(section.get("finale")), PhaseFinale.class) : null;
            // Keys must read as whole numbers, or Integer.valueOf throws and loading stops.
            phases.put(Integer.valueOf(start.toString()),
                    new OneBlockPhase(String.valueOf(section.get("name")), start.toString(), finale));
        });
    }

    /** @return the phase with the highest start at or below the count, or {@code null} */
    public @Nullable OneBlockPhase getPhase(int count) {
        // With phases at 0 and 10, count 9 gives the first and 10 the second; a count below the
        // lowest start gives null.
        Entry<Integer, OneBlockPhase> entry = phases.floorEntry(count);
        return entry == null ? null : entry.getValue();
    }

    /** @return the phase with that name, in any case */
    public Optional<OneBlockPhase> getPhase(String name) {
        return phases.values().stream().filter(p -> p.getPhaseName().equalsIgnoreCase(name)).findFirst();
    }
}
