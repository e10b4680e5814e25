/*
 * Lowers texture filtering cost by forcing mipmap levels and the anisotropy option to 0 while
 * enabled. Enabling saves the two current values before applying. Each tick reapplies them, and
 * disabling restores the saved pair.
 */
package com.prilelor.client.modules.performance;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;

import net.minecraft.client.Minecraft;

public final class TextureAnimationReducerModule extends com.prilelor.client.core.Module {
    private final BooleanSetting noMipmaps = addSetting(new BooleanSetting("No Mipmaps", "Disable mipmapping", true));
    private final BooleanSetting noAnisotropy = addSetting(new BooleanSetting("No Anisotropy", "Disable anisotropic filtering", true));
    /**
     * User values captured at enable and written back on disable.
     */
    private int oldMipmaps; private int oldAnisotropy;
    public TextureAnimationReducerModule() { super("Texture Animation Reducer", "Lowers texture filtering cost", Category.PERFORMANCE); }
    /**
     * Reading before apply() matters; reversed, the saved values would already be 0.
     */
    @Override protected void onEnable(Minecraft mc) { oldMipmaps = mc.options.mipmapLevels().get(); oldAnisotropy = mc.options.maxAnisotropyBit().get(); apply(mc); }
    /**
     * Restores both values even if a toggle was off during the session.
     */
    @Override protected void onDisable(Minecraft mc) { mc.options.mipmapLevels().set(oldMipmaps); mc.options.maxAnisotropyBit().set(oldAnisotropy); }
    @Override public void onTick(Minecraft mc) { if (mc != null && mc.options != null) apply(mc); }
    /**
     * Each option is zeroed only when its toggle is set, so turning a toggle off mid-session stops
     * forcing it but does not restore it until disable.
     */
    private void apply(Minecraft mc) { if (mc == null || mc.options == null) return; if (noMipmaps.get()) mc.options.mipmapLevels().set(0); if (noAnisotropy.get()) mc.options.maxAnisotropyBit().set(0); }
}
