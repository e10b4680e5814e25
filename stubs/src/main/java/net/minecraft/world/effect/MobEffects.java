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
    public static final Holder<MobEffect> SPEED = register("speed", "Speed", 0x33EBFF);

    private MobEffects() {
    }

    private static Holder<MobEffect> register(String id, String name, int color) {
        Holder<MobEffect> h = new Holder.Reference<>(ResourceKey.create(Identifier.withDefaultNamespace("mob_effect"),
                Identifier.withDefaultNamespace(id)), new MobEffect(name, color));
        BY_NAME.put(id, h);
        return h;
    }

    /** The effect with this id path (e.g. "speed"), or null. */
    public static Holder<MobEffect> byName(String name) {
        return BY_NAME.get(name.startsWith("minecraft:") ? name.substring(10) : name);
    }
}
