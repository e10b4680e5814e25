/*
 * Exercises the setting classes directly, without a game: how numbers clamp and snap to their
 * step, how modes refuse unknown values, when change hooks fire, how visibility follows another
 * setting and what reset does. Each test builds its own settings, so no state is shared.
 */
package com.prilelor.client.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonPrimitive;

import org.junit.jupiter.api.Test;

/** The rules the GUI and the config rest on: clamping, snapping, mode values, hooks and reset. */
class SettingsTest {

    @Test
    void numbersClampAndSnapToTheStep() {
        // Default 1.0, range 0.2 to 2.0, step 0.05 and suffix "x".
        NumberSetting size = new NumberSetting("Size", "", 1.0, 0.2, 2.0, 0.05, "x");
        // 0.337 snaps to the nearest step, 0.35.
        size.set(0.337);
        assertEquals(0.35, size.get());
        size.set(5.0);
        assertEquals(2.0, size.get());
        // A negative fraction clamps to the minimum, 0.2.
        size.setFraction(-0.4);
        assertEquals(0.2, size.get());
        // Half of the 0.2 to 2.0 range is 0.2 + 0.9 = 1.1, shown with two decimals.
        size.setFraction(0.5);
        assertEquals("1.10x", size.display());
        // Values loaded from JSON snap as well: 0.71 becomes 0.70.
        size.fromJson(new JsonPrimitive(0.71));
        assertEquals("0.70x", size.display());
    }

    @Test
    void modesIgnoreUnknownValues() {
        ModeSetting style = new ModeSetting("Style", "", "Dot", "Cross", "Dot");
        style.set("Circle");
        // Neither "Circle" nor "Ring" is a mode, so the default "Dot" stays.
        style.fromJson(new JsonPrimitive("Ring"));
        assertTrue(style.is("Dot"));
        style.set("Cross");
        assertTrue(style.is("Cross"));
    }

    @Test
    void hooksFireOnLaterChangesAndVisibilityFollowsItsCondition() {
        BoolSetting blur = new BoolSetting("Blur", "", true);
        int[] changes = {0};
        NumberSetting radius = (NumberSetting) new NumberSetting("Radius", "", 6, 1, 16, 0.5)
                .visibleWhen(blur::isOn).onChange(() -> changes[0]++);
        // Setting the current value again does not fire the hook.
        radius.set(6.0);
        assertEquals(0, changes[0]);
        // 8.2 snaps to the 0.5 step as 8.0 and fires the hook once.
        radius.set(8.2);
        assertEquals(8.0, radius.get());
        assertEquals(1, changes[0]);
        blur.toggle();
        assertFalse(radius.isVisible());
        // Reset back to 6 also counts as a change.
        radius.reset();
        assertEquals(6.0, radius.get());
        assertEquals(2, changes[0]);
    }

    @Test
    void keysShowTheirNameAndActionsAreNeverSaved() {
        KeybindSetting key = new KeybindSetting("Keybind", "", -1);
        assertEquals("None", key.display());
        key.set(344);
        assertEquals("Right Shift", key.display());
        // Key 82 is shown as "R".
        key.set(82);
        assertEquals("R", key.display());
        int[] runs = {0};
        ActionSetting action = new ActionSetting("Reapply", "", () -> runs[0]++);
        action.run();
        // Reset does not run the action, so it ran only once.
        action.reset();
        assertEquals(1, runs[0]);
        assertNull(action.toJson());
    }
}
