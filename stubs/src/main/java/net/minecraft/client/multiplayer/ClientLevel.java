// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;

/** The client's world: entities, chunks of blocks and block entities, time, weather, biome and light. */
public class ClientLevel extends Level {
    private final Minecraft minecraft;
    private final DimensionType dimensionType;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<BlockPos, Integer> blockLight = new HashMap<>();
    private final RandomSource random = RandomSource.create();
    private Holder<Biome> biome;
    private long gameTime;
    private long dayTime;
    private float rainLevel;
    private float thunderLevel;
    private int skyLight;
    /** The scoreboard objective shown in the sidebar (null: none) and its scores by name. */
    public String sidebarTitle;
    public final Map<String, Integer> sidebarScores = new LinkedHashMap<>();

    public ClientLevel(Minecraft minecraft, ResourceKey<Level> dimension) {
        super(dimension);
        this.minecraft = minecraft;
        boolean overworld = dimension == OVERWORLD;
        this.dimensionType = new DimensionType(overworld || dimension != NETHER && dimension != END,
                overworld ? -64 : 0, overworld ? 384 : 256);
        this.skyLight = dimensionType.hasSkyLight() ? 15 : 0;
        setBiome(Identifier.withDefaultNamespace(dimension == NETHER ? "nether_wastes" : dimension == END ? "the_end" : "plains"));
    }

    @Override
    public boolean isClientSide() {
        return true;
    }

    public DimensionType dimensionType() {
        return dimensionType;
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities.values();
    }

    public List<AbstractClientPlayer> players() {
        List<AbstractClientPlayer> out = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (e instanceof AbstractClientPlayer p) {
                out.add(p);
            }
        }
        return out;
    }

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public void addEntity(Entity entity) {
        entity.setLevel(this);
        entities.put(entity.getId(), entity);
    }

    public void removeEntity(int id) {
        Entity e = entities.remove(id);
        if (e != null) {
            e.remove();
        }
    }

    public LevelChunk getChunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(((long) chunkX << 32) ^ (chunkZ & 0xFFFFFFFFL), k -> new LevelChunk());
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockState(pos);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        getChunk(pos.getX() >> 4, pos.getZ() >> 4).setBlockState(pos, state);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockEntities().get(pos);
    }

    /** Whether no solid block is above pos, in a dimension with a sky. */
    public boolean canSeeSky(BlockPos pos) {
        if (!dimensionType.hasSkyLight()) {
            return false;
        }
        for (int y = pos.getY() + 1; y <= getMaxY(); y++) {
            if (getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).getBlock().hasCollision()) {
                return false;
            }
        }
        return true;
    }

    public int getMinY() {
        return dimensionType.minY();
    }

    private int getMaxY() {
        return dimensionType.minY() + dimensionType.height() - 1;
    }

    public long getGameTime() {
        return gameTime;
    }

    /** The overworld clock (day time) in ticks. */
    public long getOverworldClockTime() {
        return dayTime;
    }

    public void setDayTime(long time) {
        dayTime = time;
    }

    /**
     * partialTick is ignored in this stub, so the rain level is not blended between the previous
     * and current tick as Minecraft does.
     */
    public float getRainLevel(float partialTick) {
        return rainLevel;
    }

    /**
     * partialTick is ignored here too, so neither factor is interpolated between ticks as in
     * Minecraft.
     */
    public float getThunderLevel(float partialTick) {
        return thunderLevel * rainLevel;
    }

    public boolean isRaining() {
        return rainLevel > 0.2F;
    }

    public boolean isThundering() {
        return dimensionType.hasSkyLight() && getThunderLevel(1.0F) > 0.9F;
    }

    public void setRainLevel(float level) {
        rainLevel = level;
    }

    public void setThunderLevel(float level) {
        thunderLevel = level;
    }

    /**
     * pos is ignored: this stub has one biome for the whole level, set by setBiome, while
     * Minecraft looks up the biome at the given position.
     */
    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    public void setBiome(Identifier id) {
        biome = new Holder.Reference<>(ResourceKey.create(Identifier.withDefaultNamespace("worldgen/biome"), id), new Biome());
    }

    /** Sky light (0 where the dimension has none) or block light (set light, or the block's own emission). */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.SKY) {
            // Sky light here is one level shared by every position, unlike Minecraft, which reads
            // it per block from the light engine.
            return dimensionType.hasSkyLight() ? skyLight : 0;
        }
        return Math.max(blockLight.getOrDefault(pos, 0), getBlockState(pos).getLightEmission());
    }

    public void setSkyLight(int level) {
        skyLight = level;
    }

    public void setBlockLight(BlockPos pos, int level) {
        blockLight.put(pos, level);
    }

    /** Spawns a particle, thinned out as the particles option says (minimal: none; decreased: two in three). */
    public void addParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleStatus status = minecraft.options.particles().get();
        if (status == ParticleStatus.MINIMAL || status == ParticleStatus.DECREASED && random.nextInt(3) == 0) {
            return;
        }
        minecraft.particleEngine.createParticle(options, x, y, z, xd, yd, zd);
    }

    /** One tick: the clocks advance and every entity ticks. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity e : new ArrayList<>(entities.values())) {
            e.tick();
        }
    }
}
