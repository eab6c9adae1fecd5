// Stand-in for the host framework API.
package world.bentobox.bentobox.managers;

import java.util.*;

public class HooksManager {
    private final Map<String, Object> hooks = new HashMap<>();

    public void registerHook(String pluginName, Object hook) { hooks.put(pluginName, hook); }
    public Optional<Object> getHook(String pluginName) { return Optional.ofNullable(hooks.get(pluginName)); }
}
