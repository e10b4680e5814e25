package com.prilelor.client.modules.visual;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Builds one player's stick skeleton as world-space joint positions, interpolated for the
 * partial tick.
 */
final class Skeleton {
    /**
     * Joint indices into x/y/z. COUNT sizes those arrays and must stay last. HEAD, BACK,
     * WEAPON_TIP and the wings get positions but belong to no bone below.
     */
    static final int HEAD = 0, NECK = 1, PELVIS = 2, L_SHOULDER = 3, R_SHOULDER = 4,
        L_HAND = 5, R_HAND = 6, L_HIP = 7, R_HIP = 8, L_FOOT = 9, R_FOOT = 10,
        BACK = 11, WEAPON_TIP = 12, L_WING = 13, R_WING = 14, COUNT = 15;

    /** bone endpoints, in joint indices */
    static final int[][] BONES = {
        {NECK, PELVIS}, {L_SHOULDER, R_SHOULDER}, {L_SHOULDER, L_HAND}, {R_SHOULDER, R_HAND},
        {L_HIP, R_HIP}, {L_HIP, L_FOOT}, {R_HIP, R_FOOT},
    };

    /** body-local → world: right·(side) + fwd·(fwd) + (0,up,0), times scale, plus base. The upright
     *  (ground) basis is used for every pose except flying, which builds its own flight-aligned
     *  basis below. */
    final double[] x = new double[COUNT], y = new double[COUNT], z = new double[COUNT];
    /**
     * Stays at the feet even in the flight pose, where only the private by is raised.
     */
    double baseX, baseY, baseZ; // feet position
    float height;
    boolean flying, holdingItem;

    private double bx, by, bz;
    private float fx, fy, fz;     // forward
    private float ux, uy, uz;     // up
    private float rx, rz;         // horizontal right, always from the body yaw
    private float s;              // player scale

    /** Re-derive the skeleton for partial tick {@code pt}. */
    void update(LocalPlayer p, float pt) {
        bx = Mth.lerp(pt, p.xo, p.getX());
        by = Mth.lerp(pt, p.yo, p.getY());
        bz = Mth.lerp(pt, p.zo, p.getZ());
        baseX = bx; baseY = by; baseZ = bz;
        height = p.getBbHeight();
        s = p.getScale();
        flying = p.isFallFlying() || p.isVisuallySwimming();
        holdingItem = !p.getMainHandItem().isEmpty();

        // rotLerp interpolates across the ±180° wrap instead of turning the long way round. The
        // product converts degrees to radians.
        float bodyYaw = Mth.rotLerp(pt, p.yBodyRotO, p.yBodyRot) * (float) (Math.PI / 180.0);
        // right axis stays horizontal in every pose
        rx = -Mth.cos(bodyYaw);
        rz = -Mth.sin(bodyYaw);

        // The flight rig places every joint itself, WEAPON_TIP included, so the swing maths below
        // is skipped.
        if (flying) { updateFlying(p, pt, bodyYaw); return; }

        fx = -Mth.sin(bodyYaw); fy = 0; fz = Mth.cos(bodyYaw);
        ux = 0; uy = 1; uz = 0;

        float pos = p.walkAnimation.position(pt);
        // Clamped so that fast movement cannot widen the limb swing past its walking amplitude.
        float spd = Math.min(1f, p.walkAnimation.speed(pt));
        float sw = Mth.cos(pos * 0.6662f) * spd;        // limb swing (walk + run cycle)
        float arm = sw * 0.9f;
        float leg = sw * 0.7f;
        // Attack progress 0→1 maps to sin(π·a). That is 0 at both ends with a 1.9 rad peak
        // mid-swing, and it is added only to the main arm.
        float swing = Mth.sin(p.getAttackAnim(pt) * (float) Math.PI) * 1.9f;
        boolean rightMain = p.getMainArm() == HumanoidArm.RIGHT;
        float rArm = -arm + (rightMain ? swing : 0);
        float lArm = arm + (rightMain ? 0 : swing);

        // Crouching lowers the head, neck, shoulders, back and wings. The pelvis and hips keep
        // their height.
        float crouch = p.isCrouching() ? -0.25f : 0f;
        local(HEAD, 0, 1.64f + crouch, 0.02f);
        local(NECK, 0, 1.41f + crouch, 0f);
        local(PELVIS, 0, 0.72f, 0f);
        local(R_SHOULDER, 0.35f, 1.29f + crouch, 0f);
        local(L_SHOULDER, -0.35f, 1.29f + crouch, 0f);
        limb(R_HAND, R_SHOULDER, rArm, 0.60f);
        limb(L_HAND, L_SHOULDER, lArm, 0.60f);
        local(R_HIP, 0.12f, 0.70f, 0f);
        local(L_HIP, -0.12f, 0.70f, 0f);
        limb(R_FOOT, R_HIP, leg, 0.66f);
        limb(L_FOOT, L_HIP, -leg, 0.66f);
        // back: between the shoulders, dropping toward the tail
        local(BACK, 0, 1.05f + crouch * 0.5f, -0.20f);
        // wings: flare out from the shoulders, trail behind in a V
        local(R_WING, 0.50f, 1.25f + crouch, -0.25f);
        local(L_WING, -0.50f, 1.25f + crouch, -0.25f);

        // weapon tip: 0.7 out from the held hand, along its swing angle
        int hand = rightMain ? R_HAND : L_HAND;
        // At ang 0 the tip points straight forward, and at π/2 straight up.
        float ang = rightMain ? rArm : lArm;
        float len = 0.7f * s;
        x[WEAPON_TIP] = x[hand] + (fx * Mth.cos(ang) + ux * Mth.sin(ang)) * len;
        y[WEAPON_TIP] = y[hand] + (fy * Mth.cos(ang) + uy * Mth.sin(ang)) * len;
        z[WEAPON_TIP] = z[hand] + (fz * Mth.cos(ang) + uz * Mth.sin(ang)) * len;
    }

