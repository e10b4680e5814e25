// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.scores;

/** A scoreboard team with an optional name colour (RGB). */
public class PlayerTeam {
    private final String name;
    private final Integer color;

    public PlayerTeam(String name, Integer color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    /** The team's RGB colour, or null. */
    public Integer getColor() {
        return color;
    }
}
