// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.main.Console;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** The client: options, window, GUI, input handlers, the world and player when in one, and the tick. */
public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui;
    public final MouseHandler mouseHandler;
    public final KeyboardHandler keyboardHandler;
    public final ParticleEngine particleEngine = new ParticleEngine();
    public GameRenderer gameRenderer;
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public HitResult hitResult;
    public Entity crosshairPickEntity;
    private final Window window = new Window();
    private ClientPacketListener connection;
    private ServerData currentServer;
    private MinecraftServer singleplayerServer;
    private int fps = 60;

    public Minecraft() {
        instance = this;
        gui = new Gui(this);
        mouseHandler = new MouseHandler(this);
        keyboardHandler = new KeyboardHandler(this);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public DeltaTracker getDeltaTracker() {
        return DeltaTracker.ONE;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    /** The server joined, or null in singleplayer and out of a world. */
    public ServerData getCurrentServer() {
        return currentServer;
    }

    /** The integrated server in singleplayer, else null. */
    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    /** Enters a world: level, player, connection, and the server entry (multiplayer) or integrated server (singleplayer). */
    public void setLevel(ClientLevel level, LocalPlayer player, ClientPacketListener connection, ServerData server, MinecraftServer integrated) {
        this.singleplayerServer = integrated;
        this.level = level;
        this.player = player;
        this.connection = connection;
        this.currentServer = server;
        this.gameMode = new MultiPlayerGameMode(this);
        this.hitResult = null;
        this.crosshairPickEntity = null;
        level.addEntity(player);
    }

    /** Leaves the world after the connection closed and shows the disconnected screen. */
    public void onDisconnected(Component reason) {
        level = null;
        player = null;
        gameMode = null;
        hitResult = null;
        crosshairPickEntity = null;
        connection = null;
        currentServer = null;
        singleplayerServer = null;
        gui.setScreen(new DisconnectedScreen(null, Component.literal("Connection Lost"), reason));
    }

    /** One client tick: key bindings (no screen open), the world, then Fabric's END_CLIENT_TICK. */
    public void tick() {
        gui.hud.getChat().tick();
        if (level != null && player != null) {
            if (hitResult instanceof EntityHitResult e && e.getEntity().isRemoved()) {
                hitResult = BlockHitResult.miss(e.getLocation(), player.getDirection(), player.blockPosition());
                crosshairPickEntity = null;
            }
            if (gui.screen() == null) {
                handleKeybinds();
            }
            level.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private void handleKeybinds() {
        for (int i = 0; i < 9; i++) {
            if (options.keyHotbarSlots[i].consumeClick()) {
                player.getInventory().setSelectedSlot(i);
            }
        }
        while (options.keyAttack.consumeClick()) {
            startAttack();
        }
        while (options.keyUse.consumeClick()) {
            startUseItem();
        }
    }

    /** A left click at the crosshair target: attack the entity, start breaking the block, or swing at nothing. */
    public void startAttack() {
        if (hitResult instanceof EntityHitResult e) {
            gameMode.attack(player, e.getEntity());
        } else if (hitResult instanceof BlockHitResult b && b.getType() == HitResult.Type.BLOCK
                && !level.getBlockState(b.getBlockPos()).isAir()) {
            gameMode.startDestroyBlock(b.getBlockPos(), b.getDirection());
        } else {
            Console.print("attack", "miss");
            player.resetAttackStrengthTicker();
        }
        player.swing(InteractionHand.MAIN_HAND);
    }

    /** A right click: use the held item on the targeted block, else use it (each hand in turn). */
    public void startUseItem() {
        for (InteractionHand hand : InteractionHand.values()) {
            if (hitResult instanceof EntityHitResult e) {
                Console.print("interact", e.getEntity() + " " + hand.name());
            } else if (hitResult instanceof BlockHitResult b && b.getType() == HitResult.Type.BLOCK
                    && gameMode.useItemOn(player, hand, b).consumesAction()) {
                player.swing(hand);
                return;
            }
            if (!player.getItemInHand(hand).isEmpty() && gameMode.useItem(player, hand).consumesAction()) {
                return;
            }
        }
    }
}
