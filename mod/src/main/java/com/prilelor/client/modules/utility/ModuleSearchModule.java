/*
 * Holds the search text and a case flag. matches decides whether a module name passes the filter.
 * When case-insensitive, both the name and the query are lowercased before a substring test.
 */
package com.prilelor.client.modules.utility;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.Module;
import com.prilelor.client.core.StringSetting;

public final class ModuleSearchModule extends Module {

    private final StringSetting query = addSetting(new StringSetting("Query", "Current search text", ""));
    private final BooleanSetting caseSensitive = addSetting(new BooleanSetting("Case Sensitive", "Match exact case", false));

    public ModuleSearchModule() {
        super("Module Search", "Filter modules by name in the click GUI", Category.UTILITY);
    }

    public boolean matches(String moduleName) {
        String q = query.get();
        // An empty query matches every name, so the full list shows.
        if (q.isEmpty()) {
            return true;
        }
        if (caseSensitive.get()) {
            return moduleName.contains(q);
        }
        // Lowercasing both sides lets the query "item" match "Item Counter".
        return moduleName.toLowerCase().contains(q.toLowerCase());
    }
}
