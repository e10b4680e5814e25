package com.prilelor.client.modules;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Module lifecycle hooks. Listeners are notified synchronously whenever a
 * module's enabled state changes.
 */
public final class ModuleEvents {

    /**
     * Listeners must not register new listeners while being notified; the for-each loop would
     * throw ConcurrentModificationException.
     */
    private static final List<Consumer<Module>> LISTENERS = new ArrayList<>();

    private ModuleEvents() {
    }

    public static void addListener(Consumer<Module> listener) {
        LISTENERS.add(listener);
    }

    /**
     * Package-private, so only module code fires it; listeners run in the order they were added.
     */
    static void changed(Module module) {
        for (Consumer<Module> listener : LISTENERS) {
            listener.accept(module);
        }
    }
}
