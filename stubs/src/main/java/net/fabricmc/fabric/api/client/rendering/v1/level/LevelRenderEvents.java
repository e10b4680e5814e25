// Stand-in for Fabric API: plain state that behaves as the API says; not Fabric's code.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

/** Level render events. */
public final class LevelRenderEvents {
    /** After the main (opaque and entity) part of the level is drawn, before the GUI. */
    public static final Event<EndMain> END_MAIN = EventFactory.createArrayBacked(EndMain.class,
            ls -> context -> {
                for (EndMain l : ls) {
                    l.endMain(context);
                }
            });

    private LevelRenderEvents() {
    }

    @FunctionalInterface
    public interface EndMain {
        void endMain(LevelRenderContext context);
    }
}
