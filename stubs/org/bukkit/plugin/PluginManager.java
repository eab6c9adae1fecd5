// Stand-in for the server API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;

public class PluginManager {
    private record Handler(Listener listener, Method method, EventHandler info) {}

    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getMethods()) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
                handlers.add(new Handler(listener, m, m.getAnnotation(EventHandler.class)));
            }
        }
        handlers.sort(Comparator.comparing(h -> h.info().priority()));
    }

    public void callEvent(Event event) {
        for (Handler h : List.copyOf(handlers)) {
            if (h.method().getParameterTypes()[0].isInstance(event)
                    && !(h.info().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled())) {
                try {
                    h.method().invoke(h.listener(), event);
                } catch (ReflectiveOperationException e) {
                    // Stops the dispatch and throws, whereas Bukkit logs a failing handler and
                    // goes on to the next.
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
