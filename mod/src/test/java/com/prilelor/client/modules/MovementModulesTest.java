package com.prilelor.client.modules;

import static com.prilelor.client.modules.CombatModulesTest.has;
import static com.prilelor.client.modules.CombatModulesTest.lacks;

import org.junit.jupiter.api.Test;

import com.prilelor.client.Game;

/** 001's MOVEMENT modules, each on from the saved config (key 11 toggles it), then their rules and the scaffold helper. */
class MovementModulesTest {
    /** A saved config with the module on, bound to key 11, with these settings. */
    static Game on(String module, String settings) {
        return Game.withModules("\"Notifications\":{\"enabled\":true}",
                "\"" + module + "\":{\"enabled\":true,\"keybind\":11,\"settings\":{" + settings + "}}");
    }

    /** Runs the commands with the module on and returns what they printed. */
    private static String run(String module, String... lines) {
        try (Game game = on(module, "")) {
            return game.run(lines);
        }
    }



    @Test
    void toggleSprintTurnsTheSprintToggleOnAndBack() {
        try (Game game = on("Toggle Sprint", "")) {
            has(game.started(), "[option] toggleSprint false -> true");
            has(game.run("key 11", "tick"), "[option] toggleSprint true -> false");
        }
    }

    @Test
    void toggleSneakHoldsSneakUntilOff() {
        try (Game game = on("Toggle Sneak", "")) {
            has(game.run("world", "tick 2", "player"), " ground sneak ");
            lacks(game.run("key 11", "tick 2", "player"), " sneak ");
        }
    }

    @Test
    void zoomLowersTheFovAndRestoresIt() {
        // A saved 20 is below the lowest FOV the game takes, 30, so the slider holds 30.
        try (Game game = on("Zoom", "\"Zoom FOV\":20")) {
            has(game.started(), "[option] fov 70 -> 30");
            has(game.run("key 11", "tick"), "[option] fov 30 -> 70");
        }
    }

    @Test
    void freelookTurnsTheCameraButNotThePlayer() {
        try (Game game = on("Freelook", "\"Speed\":20.0")) {
            has(game.run("world", "entity add zombie pos 0.5 64 5", "frame"), "[draw] entity Zombie#2");
            // Left arrow for 9 ticks turns the camera 180 degrees away from the zombie.
            String turned = game.run("keydown 80", "tick 9", "keyup 80", "frame", "player");
            lacks(turned, "[draw] entity Zombie#2");
            has(turned, "rot 0.0 0.0");
            has(game.run("key 11", "tick", "frame"), "[draw] entity Zombie#2");
        }
    }

    @Test
    void autoJumpJumpsWhileForwardIsHeld() {
        has(run("Auto Jump", "world", "keydown 26", "tick", "player"), "vel 0.00 0.42 0.00");
    }

    @Test
    void safeWalkSneaksAtALedge() {
        try (Game game = on("Safe Walk", "")) {
            lacks(game.run("world", "fill -3 63 -3 3 63 3 stone", "keydown 26", "tick 2", "player"), " sneak ");
            has(game.run("break 0 63 0", "break 0 63 2", "tick 2", "player"), " sneak ");
        }
    }

    @Test
    void safeWalkLeavesTheUsersOwnSneakAlone() {
        try (Game game = on("Safe Walk", "")) {
            game.run("world", "fill -3 63 -3 3 63 3 stone");
            has(game.run("keydown 225", "tick 2", "player"), " sneak ");
            // Turned on while sneak is held, it holds sneak no longer than the key.
            lacks(game.run("keyup 225", "key 11", "tick", "keydown 225", "key 11", "tick", "keyup 225", "tick 2", "player"), " sneak ");
        }
    }

    @Test
    void inventoryMoveWalksWhileAScreenIsOpen() {
        has(run("Inventory Move", "world", "key 229", "tick", "keydown 26", "tick"),
                "[screen] open ClickGuiScreen", "[player] pos 0.50 64.00 0.65");
    }

    @Test
    void inventoryMoveStrafesToThePlayersRight() {
        // Facing +z (yaw 0), the player's right is -x.
        has(run("Inventory Move", "world", "key 229", "tick", "keydown 7", "tick"), "[player] pos 0.35 64.00 0.50");
    }

    @Test
    void noSlowTestingShowsTheMoveState() {
        has(run("NoSlow Testing", "world", "player vel 0.2 0 0 sneak on", "frame"), "\"Move state: CROUCHING  speed 0.20\"");
    }

    @Test
    void speedDisplayShowsHorizontalSpeed() {
        has(run("Speed Display", "world", "player vel 0.3 0 0.4", "frame"), "\"Speed: 0.50 m/t  (10.0 b/s)\"");
    }

    @Test
    void jumpCirclesDrawTheRingAroundThePlayer() {
        has(run("Jump Circles", "world", "player rot 0 60", "frame fills"), " #FF66DDFF\n");
    }

