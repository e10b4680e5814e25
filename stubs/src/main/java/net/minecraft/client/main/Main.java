// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.main;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderPass;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.skeleton.Skeleton;
import net.minecraft.world.entity.monster.spider.Spider;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEgg;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

/**
 * The stand-in client loop: Minecraft's window, input and world are replaced by typed commands, one a line.
 * {@code #} comments and blank lines are ignored; {@code "quoted words"} stay one word. Every effect is printed
 * as {@code [kind] text}; a mistake prints {@code [error] ...}.
 *
 * <pre>
 * World and connection
 *   world [seed N] [dim overworld|nether|end] [name NAME]     singleplayer; the player stands on ground at 0.5 64 0.5
 *   server ADDRESS [ping MS] [brand B] [players A,B] [dim D] [name NAME]   joins a multiplayer server
 *   online NAME [ping MS] [team T]  |  offline NAME            tab-list entries
 *   disconnect [REASON]                                        the server closes the connection
 *   team NAME [color RRGGBB]                                   defines a scoreboard team
 *   time TICKS|day|noon|night|midnight  |  weather clear|rain|thunder  |  biome ID
 *   light sky N  |  light X Y Z N                              sky light, block light at a block
 *   block X Y Z [ID [axis x|z]]  |  fill X1 Y1 Z1 X2 Y2 Z2 ID  |  break X Y Z
 *   chat TEXT                                                  a chat message arrives
 *   sidebar TITLE [NAME SCORE]...                              the scoreboard objective shown in the sidebar
 * Player and entities; PROPS are any of: pos X Y Z, rot YAW PITCH, vel X Y Z, ground|sprint|sneak|swim|water|
 *   invisible|glide|jump|sleep|fly on|off, fall D, name TEXT, team T, health H, maxhealth H, absorb A, hurt DAMAGE,
 *   item ID (held item), count N (item entity), effect ID SECONDS|inf AMPLIFIER (0 seconds removes),
 *   food N, mode survival|creative|spectator
 *   player [PROPS]                  sets the player; without PROPS prints it (health 0 opens the death screen)
 *   entity add KIND [PROPS]         prints [entity] added Kind#id. KIND: zombie skeleton creeper spider enderman
 *                                   cow pig villager player end_crystal item xp_orb arrow trident snowball egg
 *                                   ender_pearl potion fireball bobber
 *   entity ID [PROPS]  |  entity remove ID  |  entities
 *   give SLOT ITEM [count N] [damage D] [name TEXT] [contents ITEM,ITEM]   SLOT 0-40, head chest legs feet offhand
 *   select N  |  inv  |  respawn
 *   aim entity ID  |  aim block X Y Z [FACE]  |  aim none         the crosshair target
 *   attack [ID]  |  use                                        a left / right click at the crosshair target
 * Input. Key codes and buttons pass through as typed; the game's own key mappings use SDL scancodes (W 26,
 *   Space 44, LShift 225, RShift 229, Esc 41, 1-9 = 30-38) and SDL buttons (1 left, 2 middle, 3 right).
 *   Mouse positions are GUI coordinates (960x540).
 *   key K  |  keydown K  |  keyup K  tap, press and hold, release (KeyboardHandler.keyPress; held = InputConstants.isKeyDown)
 *   type TEXT                       characters to the open screen
 *   click X Y [B]  |  press X Y [B]  |  release X Y [B]  |  mouse X Y  |  scroll X Y AMOUNT    (B defaults to 1)
 *   say TEXT                        the player sends chat (or a /command) from the chat box
 *   screen close  |  hud hide|show  |  camera first|back|front  |  fps N
 * Time and output
 *   tick [N]                        N client ticks (END_CLIENT_TICK each); prints the player's moves
 *   wait MS                         lets real time pass (for the mod's clock-based animations and timers)
 *   frame [fills]                   one frame; [text] X Y #AARRGGBB "TEXT" per text (fills: also fill, outline, item, sprite,
 *                                   and [shape] X1 Y1 X2 Y2 #AARRGGBB PIPELINE per element the mod submits)
 *   frame vertices                  one frame; each [draw] from a vertex buffer is followed by
 *                                   [vertices] N x MIN MAX y MIN MAX z MIN MAX [alpha MIN MAX] (world: camera-relative)
 *   screenshot FILE                 the last frame as a PNG
 *   quit                            fires CLIENT_STOPPING
 * Printed effects include attack, use, place, mine, break, interact, slot, select, chat, command, screen, option,
 * disconnect, particles, config (a file under config/ written), clipboard, draw, text, player, entity.
 * </pre>
 */
