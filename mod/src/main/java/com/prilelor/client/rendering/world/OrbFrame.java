package com.prilelor.client.rendering.world;

/**
 * One frame of orbit orbs, filled by the Player Orbit module and drawn by {@link OrbRenderer}.
 * Positions are relative to the camera; the first {@link #count} entries are valid.
 */
public final class OrbFrame {

    /** Room for the Count setting's maximum of 16 orbs. */
    public static final int MAX = 16;

    public final float[] x = new float[MAX];
    public final float[] y = new float[MAX];
    public final float[] z = new float[MAX];
    public final float[] radius = new float[MAX];
    public final int[] color = new int[MAX];
    public int count;

    /** Seconds on the module's clock. */
    public float time;
    public float intensity;
    public float haloIntensity;
    /** Halo radius as a multiple of the orb radius. */
    public float haloScale;
    public boolean bloom;
    public float bloomStrength;
    public float bloomRadius;
}
