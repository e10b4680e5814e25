/*
 * Holds a file path setting and two actions that move module settings through the shared config at
 * that path. Import reads the file and then reloads the modules from the config. Export writes the
 * modules into the config and then writes the file. A relative path resolves against the working
 * directory.
 */
package com.prilelor.client.modules.utility;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.Module;
import com.prilelor.client.core.StringSetting;

import java.nio.file.Paths;

public final class ImportExportModule extends Module {

    private final StringSetting path = addSetting(new StringSetting(
            "File Path", "Destination for import/export", "config/nebula/nebula.json"));

    public ImportExportModule() {
        super("Import / Export", "Copy settings between installations", Category.UTILITY);
    }

    public String path() {
        return path.get();
    }

    public void setPath(String value) {
        path.set(value);
    }

    /**
     * Modules are loaded after the import so they pick up the imported values rather than the old
     * ones.
     */
    public void importNow() {
        NebulaClient.config().importSettings(Paths.get(path.get()));
        NebulaClient.modules().load(NebulaClient.config());
    }

    /**
     * Saving first makes the exported file reflect the current in-memory settings.
     */
    public void exportNow() {
        NebulaClient.modules().save(NebulaClient.config());
        NebulaClient.config().exportSettings(Paths.get(path.get()));
    }
}
