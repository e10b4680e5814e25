package com.prilelor.client.settings;

import com.google.gson.JsonElement;

/** A button row that runs an action; it holds no state and is never saved. */
public final class ActionSetting extends Setting<Runnable> {

    public ActionSetting(String name, String description, Runnable action) {
        super(name, description, action);
    }

    public void run() {
        get().run();
    }

    @Override
    public JsonElement toJson() {
        return null;
    }

    @Override
    public void fromJson(JsonElement json) {
    }
}
