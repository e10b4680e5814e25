/*
 * Keeps the shared appearance values for the client interface. Other code reads most of them from
 * this module when it needs them, as Compass does with hudGlass. Animation speed and blur radius
 * are also pushed into the global Animation and BlurRenderer state by sync(). sync() runs once in
 * the constructor and again whenever either of those two settings changes.
 */
package com.prilelor.client.modules.ui;

import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.BlurRenderer;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.Animation;

/** Appearance of Nebula itself: the interface governs its own look. */
public final class GuiSettings extends com.prilelor.client.modules.Module {

    public final NumberSetting scale = add(new NumberSetting("Scale", "Size of the ClickGUI", 1.0, 0.6, 1.5, 0.05, "x"));
    public final NumberSetting animationSpeed = (NumberSetting) add(new NumberSetting("Animation speed",
            "Multiplier for every transition", 1.0, 0.25, 3.0, 0.05, "x"))
            .onChange(this::sync);
    public final NumberSetting opacity = add(new NumberSetting("Opacity",
            "Panel tint opacity over the blurred backdrop", 0.72, 0.2, 1.0, 0.01));
    public final NumberSetting radius = add(new NumberSetting("Radius",
            "Corner radius of components", 10, 0, 20, 1, "px"));
    public final NumberSetting borderWidth = add(new NumberSetting("Border width",
            "Thickness of panel borders", 1, 0, 3, 0.25, "px"));
    public final BoolSetting blur = add(new BoolSetting("Background blur",
            "Gaussian-blurred liquid glass panels", true));
    /**
     * Shown only while the blur toggle is on. A change reconfigures the blur renderer through
     * sync().
     */
    public final NumberSetting blurRadius = (NumberSetting) add(new NumberSetting("Blur radius",
            "Gaussian kernel radius", 6, 1, 16, 0.5))
            .visibleWhen(blur::isOn)
            .onChange(this::sync);
    /**
     * Has visibility tied to the blur toggle but no change hook, so it does not pass through
     * sync().
     */
    public final NumberSetting refraction = (NumberSetting) add(new NumberSetting("Refraction",
            "Edge lensing of glass panels", 0.6, 0.0, 1.5, 0.05))
            .visibleWhen(blur::isOn);
    public final NumberSetting glow = add(new NumberSetting("Glow", "Intensity of accent glows", 0.8, 0.0, 2.0, 0.05));
    public final BoolSetting hudGlass = add(new BoolSetting("HUD glass",
            "Blur behind HUD panels (costs a blur pass per frame)", true));

    public GuiSettings() {
        super("gui_settings", "GUI Settings",
                "Scale, animation, transparency and geometry of the interface", Category.INTERFACE, true, true);
        // Pushes the initial values into the global state, so animation speed and blur radius
        // match the settings before the user changes anything.
        sync();
    }

    private void sync() {
        Animation.setSpeedMultiplier(animationSpeed.floatValue());
        BlurRenderer.INSTANCE.configure(blurRadius.floatValue(), 2);
    }
}
