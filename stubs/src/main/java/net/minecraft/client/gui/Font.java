// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.gui;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.main.Console;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.MutableComponent;

/** Text metrics: line height 9, 6 px per character (2-5 px for narrow ones), bold adds 1 px. */
public class Font {
    private static final Set<FontDescription> MISSING_REPORTED = new HashSet<>();
    public final int lineHeight = 9;

    public int width(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            w += charWidth(text.charAt(i));
        }
        return w;
    }

    public int width(Component text) {
        return text instanceof MutableComponent m ? styledWidth(m) : width(text.getString());
    }

    private int styledWidth(MutableComponent m) {
        String all = m.getString();
        int ownLength = all.length();
        int w = 0;
        for (Component c : m.getSiblings()) {
            ownLength -= c.getString().length();
            w += width(c);
        }
        String own = all.substring(0, Math.max(0, ownLength));
        resolve(m.getStyle().getFont());
        return w + width(own) + (m.getStyle().isBold() ? own.length() : 0);
    }

    /** Loads the font a style names, as the game does: a missing font file is reported once (the default font's metrics are used). */
    private static void resolve(FontDescription font) {
        if (font instanceof FontDescription.Resource r && !r.id().getNamespace().equals("minecraft")) {
            String path = "assets/" + r.id().getNamespace() + "/font/" + r.id().getPath() + ".json";
            if (Font.class.getClassLoader().getResource(path) == null && MISSING_REPORTED.add(font)) {
                Console.print("error", "missing font " + r.id() + " (" + path + "), using the default font");
            }
        }
    }

    private static int charWidth(char c) {
        if (" ".indexOf(c) >= 0) {
            return 4;
        }
        if ("i!.,:;'|".indexOf(c) >= 0) {
            return 2;
        }
        if ("l`".indexOf(c) >= 0) {
            return 3;
        }
        if ("tI[]\"(){}*".indexOf(c) >= 0) {
            return 4;
        }
        if ("fk<>".indexOf(c) >= 0) {
            return 5;
        }
        if ("@~".indexOf(c) >= 0) {
            return 7;
        }
        return 6;
    }
}
