// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.network.chat;

/** Text style: colour, bold, font. Immutable. */
public final class Style {
    public static final Style EMPTY = new Style(null, null, null);
    private final TextColor color;
    private final Boolean bold;
    private final FontDescription font;

    private Style(TextColor color, Boolean bold, FontDescription font) {
        this.color = color;
        this.bold = bold;
        this.font = font;
    }

    public Style withBold(Boolean bold) {
        return new Style(color, bold, font);
    }

    public Style withFont(FontDescription font) {
        return new Style(color, bold, font);
    }

    public Style withColor(int rgb) {
        return new Style(TextColor.fromRgb(rgb), bold, font);
    }

    public TextColor getColor() {
        return color;
    }

    public boolean isBold() {
        return bold != null && bold;
    }

    public FontDescription getFont() {
        return font == null ? FontDescription.DEFAULT : font;
    }
}
