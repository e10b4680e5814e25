// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client;

import java.util.function.Predicate;

import net.minecraft.client.main.Console;

/**
 * One option's value; a change is printed as {@code [option] name old -> new}. A value the option doesn't take is
 * refused as the game does: {@code [option] illegal value V for name}, and the option falls back to its initial value.
 */
public class OptionInstance<T> {
    private final String name;
    private final T initial;
    private final Predicate<T> valid;
    private T value;

    public OptionInstance(String name, T initial) {
        this(name, initial, value -> true);
    }

    public OptionInstance(String name, T initial, Predicate<T> valid) {
        this.name = name;
        this.initial = initial;
        this.valid = valid;
        this.value = initial;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (!valid.test(value)) {
            Console.print("option", "illegal value " + value + " for " + name);
            value = initial;
        }
        if (!java.util.Objects.equals(this.value, value)) {
            Console.print("option", name + " " + this.value + " -> " + value);
        }
        this.value = value;
    }
}
