// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client;

import net.minecraft.client.main.Console;

/** One option's value; a change is printed as {@code [option] name old -> new}. */
public class OptionInstance<T> {
    private final String name;
    private T value;

    public OptionInstance(String name, T initial) {
        this.name = name;
        this.value = initial;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (!java.util.Objects.equals(this.value, value)) {
            Console.print("option", name + " " + this.value + " -> " + value);
        }
        this.value = value;
    }
}
