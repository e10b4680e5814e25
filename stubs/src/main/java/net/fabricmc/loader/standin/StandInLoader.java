// Stand-in for Fabric Loader: starts the mod in the stand-in game; not Fabric Loader's code.
package net.fabricmc.loader.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Does the loader's part of the start: reads every {@code fabric.mod.json} on the class path, boots
 * sponge-mixin with their mixin configs (once per JVM), and starts games, each in a class loader of its
 * own that applies the mixins, calling the mods' {@code client} entrypoints after the game's boot.
 */
public final class StandInLoader {
    private static final ClassLoader PARENT = StandInLoader.class.getClassLoader();
    private static final List<String> ENTRYPOINTS = new ArrayList<>();
    private static StandInMixinService service;
    private static IMixinTransformer transformer;

    private StandInLoader() {
    }

    /** Starts the game and runs the commands of the script named by the argument, else of standard input. */
    public static void main(String[] args) throws IOException {
        boolean failed = false;
        try (BufferedReader in = args.length > 0 ? Files.newBufferedReader(Path.of(args[0]))
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            Session session = start(System.out);
            String line;
            while (!session.quit() && (line = in.readLine()) != null) {
                try {
                    session.run(line);
                } catch (RuntimeException | Error e) {
                    e.printStackTrace();
                    failed = true;
                }
            }
            session.close();
        }
        if (failed) {
            System.exit(1);
        }
    }

    /** Starts a new game (fresh classes and statics) with the mods initialized. */
    public static Session start() {
        return start(null);
    }

    static synchronized Session start(PrintStream echo) {
        boot();
        GameClassLoader loader = new GameClassLoader(PARENT, transformer);
        service.game = loader;
        return new Session(loader, List.copyOf(ENTRYPOINTS), echo);
    }

    /** Reads the mods and boots Mixin, the first time only: Mixin's state belongs to the whole JVM. */
    private static void boot() {
        if (transformer != null) {
            return;
        }
        List<String> clients = new ArrayList<>();
        List<String> configs = new ArrayList<>();
        try {
            for (URL url : Collections.list(PARENT.getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                    if (entrypoints != null && entrypoints.has("client")) {
                        for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
                            clients.add(entry.getAsString());
                        }
                    }
                    if (mod.has("mixins")) {
                        for (JsonElement config : mod.getAsJsonArray("mixins")) {
                            configs.add(config.getAsString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("can't read fabric.mod.json", e);
        }
        // The mixin jar's own service list names launchers that aren't here; name ours first.
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : configs) {
            Mixins.addConfiguration(config);
        }
        service = (StandInMixinService) MixinService.getService();
        IMixinTransformer created = service.transformerFactory().createTransformer();
        // Nothing applies before the DEFAULT phase.
        service.gotoPhase(MixinEnvironment.Phase.INIT);
        service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        ENTRYPOINTS.addAll(clients);
        transformer = created;
    }
}
