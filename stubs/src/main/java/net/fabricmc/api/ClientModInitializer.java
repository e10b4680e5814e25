// Stand-in for Fabric API: plain state that behaves as the API says; not Fabric's code.
package net.fabricmc.api;

/** A mod's client entrypoint. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
