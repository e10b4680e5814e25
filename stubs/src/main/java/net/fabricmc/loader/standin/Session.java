// Stand-in for Fabric Loader: one started game; not Fabric Loader's code.
package net.fabricmc.loader.standin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * A game started by {@link StandInLoader#start()}: the game's {@code Main.boot()}, then every mod's
 * {@code onInitializeClient()}; commands then go to {@code Main.run}. Its classes live in its own loader,
 * so the parent side reaches them only by reflection.
 */
public final class Session {
    private final ClassLoader loader;
    private final Method run;
    private final Method print;
    private final Method drain;
    private final String started;
    private boolean quit;

    Session(ClassLoader loader, List<String> entrypoints, PrintStream echo) {
        this.loader = loader;
        try {
            Class<?> main = loader.loadClass("net.minecraft.client.main.Main");
            Class<?> console = loader.loadClass("net.minecraft.client.main.Console");
            run = main.getMethod("run", String.class);
            print = console.getMethod("print", String.class, String.class);
            drain = console.getMethod("drain");
            call(console.getMethod("echo", PrintStream.class), null, echo);
            call(main.getMethod("boot"), null);
            for (String entrypoint : entrypoints) {
                Class<?> type = Class.forName(entrypoint, true, loader);
                call(type.getMethod("onInitializeClient"), type.getConstructor().newInstance());
                call(print, null, "init", entrypoint);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't start the game", e);
        }
        started = (String) call(drain, null);
    }

    /** What the game and the mods printed while starting. */
    public String started() {
        return started;
    }

    /** Runs commands, one a line, and returns what they printed. */
    public String run(String lines) {
        for (String line : lines.split("\n")) {
            String command = line.strip();
            if (command.equals("quit") || command.startsWith("quit ")) {
                quit = true;
            }
        }
        return (String) call(run, null, lines);
    }

    /** Whether {@code quit} has run. */
    public boolean quit() {
        return quit;
    }

    /** Quits the game unless it has quit already. */
    public void close() {
        if (!quit) {
            run("quit");
        }
    }

    /** Calls into the game with its class loader as the thread's context loader. */
    private Object call(Method method, Object target, Object... args) {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) {
                throw r;
            }
            if (e.getCause() instanceof Error r) {
                throw r;
            }
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            thread.setContextClassLoader(previous);
        }
    }
}