    @Test
    void motionTrackerGraphsTheNewestSpeed() {
        // 0.5 blocks a tick is a 10 px bar at the graph's right end.
        has(run("Motion Tracker", "world", "player vel 0.5 0 0", "frame fills"), "\"MOTION\"", "[fill] 128 947 130 956 #FF9B5CFF");
    }

    @Test
    void elytraHudShowsElytraAndRockets() {
        has(run("Elytra HUD", "world", "give chest elytra", "give 3 firework_rocket count 5", "frame"),
                "\"Elytra: READY\"", "\"Rockets: 5\"");
    }

    @Test
    void fallDistanceCountsAirToTheGround() {
        try (Game game = on("Fall Distance", "")) {
            has(game.run("world", "block 0 60 0 stone", "frame"), "#FFFFFFFF \"Fall: 3 blocks\"");
            // Above 12 blocks the warning colour shows.
            has(game.run("player pos 0.5 74 0.5", "frame"), "#FFFF5555 \"Fall: 13 blocks\"");
        }
    }

    @Test
    void movementNotificationsAnnounceSprinting() {
        has(run("Movement Notifications", "world", "player sprint on", "tick", "frame"), "\"Sprinting ON\"");
    }

    @Test
    void flyMakesThePlayerFlyUntilOff() {
        try (Game game = on("Fly", "")) {
            has(game.run("world", "tick", "player"), " flying");
            lacks(game.run("key 11", "tick", "player"), " flying");
        }
    }

    @Test
    void jesusLiftsThePlayerInWater() {
        has(run("Jesus", "world", "player water on ground off vel 0 -0.2 0", "tick", "player"), "vel 0.00 0.12 0.00");
    }

    @Test
    void speedMultipliesHorizontalVelocity() {
        // Ground friction leaves 0.11 of 0.2; the default 1.5 makes it 0.16.
        has(run("Speed", "world", "player vel 0.2 0 0", "keydown 26", "tick", "player"), "vel 0.16 0.00 0.00");
    }

    @Test
    void noFallClearsTheFallDistanceWhileFalling() {
        lacks(run("No Fall", "world", "player ground off fall 3 vel 0 -0.5 0", "tick", "player"), " fall ");
    }

    @Test
    void scaffoldPlacesUnderThePlayerWhileUseIsHeld() {
        has(run("Scaffold", "world", "give 2 stone count 10", "block 1 63 0 stone", "player vel 0.2 0 0",
                "press 480 270 3", "tick"), "[select] 2", "[place] 1 63 0 face WEST");
    }

    @Test
    void scaffoldPlusPlacesWithoutTheUseKey() {
        has(run("Scaffold Plus", "world", "give 0 stone", "block 0 62 0 stone", "tick"), "[place] 0 62 0 face UP");
    }

    @Test
    void movementModulesWaitForTheForwardKeyAndTheGround() {
        try (Game game = Game.with("Speed", "Auto Jump", "Safe Walk")) {
            // No key held: no jump, no speed-up, and no ledge sneak.
            has(game.run("world", "player vel 0.2 0 0", "tick", "player"), "vel 0.11 0.00 0.00 ground health");
            // In the air Speed leaves the velocity to air drag and Auto Jump does not jump.
            has(game.run("keydown 26", "player ground off vel 0.2 0 0", "tick", "player"), "vel 0.18 -0.08 0.00");
        }
    }

    @Test
    void jesusLetsASneakingPlayerSinkAndNoFallKeepsARisingFall() {
        has(run("Jesus", "world", "player water on sneak on ground off vel 0 -0.2 0", "tick", "player"), "vel 0.00 -0.27 0.00");
        has(run("No Fall", "world", "player ground off fall 3 vel 0 0.5 0", "tick", "player"), " fall 3.00");
    }

    @Test
    void flyOnFromTheStartRestoresThePlayersOwnFlight() {
        try (Game game = on("Fly", "")) {
            // Fly was on before the world; the flying creative player still flies once it goes off.
            has(game.run("world", "player mode creative fly on", "tick", "key 11", "tick", "player"), " flying creative");
        }
    }

    @Test
    void scaffoldNeedsANeighbourAndAHotbarBlock() {
        try (Game game = on("Scaffold Plus", "")) {
            lacks(game.run("world", "give 0 iron_pickaxe", "block 0 62 0 stone", "tick"), "[place]");
            lacks(game.run("give 4 stone", "break 0 62 0", "tick"), "[place]");
            has(game.run("block 1 63 0 stone", "tick"), "[select] 4", "[place] 1 63 0 face WEST");
        }
    }

    @Test
    void scaffoldWaitsForTheUseKeyAndMovement() {
        try (Game game = on("Scaffold", "")) {
            lacks(game.run("world", "give 0 stone", "block 1 63 0 stone", "player vel 0.2 0 0", "tick"), "[place]");
            lacks(game.run("player vel 0 0 0", "press 480 270 3", "tick"), "[place]");
        }
    }
}
