/*
 * Tests start a game from module JSON built by Game.on, run a command script and inspect the
 * printed output. run owns the game's lifetime, shows looks for one whole drawn text line, and
 * count tallies how often a line occurs. MiscToolModulesTest reuses all three.
 */
package com.prilelor.client.modules;

import static com.prilelor.client.Game.on;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.prilelor.client.Game;

import org.junit.jupiter.api.Test;

/** 001's MISC modules #115-128: server, connection and chat readouts and actions. */
class MiscModulesTest {
    /** Runs the commands in a game whose saved config has these module entries. */
    static String run(String modules, String... commands) {
        // The game is closed by try-with-resources once its output has been returned.
        try (Game game = Game.withModules(modules)) {
            return game.run(commands);
        }
    }


    static void shows(String out, String text) {
        // The text must sit between quotes after a space and end its line, so "Ping: 4" would not
        // match a drawn "Ping: 42".
        assertTrue(out.contains(" \"" + text + "\"\n"), out);
    }

    static int count(String out, String line) {
        // split with limit -1 keeps trailing empty pieces, so pieces minus one is the number of
        // matches. For example, "a x b x" split on "x" gives 3 pieces and 2 matches. Pattern.quote
        // keeps brackets such as [player] literal.
        return out.split(Pattern.quote(line), -1).length - 1;
    }

    @Test
    void antiAfkNudgesTheViewOncePerInterval() {
        String out = run(on("Anti-AFK", ""), "world", "tick", "tick");
        // Two ticks give a single nudge, a yaw of 2.0.
        assertEquals(1, count(out, "[player] rot"), out);
        assertTrue(out.contains("[player] rot 2.0 0.0"), out);
    }

    @Test
    void autoReconnectKeepsTheLastServer() {
        // The reconnect line still names the last server after the disconnect and a fresh world.
        shows(run(on("AutoReconnect", ""), "server mc.example.net", "tick", "disconnect", "tick", "world", "tick", "frame"),
                "Reconnect: mc.example.net (connected / ready)");
    }

    @Test
    void autoGgCongratulatesOncePerPlayerDeath() {
        String out = run(on("AutoGG", "\"Message\":\"gg wp\""), "server s", "entity add player name Bob", "entity add zombie",
                "tick", "entity 2 health 0", "entity 3 health 0", "tick 2");
        // Of the two deaths, only one sends the message.
        assertEquals(1, count(out, "[chat] gg wp"), out);
    }

    @Test
    void autoGgCountsMobsWithPlayersOnlyOff() {
        String out = run(on("AutoGG", "\"Players Only\":false"), "server s", "entity add zombie", "tick", "entity 2 health 0", "tick");
        // With Players Only off, a zombie death sends the default GG.
        assertTrue(out.contains("[chat] GG"), out);
    }

    @Test
    void autoLeaveDisconnectsAtTheHealthThreshold() {
        try (Game game = Game.with("AutoLeave")) {
            // Health 5 keeps the connection; health 4 disconnects, with AutoLeave as the reason.
            assertFalse(game.run("server s", "player health 5", "tick").contains("[disconnect]"));
            assertTrue(game.run("player health 4", "tick").contains("[disconnect] AutoLeave"));
        }
    }

    @Test
    void autoAcceptShowsAReceivedInvite() {
        // The line drawn is the received invite, not the player's own say.
        shows(run(on("AutoAccept", ""), "world", "chat Party invite from Bob", "say invite me", "tick", "frame"),
                "AutoAccept: Party invite from Bob");
    }

    @Test
    void serverBrandShowsTheServersBrand() {
        shows(run(on("ServerBrand", ""), "server s brand Paper", "frame"), "Brand: Paper");
    }

    @Test
    void pingSpoofDisplayShowsRealAndSimulatedPing() {
        shows(run(on("PingSpoof Display", "\"Simulated\":120"), "server s ping 42", "frame"),
                "Ping real: 42ms  sim: 120ms (visual only)");
    }

    @Test
    void serverTpsDisplayEstimatesFromGameTime() {
        String out = run(on("ServerTPS Display", ""), "world", "tick", "wait 200", "tick", "frame");
        Matcher m = Pattern.compile("\"Server TPS ~ (\\d+\\.\\d)\"").matcher(out);
        assertTrue(m.find(), out);
        // The readout has one decimal; it is parsed so it can be bounded.
        float tps = Float.parseFloat(m.group(1));
        // One game tick over at least 200 ms.
        assertTrue(tps > 0 && tps <= 5, out);
    }

    @Test
    void connectionMonitorShowsOfflineThenOnline() {
        try (Game game = Game.with("ConnectionMonitor")) {
            // With no server it reads OFFLINE with 0ms; after joining with ping 42 it reads ONLINE
            // with the server name and 42ms.
            shows(game.run("world", "frame"), "OFFLINE  0ms");
            shows(game.run("server mc.example.net ping 42", "frame"), "ONLINE mc.example.net  42ms");
        }
    }

    @Test
    void reconnectTimerCountsFromTheDisconnect() {
        String out = run(on("ReconnectTimer", ""), "server s", "tick", "disconnect", "tick", "wait 1100", "world", "frame");
        // Waiting 1100 ms after the disconnect makes the seconds at least 1, which the pattern
        // [1-9]\d* requires.
        assertTrue(out.matches("(?s).* \"Last disconnect: [1-9]\\d*s ago\"\n.*"), out);
    }

    @Test
    void playerCounterCountsTheTabList() {
        // Alice and Bob plus the player's own entry make 3.
        shows(run(on("PlayerCounter", ""), "server s players Alice,Bob", "frame"), "Players online: 3");
    }

    @Test
    void tabListEnhancerListsNamesWithPing() {
        // Alice takes the server's ping of 42, and Carol, added later, her own 7.
        String out = run(on("TabListEnhancer", ""), "server s ping 42 players Alice", "online Carol ping 7", "frame");
        shows(out, "Alice  42ms");
        shows(out, "Carol  7ms");
    }

    @Test
    void chatTimestampsStampsTheNewestReceivedLine() {
        String out = run(on("ChatTimestamps", ""), "world", "chat hello", "say my own", "tick", "frame");
        // Only the received hello is stamped; the player's own line is not.
        assertTrue(out.matches("(?s).* \"\\[\\d\\d:\\d\\d:\\d\\d] hello\"\n.*"), out);
    }

    @Test
    void chatFilterKeepsTheLastReceivedMatch() {
        // The later hello does not replace the match kept from the spam line.
        shows(run(on("ChatFilter", ""), "world", "chat buy spam now", "tick", "chat hello", "tick", "frame"),
                "Filtered match: buy spam now");
    }
}
