// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

/** A thing in the world: id, position, rotation, velocity, size and flags. */
public abstract class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    /**
     * Built from the entity id, so runs repeat, unlike the game, which gives each entity a random
     * UUID.
     */
    protected UUID uuid = new UUID(0x5354414E44494EL, id);
    protected Level level;
    public double xo;
    public double yo;
    public double zo;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    private boolean removed;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private boolean swimming;
    private boolean invisible;
    private boolean inWater;
    public double fallDistance;
    private final float width;
    private final float height;
    private Component customName;
    private PlayerTeam team;

    protected Entity(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Places the entity without interpolation from its old position. */
    public void moveTo(double x, double y, double z) {
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = Math.clamp(xRot, -90.0F, 90.0F);
    }

    public float getViewXRot(float partialTick) {
        return partialTick == 1.0F ? xRot : xRotO + (xRot - xRotO) * partialTick;
    }

    public float getViewYRot(float partialTick) {
        return partialTick == 1.0F ? yRot : yRotO + (yRot - yRotO) * partialTick;
    }

    /** The unit vector the entity looks along. */
    public Vec3 getLookAngle() {
        double p = Math.toRadians(xRot);
        double yw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yw) * Math.cos(p), -Math.sin(p), Math.cos(yw) * Math.cos(p));
    }

    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public float getEyeHeight() {
        return height * 0.85F;
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, getEyeY(), z);
    }

    public float getBbWidth() {
        return width;
    }

    public float getBbHeight() {
        return height;
    }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2.0, y, z - width / 2.0, x + width / 2.0, y + height, z + width / 2.0);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    public double distanceToSqr(Vec3 v) {
        return distanceToSqr(v.x, v.y, v.z);
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        deltaMovement = new Vec3(dx, dy, dz);
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    /** Invisible entities are hidden from non-spectators. */
    public boolean isInvisibleTo(Player player) {
        // Spectators see invisible entities; the game also lets team members see each other when
        // their team allows it, which this stub does not check.
        return !player.isSpectator() && isInvisible();
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }

    public boolean isCrouching() {
        return shiftKeyDown && !swimming;
    }

    public boolean isSwimming() {
        return swimming;
    }

    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }

    public boolean isVisuallySwimming() {
        return swimming;
    }

    public boolean isInWater() {
        return inWater;
    }

    public void setInWater(boolean inWater) {
        this.inWater = inWater;
    }

    public void resetFallDistance() {
        fallDistance = 0;
    }

    /** The type's name, e.g. "End Crystal" for EndCrystal. */
    protected Component getTypeName() {
        // Derived from the class name, unlike the game, which uses the entity type's translated
        // name.
        return Component.literal(getClass().getSimpleName().replaceAll("([a-z])([A-Z])", "$1 $2"));
    }

    public Component getName() {
        return customName != null ? customName : getTypeName();
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component name) {
        customName = name;
    }

    public PlayerTeam getTeam() {
        return team;
    }

    public void setTeam(PlayerTeam team) {
        this.team = team;
    }

    /** The name in the team's colour, as chat and name tags show it. */
    public Component getDisplayName() {
        // Only the team colour is applied; the game also adds the team prefix and suffix and a
        // hover event.
        MutableComponent name = Component.literal(getName().getString());
        if (team != null && team.getColor() != null) {
            name.withStyle(Style.EMPTY.withColor(team.getColor()));
        }
        return name;
    }

    /** One game tick: remembers the old position and rotation, moves by the velocity. */
    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        yRotO = yRot;
        xRotO = xRot;
        // Moves straight by the velocity with no collision, gravity or drag, unlike the game,
        // where movement goes through collision checks.
        Vec3 v = deltaMovement;
        if (v.lengthSqr() > 0) {
            setPos(x + v.x, y + v.y, z + v.z);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id;
    }
}