    /** Flying/swimming: the whole rig rotates to the player's look pitch. fx/fy/fz = flight forward,
     *  ux/uy/uz = flight up, rx/rz = horizontal right. Arms sweep back, legs trail, wings spread. */
    private void updateFlying(LocalPlayer p, float pt, float bodyYaw) {
        float rotX = p.getViewXRot(pt) * (float) (Math.PI / 180.0);
        float cosx = Mth.cos(rotX), sinx = Mth.sin(rotX);
        float cosy = Mth.cos(bodyYaw), siny = Mth.sin(bodyYaw);
        // With r this forms an orthonormal basis: f·u = 0 for any yaw and pitch. At pitch 0, f is
        // the ground forward and u is world up. At 90° down, f is (0,-1,0).
        fx = -siny * cosx; fy = -sinx; fz = cosy * cosx;
        ux = -siny * sinx; uy = cosx;  uz = cosy * sinx;

        by += height * 0.5; // the flight rig sits at the body centre, not the feet

        // flight-local (side, up, fwd) per joint
        localF(HEAD, 0, 0.05f, 0.75f);
        localF(NECK, 0, 0f, 0.5f);
        localF(PELVIS, 0, 0f, -0.2f);
        localF(R_SHOULDER, 0.35f, 0f, 0.4f);
        localF(L_SHOULDER, -0.35f, 0f, 0.4f);
        localF(R_HAND, 0.40f, -0.05f, -0.15f);
        localF(L_HAND, -0.40f, -0.05f, -0.15f);
        localF(R_HIP, 0.12f, 0f, -0.22f);
        localF(L_HIP, -0.12f, 0f, -0.22f);
        localF(R_FOOT, 0.12f, 0f, -0.9f);
        localF(L_FOOT, -0.12f, 0f, -0.9f);
        localF(BACK, 0, 0.18f, 0.10f);
        localF(R_WING, 0.95f, 0.10f, -0.10f);
        localF(L_WING, -0.95f, 0.10f, -0.10f);
        localF(WEAPON_TIP, 0.45f, 0f, -0.30f);
    }

    /** side/up/fwd body-local joint position (body units → world). */
    private void local(int i, float side, float up, float fwd) {
        // Up is always world Y here, so this only suits the upright basis.
        x[i] = bx + (rx * side + fx * fwd) * s;
        y[i] = by + up * s;
        z[i] = bz + (rz * side + fz * fwd) * s;
    }

    /** flight-local: side along the horizontal right, up/fwd along the flight basis. */
    private void localF(int i, float side, float up, float fwd) {
        x[i] = bx + (rx * side + ux * up + fx * fwd) * s;
        y[i] = by + (uy * up + fy * fwd) * s;
        z[i] = bz + (rz * side + uz * up + fz * fwd) * s;
    }

    /** limb end after a forward swing of {@code angle} rad, anchored at the parent joint. */
    private void limb(int i, int from, float angle, float length) {
        // Angle 0 hangs straight down. Example: angle 0.5, length 0.60 and s 1 give 0.29 forward
        // and 0.53 down.
        float l = length * s;
        x[i] = x[from] + fx * Mth.sin(angle) * l;
        y[i] = y[from] - Mth.cos(angle) * l;
        z[i] = z[from] + fz * Mth.sin(angle) * l;
    }

    /** 0 = feet, 1 = head, by joint height */
    float heightFraction(int i) {
        // The 0.30 floor avoids dividing by a zero or tiny height. Example: a joint 0.9 above the
        // feet with height 1.8 gives 0.5.
        return Mth.clamp((float) ((y[i] - baseY) / Math.max(0.30f, height)), 0f, 1f);
    }
}
