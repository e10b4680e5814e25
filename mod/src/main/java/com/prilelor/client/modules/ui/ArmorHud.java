/*
 * Draws a HUD row of the player's armour and, optionally, both held items. Each item sits in a
 * rounded slot with an optional durability bar and remaining-uses number. The inner Element
 * rebuilds two parallel lists, stacks and occupied, from the player on each width, visibility and
 * render call. It then lays the slots out left to right at a fixed pitch inside a scaled pose. The
 * two position settings are registered here and handed to HudElement.
 */
package com.prilelor.client.modules.ui;

import com.prilelor.client.gui.hud.HudElement;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * Armour and held-item display with durability colouring.
 */
public final class ArmorHud extends Module {

    public final BoolSetting showHands = add(
            new BoolSetting("Hands", "Include main and off hand", true));
    public final BoolSetting showDurability = add(
            new BoolSetting("Durability bar", "Colour bar under each item", true));
    public final BoolSetting showNumbers = add(
            new BoolSetting("Numbers", "Remaining uses in the corner", false));
    public final BoolSetting showWhenEmpty = add(
            new BoolSetting("Empty slots", "Keep a placeholder when a slot is empty", false));
    public final NumberSetting scale = add(
            new NumberSetting("Scale", "Widget size", 1.0, 0.6, 1.6, 0.05, "x"));

    /**
     * Registering these through add puts them in this module's settings list, so resetSettings and
     * the settings UI include them alongside the toggles above.
     */
    private final NumberSetting posX = add(HudElement.position("Armor X", 0.995));
    private final NumberSetting posY = add(HudElement.position("Armor Y", 0.08));

    public final HudElement element = new Element();

    public ArmorHud() {
        super("armor_hud", "Armor HUD", "Equipment slots with live durability",
                Category.INTERFACE);
    }

    private final class Element extends HudElement {

        private static final float SLOT = 20f;
        private static final float GAP = 4f;

        /**
         * These lists are parallel: occupied.get(i) is true exactly when stacks.get(i) is
         * non-empty. update clears and refills both together.
         */
        private final List<ItemStack> stacks = new ArrayList<>();
        private final List<Boolean> occupied = new ArrayList<>();

        Element() {
            super(ArmorHud.this, "Armor HUD", posX, posY);
        }

        /**
         * With no player and no preview, both lists stay empty. In preview with no player, every
         * slot gets ItemStack.EMPTY, so four or six empty placeholders are drawn. The order is
         * head, chest, legs and feet, then main hand and off hand when Hands is on.
         */
        private void update(boolean preview) {
            stacks.clear();
            occupied.clear();
            LocalPlayer player = Minecraft.getInstance().player;
            if (player == null && !preview) {
                return;
            }
            EquipmentSlot[] armor = {EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                    EquipmentSlot.LEGS, EquipmentSlot.FEET};
            for (EquipmentSlot slot : armor) {
                ItemStack s = player == null ? ItemStack.EMPTY : player.getItemBySlot(slot);
                stacks.add(s);
                occupied.add(!s.isEmpty());
            }
            if (showHands.isOn()) {
                ItemStack main = player == null ? ItemStack.EMPTY : player.getMainHandItem();
                ItemStack off = player == null ? ItemStack.EMPTY : player.getOffhandItem();
                stacks.add(main); occupied.add(!main.isEmpty());
                stacks.add(off); occupied.add(!off.isEmpty());
            }
        }

        /**
         * Preview always counts as visible. Otherwise the widget needs at least one filled slot,
         * unless Empty slots is on.
         */
        private boolean anythingVisible(boolean preview) {
            if (preview) return true;
            if (showWhenEmpty.isOn()) return true;
            for (boolean f : occupied) if (f) return true;
            return false;
        }

        @Override
        public float width() {
            update(false);
            int n = 0;
            for (int i = 0; i < stacks.size(); i++) {
                if (occupied.get(i) || showWhenEmpty.isOn()) n++;
            }
            // Counts the slots drawn outside preview. Example: with 3 of 6 filled, Empty slots off
            // and scale 1, the width is 3*20 + 2*4 = 68. When n is 0, the gap term is clamped to 0
            // and the width is 0.
            return (n * SLOT + Math.max(0, n - 1) * GAP) * scale.floatValue();
        }

