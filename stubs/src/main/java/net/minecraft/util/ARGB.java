// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.util;

/** Packed colour helpers. */
public final class ARGB {
    private ARGB() {
    }

    /** Swaps red and blue: ARGB to the ABGR order colour bytes have in vertex memory. */
    public static int toABGR(int argb) {
        return argb & 0xFF00FF00 | (argb & 0x00FF0000) >>> 16 | (argb & 0x000000FF) << 16;
    }
}