public final class Main {
    private static final Map<String, PlayerTeam> TEAMS = new HashMap<>();
    private static final Map<Path, String> CONFIG_FILES = new HashMap<>();
    private static Minecraft mc;
    private static GuiGraphicsExtractor lastFrame;
    private static boolean stopped;

    private Main() {
    }

    /** Creates the client with no world, as the game's start does before the mods' entrypoints run. */
    public static void boot() {
        // Sets AWT to headless so that screenshot can paint and write PNGs without a display. The
        // game's own entry point instead opens a real window through GLFW.
        System.setProperty("java.awt.headless", "true");
        // Builds the client with no launch arguments. The game's main method first parses its
        // command-line options into a configuration and passes that to the Minecraft constructor.
        mc = new Minecraft();
        mc.gameRenderer = new GameRenderer(mc);
        scanConfig(false);
    }

    /** Runs commands, one a line, and returns what they printed. */
    public static String run(String lines) {
        // Text lines drive the client here, unlike the game, whose loop keeps polling window
        // input, ticking and rendering on its own. Here ticks, frames and real time advance only
        // through the tick, frame and wait commands.
        for (String raw : lines.split("\n")) {
            String line = raw.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                Args a = new Args(line);
                command(a.next().toLowerCase(Locale.ROOT), a);
                if (a.hasNext()) {
                    Console.print("error", line + ": unused words: " + a.rest());
                }
            } catch (Args.Bad e) {
                Console.print("error", line + ": " + e.getMessage());
            } catch (RuntimeException | LinkageError e) {
                Console.print("error", line + ": " + describe(e));
            }
            String particles = mc.particleEngine.drainAdded();
            if (!particles.isEmpty()) {
                Console.print("particles", particles);
            }
            scanConfig(true);
        }
        return Console.drain();
    }

    private static void command(String c, Args a) {
        switch (c) {
            case "world" -> world(a, null);
            case "server" -> world(a, a.next());
            case "online" -> online(a);
            case "offline" -> connection().removePlayer(GameProfile.offline(a.next()).id());
            case "disconnect" -> {
                String reason = a.rest();
                connection().getConnection().disconnect(Component.literal(reason.isEmpty() ? "Disconnected" : reason));
            }
            case "team" -> {
                String name = a.next();
                Integer color = null;
                if ("color".equals(a.peek())) {
                    a.next();
                    color = a.nextColor() & 0xFFFFFF;
                }
                TEAMS.put(name, new PlayerTeam(name, color));
            }
            case "time" -> level().setDayTime(switch (a.peek() == null ? "" : a.peek()) {
                case "day" -> skip(a, 1000);
                case "noon" -> skip(a, 6000);
                case "night" -> skip(a, 13000);
                case "midnight" -> skip(a, 18000);
                default -> a.nextInt();
            });
            case "weather" -> {
                String w = a.next();
                if (!List.of("clear", "rain", "thunder").contains(w)) {
                    throw new Args.Bad("weather is clear, rain or thunder");
                }
                level().setRainLevel(w.equals("clear") ? 0 : 1);
                level().setThunderLevel(w.equals("thunder") ? 1 : 0);
            }
            case "biome" -> level().setBiome(Identifier.parse(a.next()));
            case "light" -> {
                if ("sky".equals(a.peek())) {
                    a.next();
                    level().setSkyLight(a.nextInt());
                } else {
                    level().setBlockLight(pos(a), a.nextInt());
                }
            }
            case "block" -> block(a);
            case "fill" -> {
                BlockPos p1 = pos(a);
                BlockPos p2 = pos(a);
                BlockState state = block(a.next()).defaultBlockState();
                for (int x = Math.min(p1.getX(), p2.getX()); x <= Math.max(p1.getX(), p2.getX()); x++) {
                    for (int y = Math.min(p1.getY(), p2.getY()); y <= Math.max(p1.getY(), p2.getY()); y++) {
                        for (int z = Math.min(p1.getZ(), p2.getZ()); z <= Math.max(p1.getZ(), p2.getZ()); z++) {
                            level().setBlock(new BlockPos(x, y, z), state);
                        }
                    }
                }
            }
            case "break" -> {
                level();
                mc.gameMode.destroyBlock(pos(a));
            }
            case "chat" -> mc.gui.hud.getChat().addMessage(Component.literal(a.rest()));
            case "sidebar" -> {
                level().sidebarTitle = a.next();
                level().sidebarScores.clear();
                while (a.hasNext()) {
                    level().sidebarScores.put(a.next(), a.nextInt());
                }
            }
            case "say" -> {
                String text = a.rest();
                if (text.startsWith("/")) {
                    connection().sendCommand(text.substring(1));
                } else {
                    connection().sendChat(text);
                }
            }
            case "player" -> {
                if (!a.hasNext()) {
                    Console.print("player", state(player()));
                }
                props(player(), a);
            }
            case "entity" -> entity(a);
            case "entities" -> {
                for (Entity e : level().entitiesForRendering()) {
                    Console.print("entity", state(e));
                }
            }
            case "give" -> give(a);
            case "select" -> player().getInventory().setSelectedSlot(a.nextInt());
            case "inv" -> {
                Inventory inv = player().getInventory();
                Console.print("inv", "selected " + inv.getSelectedSlot());
                for (int i = 0; i < inv.getContainerSize(); i++) {
                    ItemStack s = inv.getItem(i);
                    if (!s.isEmpty()) {
                        Console.print("inv", i + " " + s.getItem() + " x" + s.getCount() + (s.getDamageValue() > 0 ? " damage " + s.getDamageValue() : ""));
                    }
                }
            }
            case "respawn" -> {
                player().respawn();
                if (mc.gui.screen() instanceof DeathScreen) {
                    mc.gui.setScreen(null);
                }
            }
            case "aim" -> aim(a);
            case "attack" -> {
                if (a.hasNext()) {
                    aimAt(entity(a.nextInt()));
                }
                player();
                mc.startAttack();
            }
            case "use" -> {
                player();
                mc.startUseItem();
            }
            case "key" -> {
                int k = a.nextInt();
                key(k, 1);
                key(k, 0);
            }
            case "keydown" -> key(a.nextInt(), 1);
            case "keyup" -> key(a.nextInt(), 0);
            case "type" -> a.rest().codePoints().forEach(cp -> mc.keyboardHandler.charTyped(window(), new CharacterEvent(cp, 0)));
            case "click", "press", "release" -> {
                mouseTo(a);
                MouseButtonInfo b = new MouseButtonInfo(a.hasNext() ? a.nextInt() : 1, 0);
                if (!c.equals("release")) {
                    mc.mouseHandler.onButton(window(), b, 1);
                }
                if (!c.equals("press")) {
                    mc.mouseHandler.onButton(window(), b, 0);
                }
            }
            case "mouse" -> mouseTo(a);
            case "scroll" -> {
                mouseTo(a);
                mc.mouseHandler.onScroll(window(), 0, a.nextDouble());
            }
            case "screen" -> {
                if (!"close".equals(a.next())) {
                    throw new Args.Bad("screen close");
                }
                mc.gui.setScreen(null);
            }
            case "hud" -> mc.gui.hud.setHidden(switch (a.next()) {
                case "hide" -> true;
                case "show" -> false;
                default -> throw new Args.Bad("hud hide|show");
            });
            case "camera" -> mc.options.setCameraType(switch (a.next()) {
                case "first" -> CameraType.FIRST_PERSON;
                case "back" -> CameraType.THIRD_PERSON_BACK;
                case "front" -> CameraType.THIRD_PERSON_FRONT;
                default -> throw new Args.Bad("camera first|back|front");
            });
            case "fps" -> mc.setFps(a.nextInt());
            case "tick" -> tick(a.hasNext() ? a.nextInt() : 1);
            case "wait" -> {
                try {
                    Thread.sleep(a.nextInt());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            case "frame" -> {
                String what = a.hasNext() ? a.next() : "";
                RenderPass.vertices = what.equals("vertices");
                GameRenderer.shapes = what.equals("fills");
                frame(GameRenderer.shapes);
                RenderPass.vertices = GameRenderer.shapes = false;
            }
            case "screenshot" -> screenshot(Path.of(a.rest()));
            case "quit" -> {
                if (!stopped) {
                    stopped = true;
                    // The stopping event fires once, guarded by stopped. Unlike a real shutdown,
                    // the client stays alive and later lines are still run.
                    ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(mc);
                    Console.print("quit", "client stopping");
                }
            }
            default -> throw new Args.Bad("unknown command: " + c);
        }
    }

    private static int skip(Args a, int value) {
        a.next();
        return value;
    }

    /** Enters a singleplayer world (address null) or a server. */
    private static void world(Args a, String address) {
        long seed = 0;
        ResourceKey<Level> dim = Level.OVERWORLD;
        String name = "Player";
        String brand = "vanilla";
        int ping = 0;
        List<String> others = List.of();
        while (a.hasNext()) {
            String k = a.next();
            switch (k) {
                case "seed" -> seed = Long.parseLong(a.next());
                case "dim" -> dim = switch (a.next()) {
                    case "overworld" -> Level.OVERWORLD;
                    case "nether" -> Level.NETHER;
                    case "end" -> Level.END;
                    default -> throw new Args.Bad("dim overworld|nether|end");
                };
                case "name" -> name = a.next();
                case "ping" -> ping = a.nextInt();
                case "brand" -> brand = a.next();
                case "players" -> others = Arrays.asList(a.next().split(","));
                default -> throw new Args.Bad("unknown option " + k);
            }
        }
        ClientLevel level = new ClientLevel(mc, dim);
        LocalPlayer player = new LocalPlayer(GameProfile.offline(name));
        player.moveTo(0.5, 64, 0.5);
        player.setOnGround(true);
        ClientPacketListener listener = new ClientPacketListener(new Connection(address == null ? "local" : address), brand);
        listener.addPlayer(new PlayerInfo(player.getGameProfile(), ping));
        ServerData server = null;
        if (address != null) {
            server = new ServerData(address);
            server.ping = ping;
            for (String other : others) {
                listener.addPlayer(new PlayerInfo(GameProfile.offline(other), ping));
            }
        }
        if (mc.gui.screen() != null) {
            mc.gui.setScreen(null);
        }
        mc.setLevel(level, player, listener, server, address == null ? new MinecraftServer(seed) : null);
        Console.print("world", (address == null ? "singleplayer seed " + seed : "server " + address + " ping " + ping + " brand " + brand)
                + " " + dim.identifier().getPath() + " player " + player);
    }

    private static void online(Args a) {
        PlayerInfo info = new PlayerInfo(GameProfile.offline(a.next()), 0);
        while (a.hasNext()) {
            switch (a.next()) {
                case "ping" -> info.setLatency(a.nextInt());
                case "team" -> info.setTeam(team(a.next()));
                default -> throw new Args.Bad("online NAME [ping MS] [team T]");
            }
        }
        connection().addPlayer(info);
    }

    private static void block(Args a) {
        BlockPos p = pos(a);
        if (!a.hasNext()) {
            BlockEntity be = level().getBlockEntity(p);
            Console.print("block", p.getX() + " " + p.getY() + " " + p.getZ() + " " + level().getBlockState(p)
                    + (be == null ? "" : " " + be.getClass().getSimpleName()));
            return;
        }
        BlockState state = block(a.next()).defaultBlockState();
        if ("axis".equals(a.peek())) {
            a.next();
            state = state.setValue(NetherPortalBlock.AXIS, a.next().equals("z") ? Direction.Axis.Z : Direction.Axis.X);
        }
        level().setBlock(p, state);
    }

    private static void entity(Args a) {
        String w = a.next();
        if (w.equals("add")) {
            String kind = a.next();
            String name = null;
            if ("name".equals(a.peek())) {
                a.next();
                name = a.next();
            }
            Entity e = create(kind, name);
            if (name != null && !(e instanceof Player)) {
                e.setCustomName(Component.literal(name));
            }
            Vec3 at = player().position().add(0, 0, 2);
            e.moveTo(at.x, at.y, at.z);
            level().addEntity(e);
            if (e instanceof RemotePlayer rp && connection().getPlayerInfo(rp.getUUID()) == null) {
                connection().addPlayer(new PlayerInfo(rp.getGameProfile(), 0));
            }
            props(e, a);
            Console.print("entity", "added " + e);
        } else if (w.equals("remove")) {
            Entity e = entity(a.nextInt());
            level().removeEntity(e.getId());
            Console.print("entity", "removed " + e);
        } else {
            Entity e = entity(Integer.parseInt(w));
            if (!a.hasNext()) {
                Console.print("entity", state(e));
            }
            props(e, a);
        }
    }

    private static Entity create(String kind, String name) {
        return switch (kind) {
            case "zombie" -> new Zombie();
            case "skeleton" -> new Skeleton();
            case "creeper" -> new Creeper();
            case "spider" -> new Spider();
            case "enderman" -> new EnderMan();
            case "cow" -> new Cow();
            case "pig" -> new Pig();
            case "villager" -> new Villager();
            case "player" -> new RemotePlayer(GameProfile.offline(name == null ? "Steve" : name));
            case "end_crystal" -> new EndCrystal();
            case "item" -> new ItemEntity(new ItemStack(Items.STONE));
            case "xp_orb" -> new ExperienceOrb();
            case "arrow" -> new Arrow();
            case "trident" -> new ThrownTrident();
            case "snowball" -> new Snowball();
            case "egg" -> new ThrownEgg();
            case "ender_pearl" -> new ThrownEnderpearl();
            case "potion" -> new ThrownSplashPotion();
            case "fireball" -> new LargeFireball();
            case "bobber" -> new FishingHook();
            default -> throw new Args.Bad("unknown entity kind " + kind);
        };
    }

    /** Applies PROPS to an entity (see the class comment). */
    private static void props(Entity e, Args a) {
        while (a.hasNext()) {
            String k = a.next();
            switch (k) {
                case "pos" -> e.moveTo(a.nextDouble(), a.nextDouble(), a.nextDouble());
                case "rot" -> {
                    e.setYRot(a.nextFloat());
                    e.setXRot(a.nextFloat());
                    e.yRotO = e.getYRot();
                    e.xRotO = e.getXRot();
                    if (e instanceof LivingEntity l) {
                        l.yBodyRot = l.yBodyRotO = e.getYRot();
                    }
                }
                case "vel" -> e.setDeltaMovement(a.nextDouble(), a.nextDouble(), a.nextDouble());
                case "ground" -> e.setOnGround(a.nextBool());
                case "sprint" -> e.setSprinting(a.nextBool());
                case "sneak" -> e.setShiftKeyDown(a.nextBool());
                case "swim" -> e.setSwimming(a.nextBool());
                case "water" -> e.setInWater(a.nextBool());
                case "invisible" -> e.setInvisible(a.nextBool());
                case "fall" -> e.fallDistance = a.nextDouble();
                case "name" -> e.setCustomName(Component.literal(a.next()));
                case "team" -> {
                    e.setTeam(team(a.next()));
                    if (e instanceof Player p && mc.getConnection() != null && mc.getConnection().getPlayerInfo(p.getUUID()) != null) {
                        mc.getConnection().getPlayerInfo(p.getUUID()).setTeam(e.getTeam());
                    }
                }
                case "count" -> {
                    if (!(e instanceof ItemEntity item)) {
                        throw new Args.Bad("count is for item entities");
                    }
                    item.getItem().setCount(a.nextInt());
                }
                case "item" -> {
                    ItemStack stack = new ItemStack(item(a.next()));
                    if (e instanceof ItemEntity item) {
                        item.setItem(stack);
                    } else {
                        living(e, k).setItemSlot(EquipmentSlot.MAINHAND, stack);
                    }
                }
                case "health" -> living(e, k).setHealth(a.nextFloat());
                case "maxhealth" -> living(e, k).setMaxHealth(a.nextFloat());
                case "absorb" -> living(e, k).setAbsorptionAmount(a.nextFloat());
                case "hurt" -> living(e, k).hurt(a.nextFloat());
                case "glide" -> living(e, k).setFallFlying(a.nextBool());
                case "jump" -> living(e, k).setJumping(a.nextBool());
                case "sleep" -> living(e, k).setSleeping(a.nextBool());
                case "effect" -> effect(living(e, k), a);
                case "food" -> player(e, k).getFoodData().setFoodLevel(a.nextInt());
                case "fly" -> player(e, k).getAbilities().flying = a.nextBool();
                case "mode" -> {
                    String m = a.next();
                    if (!List.of("survival", "creative", "spectator").contains(m)) {
                        throw new Args.Bad("mode survival|creative|spectator");
                    }
                    player(e, k).setGameMode(m.equals("creative"), m.equals("spectator"));
                }
                default -> throw new Args.Bad("unknown property " + k);
            }
        }
        if (e == mc.player && mc.player.isDeadOrDying() && !(mc.gui.screen() instanceof DeathScreen)) {
            mc.gui.setScreen(new DeathScreen(Component.literal(mc.player.getName().getString() + " died"), false));
        }
    }

    private static void effect(LivingEntity e, Args a) {
        Holder<MobEffect> effect = MobEffects.byName(a.next());
        if (effect == null) {
            throw new Args.Bad("unknown effect");
        }
        String seconds = a.next();
        int amplifier = a.nextInt();
        if (seconds.equals("0")) {
            e.removeEffect(effect);
        } else {
            int ticks = seconds.equals("inf") ? -1 : (int) Math.round(Double.parseDouble(seconds) * 20);
            e.addEffect(new MobEffectInstance(effect, ticks, amplifier));
        }
    }

    private static void give(Args a) {
        String s = a.next();
        Inventory inv = player().getInventory();
        int slot = switch (s) {
            case "head" -> Inventory.armorSlot(EquipmentSlot.HEAD);
            case "chest" -> Inventory.armorSlot(EquipmentSlot.CHEST);
            case "legs" -> Inventory.armorSlot(EquipmentSlot.LEGS);
            case "feet" -> Inventory.armorSlot(EquipmentSlot.FEET);
            case "offhand" -> Inventory.SLOT_OFFHAND;
            case "mainhand" -> inv.getSelectedSlot();
            default -> Integer.parseInt(s);
        };
        if (slot < 0 || slot >= inv.getContainerSize()) {
            throw new Args.Bad("slot is 0-" + (inv.getContainerSize() - 1));
        }
        ItemStack stack = new ItemStack(item(a.next()));
        while (a.hasNext()) {
            switch (a.next()) {
                case "count" -> stack.setCount(a.nextInt());
                case "damage" -> stack.setDamageValue(a.nextInt());
                case "name" -> stack.set(DataComponents.CUSTOM_NAME, Component.literal(a.next()));
                case "contents" -> {
                    List<ItemStack> items = new ArrayList<>();
                    for (String id : a.next().split(",")) {
                        items.add(new ItemStack(item(id)));
                    }
                    stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
                }
                default -> throw new Args.Bad("give SLOT ITEM [count N] [damage D] [name TEXT] [contents ITEM,ITEM]");
            }
        }
        inv.setItem(slot, stack.isEmpty() ? ItemStack.EMPTY : stack);
    }

    private static void aim(Args a) {
        String what = a.next();
        LocalPlayer p = player();
        switch (what) {
            case "entity" -> aimAt(entity(a.nextInt()));
            case "block" -> {
                BlockPos pos = pos(a);
                Direction face = a.hasNext() ? Direction.valueOf(a.next().toUpperCase(Locale.ROOT)) : Direction.UP;
                mc.hitResult = new BlockHitResult(Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5), face, pos, false);
                mc.crosshairPickEntity = null;
            }
            case "none" -> {
                mc.hitResult = BlockHitResult.miss(p.getEyePosition().add(p.getLookAngle().scale(4.5)), p.getDirection(), p.blockPosition());
                mc.crosshairPickEntity = null;
            }
            default -> throw new Args.Bad("aim entity ID | aim block X Y Z [FACE] | aim none");
        }
    }

    private static void aimAt(Entity e) {
        mc.hitResult = new EntityHitResult(e, e.getBoundingBox().getCenter());
        mc.crosshairPickEntity = e;
    }

    private static void key(int key, int action) {
        // The held state is recorded before the handler runs, so key-down queries made while
        // handling the press already see it. In the game, InputConstants reads held keys from the
        // window through GLFW rather than from a stored table.
        InputConstants.setKeyDown(key, action != 0);
        mc.keyboardHandler.keyPress(window(), action, new KeyEvent(key, 0, 0));
    }

    private static void mouseTo(Args a) {
        int scale = mc.getWindow().getGuiScale();
        mc.mouseHandler.onMove(window(), a.nextDouble() * scale, a.nextDouble() * scale);
    }

    private static void tick(int n) {
        Vec3 pos = mc.player == null ? null : mc.player.position();
        float yaw = mc.player == null ? 0 : mc.player.getYRot();
        float pitch = mc.player == null ? 0 : mc.player.getXRot();
        for (int i = 0; i < n; i++) {
            mc.tick();
        }
        if (pos != null && mc.player != null) {
            if (!pos.equals(mc.player.position())) {
                Console.print("player", String.format(Locale.ROOT, "pos %.2f %.2f %.2f", mc.player.getX(), mc.player.getY(), mc.player.getZ()));
            }
            if (yaw != mc.player.getYRot() || pitch != mc.player.getXRot()) {
                Console.print("player", String.format(Locale.ROOT, "rot %.1f %.1f", mc.player.getYRot(), mc.player.getXRot()));
            }
        }
    }

    private static void frame(boolean all) {
        lastFrame = mc.gameRenderer.render(mc.getDeltaTracker());
        for (GuiGraphicsExtractor.Drawn d : lastFrame.drawn) {
            if (d.kind().equals("text")) {
                Console.print("text", d.x1() + " " + d.y1() + " " + hex(d.argb()) + " \"" + d.text() + "\"");
            } else if (all) {
                Console.print(d.kind(), d.x1() + " " + d.y1() + " " + d.x2() + " " + d.y2() + " " + hex(d.argb())
                        + (d.text() == null ? "" : " " + d.text()));
            }
        }
    }

    /** Paints the last frame's drawn list at window size (GUI scale 2) and writes it as a PNG. */
    private static void screenshot(Path file) {
        if (file.toString().isEmpty()) {
            throw new Args.Bad("screenshot FILE");
        }
        if (lastFrame == null) {
            lastFrame = mc.gameRenderer.render(mc.getDeltaTracker());
        }
        int s = mc.getWindow().getGuiScale();
        BufferedImage img = new BufferedImage(mc.getWindow().getWidth(), mc.getWindow().getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(mc.level != null ? 0xFF78A7FF : 0xFF000000, true));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        for (GuiGraphicsExtractor.Drawn d : lastFrame.drawn) {
            int x = d.x1() * s, y = d.y1() * s, w = (d.x2() - d.x1()) * s, h = (d.y2() - d.y1()) * s;
            g.setColor(new java.awt.Color(d.argb(), true));
            switch (d.kind()) {
                case "outline" -> {
                    g.fillRect(x, y, w, s);
                    g.fillRect(x, y + h - s, w, s);
                    g.fillRect(x, y, s, h);
                    g.fillRect(x + w - s, y, s, h);
                }
                case "text" -> {
                    try {
                        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8 * s));
                        g.drawString(d.text(), x, y + 7 * s);
                    } catch (RuntimeException | Error noFonts) {
                        g.setColor(new java.awt.Color(d.argb() & 0x80FFFFFF, true));
                        g.fillRect(x, y + s, w, h - 2 * s);
                    }
                }
                case "item" -> {
                    g.setColor(new java.awt.Color(0xFF8B8B8B, true));
                    g.fillRect(x + s, y + s, w - 2 * s, h - 2 * s);
                }
                default -> g.fillRect(x, y, w, h);
            }
        }
        g.dispose();
        try {
            Path parent = file.toAbsolutePath().getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            ImageIO.write(img, "png", file.toFile());
        } catch (IOException e) {
            throw new Args.Bad("can't write " + file + ": " + e.getMessage());
        }
        Console.print("screenshot", file + " " + img.getWidth() + "x" + img.getHeight());
    }

    /** Prints {@code [config] written PATH} for every file under config/ that changed since the last look. */
    private static void scanConfig(boolean print) {
        Path dir = Path.of("config");
        if (!Files.isDirectory(dir)) {
            return;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path f : files.filter(Files::isRegularFile).sorted().toList()) {
                String stamp = Files.getLastModifiedTime(f).toInstant() + " " + Arrays.hashCode(Files.readAllBytes(f));
                String old = CONFIG_FILES.put(f, stamp);
                if (print && !stamp.equals(old)) {
                    Console.print("config", "written " + f.toString().replace('\\', '/'));
                }
            }
        } catch (IOException e) {
            Console.print("error", "config: " + e.getMessage());
        }
    }

    private static String state(Entity e) {
        StringBuilder sb = new StringBuilder(e.toString());
        sb.append(String.format(Locale.ROOT, " pos %.2f %.2f %.2f rot %.1f %.1f vel %.2f %.2f %.2f", e.getX(), e.getY(), e.getZ(),
                e.getYRot(), e.getXRot(), e.getDeltaMovement().x, e.getDeltaMovement().y, e.getDeltaMovement().z));
        sb.append(e.onGround() ? " ground" : "").append(e.isSprinting() ? " sprint" : "").append(e.isShiftKeyDown() ? " sneak" : "")
                .append(e.fallDistance > 0 ? String.format(Locale.ROOT, " fall %.2f", e.fallDistance) : "");
        if (e.getCustomName() != null) {
            sb.append(" name \"").append(e.getCustomName().getString()).append('"');
        }
        if (e.getTeam() != null) {
            sb.append(" team ").append(e.getTeam().getName());
        }
        if (e instanceof LivingEntity l) {
            sb.append(String.format(Locale.ROOT, " health %.1f/%.1f", l.getHealth(), l.getMaxHealth()));
            if (l.getAbsorptionAmount() > 0) {
                sb.append(String.format(Locale.ROOT, " absorb %.1f", l.getAbsorptionAmount()));
            }
            for (MobEffectInstance i : l.getActiveEffects()) {
                sb.append(" effect ").append(i.getEffect().unwrapKey().orElseThrow().identifier().getPath())
                        .append(' ').append(i.getDuration()).append(' ').append(i.getAmplifier());
            }
            if (!l.getMainHandItem().isEmpty()) {
                sb.append(" holding ").append(l.getMainHandItem().getItem());
            }
        }
        if (e instanceof Player p) {
            sb.append(" food ").append(p.getFoodData().getFoodLevel()).append(p.getAbilities().flying ? " flying" : "")
                    .append(p.isCreative() ? " creative" : p.isSpectator() ? " spectator" : "");
        }
        if (e instanceof ItemEntity i) {
            sb.append(" item ").append(i.getItem().getItem()).append(" x").append(i.getItem().getCount());
        }
        return sb.toString();
    }

    private static String describe(Throwable t) {
        String s = t.toString();
        for (StackTraceElement el : t.getStackTrace()) {
            if (el.getClassName().startsWith("com.prilelor.") || el.getClassName().startsWith("net.minecraft.")) {
                return s + " at " + el;
            }
        }
        return s;
    }

    private static String hex(int argb) {
        return String.format("#%08X", argb);
    }

    private static long window() {
        return mc.getWindow().handle();
    }

    private static BlockPos pos(Args a) {
        return new BlockPos(a.nextInt(), a.nextInt(), a.nextInt());
    }

    private static Block block(String id) {
        Block b = Blocks.byName(id);
        if (b == null) {
            throw new Args.Bad("unknown block " + id);
        }
        return b;
    }

    private static Item item(String id) {
        Item i = Items.byName(id);
        if (i == null) {
            throw new Args.Bad("unknown item " + id);
        }
        return i;
    }

    private static PlayerTeam team(String name) {
        return TEAMS.computeIfAbsent(name, n -> new PlayerTeam(n, null));
    }

    private static ClientLevel level() {
        player();
        return mc.level;
    }

    private static LocalPlayer player() {
        if (mc.player == null || mc.level == null) {
            throw new Args.Bad("not in a world: use world or server first");
        }
        return mc.player;
    }

    private static ClientPacketListener connection() {
        player();
        return mc.getConnection();
    }

    private static Entity entity(int id) {
        Entity e = level().getEntity(id);
        if (e == null) {
            throw new Args.Bad("no entity " + id);
        }
        return e;
    }

    private static LivingEntity living(Entity e, String key) {
        if (e instanceof LivingEntity l) {
            return l;
        }
        throw new Args.Bad(key + " needs a living entity");
    }

    private static Player player(Entity e, String key) {
        if (e instanceof Player p) {
            return p;
        }
        throw new Args.Bad(key + " needs a player");
    }
}