        @Override
        public float height() {
            // The extra 4 units hold the durability strip, which is drawn at SLOT + 1 and is 2
            // tall. It is reserved whenever the setting is on, even if no item is damaged.
            return (SLOT + (showDurability.isOn() ? 4 : 0)) * scale.floatValue();
        }

        @Override
        public boolean isVisible() {
            // Refreshes the lists first, because the answer depends on the current equipment.
            update(false);
            return super.isVisible() && anythingVisible(false);
        }

        @Override
        public void render(GuiGraphicsExtractor g, Theme t, float x, float y, boolean preview) {
            update(preview);
            if (stacks.isEmpty() || !anythingVisible(preview)) return;

            float s = scale.floatValue();
            g.pose().pushMatrix();
            g.pose().translate(x, y);
            g.pose().scale(s, s);

            float cx = 0f;
            for (int i = 0; i < stacks.size(); i++) {
                ItemStack stack = stacks.get(i);
                boolean filled = occupied.get(i);
                // Outside preview, empty slots are skipped unless Empty slots is on. Skipped slots
                // do not advance cx, so the remaining slots close up.
                if (!filled && !showWhenEmpty.isOn() && !preview) continue;

                int fill = filled ? ColorUtil.withAlpha(t.panel(), 0.62f) : ColorUtil.withAlpha(t.panel(), 0.28f);
                // The corner radius follows the theme but is capped at 8. Below the radius of 10
                // that would make a 20-unit slot fully round.
                RoundedRenderer.rect(g, cx, 0f, SLOT, SLOT,
                        Math.min(t.radius(), 8f), fill, 1f, t.border());
                if (!filled) {
                    // Empty slot placeholder.
                    RoundedRenderer.rect(g, cx + SLOT / 2f - 4f, SLOT / 2f - 0.75f,
                            8f, 1.5f, 0.75f, ColorUtil.withAlpha(t.textDim(), 0.35f));
                    // Placeholder slots still advance cx by the same 24-unit pitch as filled ones.
                    cx += SLOT + GAP;
                    continue;
                }
                g.item(stack, (int) cx, 0);
                if (showDurability.isOn() && stack.isDamaged()) {
                    // This is the fraction of durability left, and Math.max(1, ...) keeps the
                    // divisor non-zero. Example: with max 250 and damage 50, frac is 0.8 and the
                    // bar is 17 * 0.8 = 13.6 wide. The bar never drops below 2, so a nearly broken
                    // item still shows a sliver.
                    float frac = 1f - (float) stack.getDamageValue()
                            / Math.max(1, stack.getMaxDamage());
                    int bar = ColorUtil.mix(0xFFE1433D, 0xFF3DDC5B, frac);
                    RoundedRenderer.rect(g, cx + 1.5f, SLOT + 1f,
                            SLOT - 3f, 2f, 1f, ColorUtil.withAlpha(0xFFFFFFFF, 0.10f));
                    RoundedRenderer.rect(g, cx + 1.5f, SLOT + 1f,
                            Math.max(2f, (SLOT - 3f) * frac), 2f, 1f, bar);
                }
                if (showNumbers.isOn() && stack.isDamaged()) {
                    // Remaining uses equals max damage minus damage, e.g. 250 - 50 = 200. The text
                    // is drawn at 0.62 scale and right-aligned 3 units inside the slot's right
                    // edge.
                    int left = stack.getMaxDamage() - stack.getDamageValue();
                    String n = Integer.toString(left);
                    RenderUtils.text(g, n, cx + SLOT - 3f
                            - RenderUtils.width(n, RenderUtils.NFont.TEXT) * 0.62f,
                            SLOT - 8f, 0xFFFFFFFF, RenderUtils.NFont.TEXT, 0.62f);
                }
                cx += SLOT + GAP;
            }
            // The only early return in render comes before pushMatrix, so push and pop stay
            // paired.
            g.pose().popMatrix();
        }
    }
}
