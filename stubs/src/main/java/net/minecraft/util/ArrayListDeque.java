// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.util;

/** A list that is also used as a double-ended queue. */
public class ArrayListDeque<T> extends java.util.ArrayList<T> {
}
