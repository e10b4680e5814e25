// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.player;

import java.util.ArrayList;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.main.Console;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.phys.Vec3;

/** The player this client controls: falls under gravity when not on ground and lands on solid blocks. */
public class LocalPlayer extends AbstractClientPlayer {
    private boolean sneakKey;

    public LocalPlayer(GameProfile profile) {
        super(profile);
    }

    @Override
    public void tick() {
        // A press or release of the sneak key starts or stops sneaking.
        boolean key = net.minecraft.client.Minecraft.getInstance().options.keyShift.isDown();
        if (key != sneakKey) {
            sneakKey = key;
            setShiftKeyDown(key);
        }
        double startY = getY();
        if (getDeltaMovement().y > 0) {
            setOnGround(false);
        }
        super.tick();
        Vec3 v = getDeltaMovement();
        if (!onGround() && v.y < 0 && level != null) {
            BlockPos feet = blockPosition();
            if (!level.getBlockState(feet).getShape(level, feet).isEmpty()) {
                setPos(getX(), feet.getY() + 1, getZ());
                setOnGround(true);
            }
        }
        if (!onGround() && getY() < startY) {
            fallDistance += startY - getY();
        }
        double h = onGround() ? 0.546 : 0.91;
        double vy = onGround() ? 0 : getAbilities().flying ? v.y * 0.6 : (v.y - 0.08) * 0.98;
        setDeltaMovement(cut(v.x * h), cut(vy), cut(v.z * h));
        if (onGround()) {
            fallDistance = 0;
        }
    }

    /** Asks the server to respawn the dead player; its answer restores health, food and effects: {@code [player] respawned}. */
    public void respawn() {
        setHealth(getMaxHealth());
        getFoodData().setFoodLevel(20);
        for (MobEffectInstance e : new ArrayList<>(getActiveEffects())) {
            removeEffect(e.getEffect());
        }
        Console.print("player", "respawned");
    }

    private static double cut(double d) {
        return Math.abs(d) < 0.003 ? 0 : d;
    }
}
