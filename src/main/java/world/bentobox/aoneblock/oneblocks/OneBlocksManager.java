package world.bentobox.aoneblock.oneblocks;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Function;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.eclipse.jdt.annotation.Nullable;

import world.bentobox.aoneblock.AOneBlock;

/**
 * Loads the phases from phases.yml, where each phase is keyed by the count at which it starts.
 */
public class OneBlocksManager {

    private static final String PHASES_FILE = "phases.yml";
    private final AOneBlock addon;
    private final TreeMap<Integer, OneBlockPhase> phases = new TreeMap<>();

    public OneBlocksManager(AOneBlock addon) {
        this.addon = addon;
    }

    /**
     * Loads the phases file from the data folder, copying it from the jar on first start.
     */
    public void loadPhases() {
        phases.clear();
        Map<?, ?> file = addon.loadYaml(PHASES_FILE);
        file.forEach((start, value) -> {
            Map<?, ?> section = (Map<?, ?>) value;
            String name = String.valueOf(section.get("name"));
            PhaseFinale finale = section.get("finale") instanceof Map<?, ?> f ? finale(f) : null;
            phases.put(Integer.valueOf(start.toString()), new OneBlockPhase(name, start.toString(), finale));
        });
    }

    private static PhaseFinale finale(Map<?, ?> s) {
        Object boss = s.get("boss");
        Object mythicBoss = s.get("mythicBoss");
        return new PhaseFinale(String.valueOf(s.get("name")), boss == null ? null : EntityType.valueOf(upper(boss)),
                mythicBoss == null ? null : mythicBoss.toString(), number(s, "mythicLevel"),
                number(s, "scale"), number(s, "health"), number(s, "damage"), number(s, "speed"),
                counts(s.get("minions"), k -> EntityType.valueOf(upper(k))),
                counts(s.get("mythicMinions"), Function.identity()), Boolean.TRUE.equals(s.get("voidRespawn")),
                counts(s.get("drops"), k -> Material.valueOf(upper(k))), strings(s.get("commands")),
                strings(s.get("firstTimeCommands")));
    }

    private static String upper(Object o) {
        return o.toString().toUpperCase(Locale.ENGLISH);
    }

    private static double number(Map<?, ?> s, String key) {
        return s.get(key) instanceof Number n ? n.doubleValue() : 0;
    }

    private static <K> Map<K, Integer> counts(@Nullable Object o, Function<String, K> key) {
        Map<K, Integer> map = new LinkedHashMap<>();
        if (o instanceof Map<?, ?> m) {
            m.forEach((k, v) -> map.put(key.apply(k.toString()), ((Number) v).intValue()));
        }
        return map;
    }

    private static List<String> strings(@Nullable Object o) {
        return o instanceof List<?> l ? l.stream().map(String::valueOf).toList() : List.of();
    }

    /**
     * @param count block count
     * @return the phase with the highest start at or below the count, or {@code null} if none
     */
    public @Nullable OneBlockPhase getPhase(int count) {
        Entry<Integer, OneBlockPhase> entry = phases.floorEntry(count);
        return entry == null ? null : entry.getValue();
    }

    /**
     * @param name phase name, in any case
     * @return the phase with that name
     */
    public Optional<OneBlockPhase> getPhase(String name) {
        return phases.values().stream().filter(p -> p.getPhaseName().equalsIgnoreCase(name)).findFirst();
    }
}
