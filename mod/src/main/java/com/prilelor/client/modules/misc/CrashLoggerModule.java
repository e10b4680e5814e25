/*
 * While enabled, installs a default uncaught-exception handler. It appends each uncaught
 * throwable, with an optional stack trace, to a log file, then passes the throwable to the handler
 * that was installed before. Enabling saves the earlier handler and disabling puts it back. This
 * means onEnable must run before onDisable for the restore to be correct.
 */
package com.prilelor.client.modules.misc;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import net.minecraft.client.Minecraft;

public final class CrashLoggerModule extends com.prilelor.client.core.Module {
    private final BooleanSetting includeStack = addSetting(new BooleanSetting("Stack Trace", "Include full stack trace", true));
    /**
     * The default handler in place before enabling. If it is null, logging is the only handling
     * this module adds.
     */
    private Thread.UncaughtExceptionHandler previous;

    public CrashLoggerModule() {
        super("CrashLogger", "Logs uncaught client exceptions", Category.MISC);
    }

    @Override
    protected void onEnable(Minecraft mc) {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            log(thread, throwable);
            // Passing the throwable on means enabling adds logging without replacing the earlier
            // handler.
            if (previous != null) previous.uncaughtException(thread, throwable);
        });
    }

    @Override
    protected void onDisable(Minecraft mc) {
        // A handler installed by other code after enabling is also replaced by this restore.
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    private void log(Thread thread, Throwable throwable) {
        try {
            // The relative path resolves against the process working directory.
            Path file = Paths.get("config", "nebula", "crash-log.txt");
            Files.createDirectories(file.getParent());
            // The first line holds epoch milliseconds, the thread name and the throwable's
            // toString.
            StringBuilder text = new StringBuilder("[" + System.currentTimeMillis() + "] " + thread.getName() + ": " + throwable + System.lineSeparator());
            if (includeStack.get()) {
                for (StackTraceElement element : throwable.getStackTrace()) {
                    text.append("  at ").append(element).append(System.lineSeparator());
                }
            }
            // CREATE with APPEND makes the file on first use and adds to it afterwards. An
            // IOException is dropped, so a failed write does not stop the handoff to the earlier
            // handler.
            Files.write(file, text.toString().getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException ignored) {
        }
    }
}
