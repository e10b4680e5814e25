package com.prilelor.client.combat;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.ConfigManager;
import com.prilelor.client.modules.combat.TargetSelectorModule;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Centralized target resolution for aim/rotation based modules.
 *
 * <p>Search walks {@code level.entitiesForRendering()} and filters out the local player, dead
 * entities, teammates (optional), entities invisible to the player, disallowed entity types,
 * targets beyond reach and, optionally, targets outside an FOV ring.
 */
public final class CombatTargetSelector {
    private CombatTargetSelector() {
    }

    public enum Sort {
        NEAREST,
        LOWEST_HEALTH,
        HIGHEST_HEALTH,
        CLOSEST_TO_CROSSHAIR
    }

    /**
     * Resolves the best target within {@code reach}. When {@code requireFov} is set only entities
     * within {@code ±maxAngleDegrees} of the current view direction are considered. Returns
     * {@code null} when no valid candidate exists. While Target Selector is on, its players, mobs, sort
     * and FOV ring stand in place of the caller's.
     */
    public static LivingEntity find(Minecraft mc, double reach, boolean players, boolean mobs, Sort sort,
                                    boolean requireFov, double maxAngleDegrees) {
        ConfigManager config = NebulaClient.config();
        boolean teamCheck = config == null || config.data().teamCheck;
        return find(mc, reach, players, mobs, sort, requireFov, maxAngleDegrees, teamCheck);
    }

    public static LivingEntity find(Minecraft mc, double reach, boolean players, boolean mobs, Sort sort,
                                    boolean requireFov, double maxAngleDegrees, boolean teamCheck) {
        if (mc == null || mc.level == null || mc.player == null) {
            return null;
        }
        if (NebulaClient.modules() != null && NebulaClient.modules().get("Target Selector") instanceof TargetSelectorModule global
                && global.isEnabled()) {
            players = global.players();
            mobs = global.mobs();
            sort = Sort.values()[global.sortIndex()];
            requireFov = true;
            maxAngleDegrees = global.maxAngle();
        }

        LivingEntity best = null;
        double bestScore = Double.MAX_VALUE;

        for (Entity entity : mc.level.entitiesForRendering()) {
            if (!(entity instanceof LivingEntity living) || living == mc.player || !living.isAlive()) {
                continue;
            }
            if (teamCheck && TeamChecker.isTeammate(mc, living)) {
                continue;
            }
            if (living.isInvisibleTo(mc.player)) {
                continue;
            }
            if (living instanceof Player) {
                if (!players) {
                    continue;
                }
            } else if (!mobs) {
                continue;
            }

            double distance = mc.player.distanceTo(living);
            if (distance > reach || distance < 0.01) {
                continue;
            }

            double angle = angleTo(mc, living);
            if (requireFov && Math.abs(angle) > maxAngleDegrees) {
                continue;
            }

            double score = switch (sort) {
                case LOWEST_HEALTH -> living.getHealth();
                case HIGHEST_HEALTH -> -living.getHealth();
                case CLOSEST_TO_CROSSHAIR -> Math.abs(angle);
                case NEAREST -> distance;
            };
            if (score < bestScore) {
                bestScore = score;
                best = living;
            }
        }

        return best;
    }

    /**
     * Yaw the player would need to face {@code target}, expressed as a wrapped delta in degrees.
     */
    public static double angleTo(Minecraft mc, LivingEntity target) {
        if (mc.player == null) {
            return 180.0;
        }
        double dx = target.getX() - mc.player.getX();
        double dz = target.getZ() - mc.player.getZ();
        float targetYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        return wrapDegrees(targetYaw - mc.player.getYRot());
    }

    private static double wrapDegrees(double angle) {
        while (angle > 180.0) {
            angle -= 360.0;
        }
        while (angle < -180.0) {
            angle += 360.0;
        }
        return angle;
    }

    /**
     * Pitch the player would need to look toward {@code target}'s eye position (delta degrees).
     */
    public static double pitchTo(Minecraft mc, LivingEntity target) {
        if (mc.player == null) {
            return 90.0;
        }
        Vec3 from = mc.player.getEyePosition();
        Vec3 to = target.getEyePosition();
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        double dz = to.z - from.z;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        float targetPitch = (float) Math.toDegrees(Math.atan2(-dy, horizontal));
        return targetPitch - mc.player.getXRot();
    }
}
