// Stand-in for Fabric API: plain state that behaves as the API says; not Fabric's code.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.Minecraft;

/** Client tick events. */
public final class ClientTickEvents {
    public static final Event<EndTick> END_CLIENT_TICK = EventFactory.createArrayBacked(EndTick.class,
            ls -> mc -> {
                for (EndTick l : ls) {
                    l.onEndTick(mc);
                }
            });

    private ClientTickEvents() {
    }

    /** Called at the end of each client tick. */
    @FunctionalInterface
    public interface EndTick {
        void onEndTick(Minecraft client);
    }
}
