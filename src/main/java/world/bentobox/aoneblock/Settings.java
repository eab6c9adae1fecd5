/*
 * Reads two on/off flags from the parsed config.yml; only a real boolean false turns one off, so a
 * quoted "false" still leaves it on.
 */
package world.bentobox.aoneblock;

import java.util.Map;

/**
 * The addon's settings, read from config.yml.
 */
public class Settings {

    private final boolean phaseFinales;
    private final boolean clearBlocks;

    /** A missing key counts as on. */
    public Settings(Map<String, Object> config) {
        phaseFinales = !Boolean.FALSE.equals(config.get("phase-finales"));
        clearBlocks = !Boolean.FALSE.equals(config.get("clear-blocks"));
    }

    public boolean isPhaseFinales() {
        return phaseFinales;
    }

    public boolean isClearBlocks() {
        return clearBlocks;
    }
}
