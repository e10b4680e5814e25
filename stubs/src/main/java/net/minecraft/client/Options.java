// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client;

import java.util.Arrays;
import java.util.stream.Stream;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ParticleStatus;

/** The game's options and its own key mappings (SDL scancodes; mouse buttons 1 left, 2 middle, 3 right). */
public class Options {
    /**
     * Nothing in this stub reads or writes an options file, unlike the game, whose Options loads
     * its saved options when it is built.
     */
    private static final KeyMapping.Category MOVEMENT = KeyMapping.Category.register(Identifier.withDefaultNamespace("movement"));
    private static final KeyMapping.Category GAMEPLAY = KeyMapping.Category.register(Identifier.withDefaultNamespace("gameplay"));
    private static final KeyMapping.Category INVENTORY = KeyMapping.Category.register(Identifier.withDefaultNamespace("inventory"));
    public final KeyMapping keyUp = new KeyMapping("key.forward", InputConstants.Type.KEYBOARD, 26, MOVEMENT);
    public final KeyMapping keyLeft = new KeyMapping("key.left", InputConstants.Type.KEYBOARD, 4, MOVEMENT);
    public final KeyMapping keyDown = new KeyMapping("key.back", InputConstants.Type.KEYBOARD, 22, MOVEMENT);
    public final KeyMapping keyRight = new KeyMapping("key.right", InputConstants.Type.KEYBOARD, 7, MOVEMENT);
    public final KeyMapping keyJump = new KeyMapping("key.jump", InputConstants.Type.KEYBOARD, 44, MOVEMENT);
    public final KeyMapping keyShift = new KeyMapping("key.sneak", InputConstants.Type.KEYBOARD, 225, MOVEMENT);
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 1, GAMEPLAY);
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, 3, GAMEPLAY);
    public final KeyMapping[] keyHotbarSlots = new KeyMapping[9];
    /** Every key mapping of the game's own. */
    public final KeyMapping[] keyMappings;
    private CameraType cameraType = CameraType.FIRST_PERSON;
    private final OptionInstance<Boolean> ambientOcclusion = new OptionInstance<>("ambientOcclusion", true);
    private final OptionInstance<Double> chunkSectionFadeInTime = new OptionInstance<>("chunkSectionFadeInTime", 0.75);
    private final OptionInstance<Integer> cloudRange = new OptionInstance<>("cloudRange", 128);
    private final OptionInstance<CloudStatus> cloudStatus = new OptionInstance<>("cloudStatus", CloudStatus.FANCY);
    private final OptionInstance<Double> entityDistanceScaling = new OptionInstance<>("entityDistanceScaling", 1.0, v -> v >= 0.5 && v <= 5.0);
    private final OptionInstance<Boolean> entityShadows = new OptionInstance<>("entityShadows", true);
    private final OptionInstance<Integer> fov = new OptionInstance<>("fov", 70, v -> v >= 30 && v <= 110);
    private final OptionInstance<Boolean> hideLightningFlash = new OptionInstance<>("hideLightningFlash", false);
    private final OptionInstance<Integer> maxAnisotropyBit = new OptionInstance<>("maxAnisotropyBit", 1);
    private final OptionInstance<Integer> mipmapLevels = new OptionInstance<>("mipmapLevels", 4);
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>("particles", ParticleStatus.ALL);
    private final OptionInstance<PrioritizeChunkUpdates> prioritizeChunkUpdates = new OptionInstance<>("prioritizeChunkUpdates", PrioritizeChunkUpdates.NONE);
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>("renderDistance", 12);
    private final OptionInstance<Boolean> toggleSprint = new OptionInstance<>("toggleSprint", false);
    private final OptionInstance<Boolean> vignette = new OptionInstance<>("vignette", true);
    private final OptionInstance<Integer> weatherRadius = new OptionInstance<>("weatherRadius", 10);

    public Options() {
        for (int i = 0; i < 9; i++) {
            keyHotbarSlots[i] = new KeyMapping("key.hotbar." + (i + 1), InputConstants.Type.KEYBOARD, 30 + i, INVENTORY);
        }
        // The game's own list holds many more mappings (inventory, chat, drop and others); this
        // stub lists only these seventeen, the eight above plus nine hotbar slots.
        keyMappings = Stream.concat(Stream.of(keyUp, keyLeft, keyDown, keyRight, keyJump, keyShift, keyAttack, keyUse),
                Arrays.stream(keyHotbarSlots)).toArray(KeyMapping[]::new);
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType type) {
        cameraType = type;
    }

    public OptionInstance<Boolean> ambientOcclusion() {
        return ambientOcclusion;
    }

    public OptionInstance<Double> chunkSectionFadeInTime() {
        return chunkSectionFadeInTime;
    }

    public OptionInstance<Integer> cloudRange() {
        return cloudRange;
    }

    public OptionInstance<CloudStatus> cloudStatus() {
        return cloudStatus;
    }

    public OptionInstance<Double> entityDistanceScaling() {
        return entityDistanceScaling;
    }

    public OptionInstance<Boolean> entityShadows() {
        return entityShadows;
    }

    public OptionInstance<Integer> fov() {
        return fov;
    }

    public OptionInstance<Boolean> hideLightningFlash() {
        return hideLightningFlash;
    }

    public OptionInstance<Integer> maxAnisotropyBit() {
        return maxAnisotropyBit;
    }

    public OptionInstance<Integer> mipmapLevels() {
        return mipmapLevels;
    }

    public OptionInstance<ParticleStatus> particles() {
        return particles;
    }

    public OptionInstance<PrioritizeChunkUpdates> prioritizeChunkUpdates() {
        return prioritizeChunkUpdates;
    }

    public OptionInstance<Integer> renderDistance() {
        return renderDistance;
    }

    public OptionInstance<Boolean> toggleSprint() {
        return toggleSprint;
    }

    public OptionInstance<Boolean> vignette() {
        return vignette;
    }

    public OptionInstance<Integer> weatherRadius() {
        return weatherRadius;
    }
}
