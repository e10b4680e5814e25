/*
 * Keeps a short in-memory list of on-screen toast messages. push appends a timestamped entry, tick
 * removes entries older than the current lifetime, and render draws the remaining entries stacked
 * downward, fading each one in and out. The lifetime is re-read from the Notifications module on
 * every check, so a changed Duration setting also applies to messages already showing. All state
 * lives in one static list that the three methods share without locking.
 */
package com.prilelor.client.core;

import com.prilelor.client.NebulaClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class NotificationManager {
    /**
     * Ordered oldest first, so index 0 is the entry that push evicts once the list holds more than
     * six.
     */
    private static final List<Notification> NOTIFICATIONS = new ArrayList<>();
    /** Fallback lifetime when the Notifications module or its setting is unavailable. */
    private static final long DEFAULT_LIFETIME_MS = 3_200L;

    /** Reads the user-tunable "Duration" setting (seconds) from the Notifications module. */
    private static long lifetimeMs() {
        try {
            Module notifications = NebulaClient.modules() == null ? null : NebulaClient.modules().get("Notifications");
            if (notifications != null && notifications.setting("Duration") instanceof FloatSetting duration) {
                // Converts seconds to milliseconds with a 500 ms floor; for example, 0.2 gives
                // 200, which is raised to 500, and 2.5 gives 2500.
                return Math.max(500L, (long) (duration.get() * 1_000));
            }
        } catch (RuntimeException ignored) {
        }
        return DEFAULT_LIFETIME_MS;
    }

    private NotificationManager() {
    }

    public static void push(String message) {
        push(message, ThemeManager.accent());
    }

    public static void push(String message, int color) {
        if (message == null || message.isBlank()) {
            return;
        }
        // While the module manager is still null, messages are queued anyway; they are dropped
        // only when a manager exists and reports Notifications as disabled.
        if (NebulaClient.modules() != null && !NebulaClient.modules().isEnabled("Notifications")) {
            return;
        }
        NOTIFICATIONS.add(new Notification(message, color, System.currentTimeMillis()));
        // Adding a seventh entry evicts the oldest, so at most six are ever drawn.
        if (NOTIFICATIONS.size() > 6) {
            NOTIFICATIONS.remove(0);
        }
    }

    public static void tick() {
        long now = System.currentTimeMillis();
        Iterator<Notification> iterator = NOTIFICATIONS.iterator();
        while (iterator.hasNext()) {
            // The lifetime is looked up again for each entry, so the module setting is read once
            // per live notification on every tick.
            if (now - iterator.next().created > lifetimeMs()) {
                iterator.remove();
            }
        }
    }

    public static void render(GuiGraphicsExtractor ctx, Font font, int x, int y) {
        int offset = 0;
        for (Notification notification : NOTIFICATIONS) {
            long age = System.currentTimeMillis() - notification.created;
            long lifetime = lifetimeMs();
            // Fades in over the first 180 ms and out over the last 400 ms. With a lifetime of
            // 3200: at age 90 this gives min(0.5, 7.775) = 0.5, and at age 3000 it gives 200/400 =
            // 0.5. Past the lifetime the value is negative until tick removes the entry.
            float alpha = Math.min(1.0F, Math.min(age / 180.0F, (lifetime - age) / 400.0F));
            int faded = withAlpha(notification.color, alpha);
            // The box is the text width plus 24 px of padding, but never narrower than 140 px.
            int width = Math.max(140, font.width(notification.message) + 24);
            ctx.fill(x, y + offset, x + width, y + offset + 22, withAlpha(0xFF12121C, alpha));
            ctx.fill(x, y + offset, x + 3, y + offset + 22, faded);
            ctx.text(font, Component.literal(notification.message), x + 10, y + offset + 6, faded);
            // Each row is a 22 px box plus a 4 px gap.
            offset += 26;
        }
    }

    private static int withAlpha(int color, float alpha) {
        // Scales the colour's existing alpha byte rather than replacing it, so a fully transparent
        // colour stays invisible. The clamp turns a negative fade factor into 0.
        int a = Math.max(0, Math.min(255, (int) (((color >>> 24) & 0xFF) * alpha)));
        return (a << 24) | (color & 0x00FFFFFF);
    }

    private static final class Notification {
        private final String message;
        private final int color;
        private final long created;

        private Notification(String message, int color, long created) {
            this.message = message;
            this.color = color;
            this.created = created;
        }
    }
}
