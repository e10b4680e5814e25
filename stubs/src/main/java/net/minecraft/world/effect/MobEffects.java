// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** The effect registry. */
public final class MobEffects {
    private static final Map<String, Holder<MobEffect>> BY_NAME = new LinkedHashMap<>();
    public static final Holder<MobEffect> SPEED = register("speed", "Speed", 0x33EBFF, true);
    public static final Holder<MobEffect> SLOWNESS = register("slowness", "Slowness", 0x8BAFE0, false);
    public static final Holder<MobEffect> HASTE = register("haste", "Haste", 0xD9C043, true);
    public static final Holder<MobEffect> STRENGTH = register("strength", "Strength", 0xFFC700, true);
    public static final Holder<MobEffect> JUMP_BOOST = register("jump_boost", "Jump Boost", 0xFDFF84, true);
    public static final Holder<MobEffect> REGENERATION = register("regeneration", "Regeneration", 0xCD5CAB, true);
    public static final Holder<MobEffect> RESISTANCE = register("resistance", "Resistance", 0x9146F0, true);
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", "Fire Resistance", 0xFF9900, true);
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility", "Invisibility", 0xF6F6F6, true);
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision", "Night Vision", 0xC2FF66, true);
    public static final Holder<MobEffect> ABSORPTION = register("absorption", "Absorption", 0x2552A5, true);
    public static final Holder<MobEffect> POISON = register("poison", "Poison", 0x87A363, false);
    public static final Holder<MobEffect> WITHER = register("wither", "Wither", 0x736156, false);
    public static final Holder<MobEffect> WEAKNESS = register("weakness", "Weakness", 0x484D48, false);
    public static final Holder<MobEffect> BLINDNESS = register("blindness", "Blindness", 0x1F1F23, false);
    public static final Holder<MobEffect> SLOW_FALLING = register("slow_falling", "Slow Falling", 0xF3CFB9, true);

    private MobEffects() {
    }

    private static Holder<MobEffect> register(String id, String name, int color, boolean beneficial) {
        Holder<MobEffect> h = new Holder.Reference<>(ResourceKey.create(Identifier.withDefaultNamespace("mob_effect"),
                Identifier.withDefaultNamespace(id)), new MobEffect(name, color, beneficial));
        BY_NAME.put(id, h);
        return h;
    }

    /** The effect with this id path (e.g. "speed"), or null. */
    public static Holder<MobEffect> byName(String name) {
        return BY_NAME.get(name.startsWith("minecraft:") ? name.substring(10) : name);
    }
}
