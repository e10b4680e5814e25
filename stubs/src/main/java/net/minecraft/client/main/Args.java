// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;

/** One command line split into words ({@code "quoted words"} stay one word), read in order. */
final class Args {
    private final String line;
    private final List<String> words = new ArrayList<>();
    private final List<Integer> starts = new ArrayList<>();
    private int next;

    Args(String line) {
        this.line = line;
        int i = 0;
        while (i < line.length()) {
            if (Character.isWhitespace(line.charAt(i))) {
                i++;
                continue;
            }
            starts.add(i);
            if (line.charAt(i) == '"') {
                int end = line.indexOf('"', i + 1);
                if (end < 0) {
                    throw new Bad("unclosed quote");
                }
                words.add(line.substring(i + 1, end));
                i = end + 1;
            } else {
                int end = i;
                while (end < line.length() && !Character.isWhitespace(line.charAt(end))) {
                    end++;
                }
                words.add(line.substring(i, end));
                i = end;
            }
        }
    }

    boolean hasNext() {
        return next < words.size();
    }

    String peek() {
        return hasNext() ? words.get(next) : null;
    }

    String next() {
        if (!hasNext()) {
            throw new Bad("missing argument");
        }
        return words.get(next++);
    }

    /** The rest of the line as typed (an empty string if nothing is left). */
    String rest() {
        if (!hasNext()) {
            return "";
        }
        String r = line.substring(starts.get(next)).strip();
        next = words.size();
        return r.length() > 1 && r.startsWith("\"") && r.endsWith("\"") && r.indexOf('"', 1) == r.length() - 1
                ? r.substring(1, r.length() - 1) : r;
    }

    int nextInt() {
        String w = next();
        try {
            return Integer.parseInt(w);
        } catch (NumberFormatException e) {
            throw new Bad("not a whole number: " + w);
        }
    }

    double nextDouble() {
        String w = next();
        try {
            return Double.parseDouble(w);
        } catch (NumberFormatException e) {
            throw new Bad("not a number: " + w);
        }
    }

    float nextFloat() {
        return (float) nextDouble();
    }

    /** on/off, true/false, yes/no. */
    boolean nextBool() {
        String w = next().toLowerCase();
        return switch (w) {
            case "on", "true", "yes" -> true;
            case "off", "false", "no" -> false;
            default -> throw new Bad("not on/off: " + w);
        };
    }

    /** An ARGB or RGB colour as hex, with or without # or 0x (6 digits get alpha FF). */
    int nextColor() {
        String w = next().replaceFirst("^(#|0x)", "");
        long v;
        try {
            v = Long.parseLong(w, 16);
        } catch (NumberFormatException e) {
            throw new Bad("not a hex colour: " + w);
        }
        return (int) (w.length() <= 6 ? v | 0xFF000000L : v);
    }

    /** A mistake in a command line. */
    static final class Bad extends RuntimeException {
        Bad(String message) {
            super(message);
        }
    }
}
