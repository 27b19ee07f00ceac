/*
 * Base class for the test classes: startGame runs before each class's tests, and the helpers build
 * small server worlds, players, spawned entities and block clicks for them. Damage sources that
 * pass ALLOW_DAMAGE are collected in one static list shared by all tests, which lastDamageIs
 * reads.
 */
package com.example.cubecuisine;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the stand-in game once per JVM, through the loader, and builds small worlds to play in.
 */
abstract class GameTest {
    /** Every hit that went ahead, recorded after the mod's own ALLOW_DAMAGE listeners allowed it. */
    static final List<DamageSource> DAMAGE = new ArrayList<>();

    /**
     * Keeps the listener from being registered more than once, since startGame runs again for
     * every test class.
     */
    private static boolean listening;

    @BeforeAll
    static synchronized void startGame() {
        StandInLoader.start();
        if (!listening) {
            // ArrayList.add returns true, so the listener never blocks damage and only records the
            // source.
            ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> DAMAGE.add(source));
            listening = true;
        }
    }

    static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(CubeCuisine.MOD_ID, path);
    }

    /** A server level with a stone floor at y = 0 from -5 to 5. */
    static ServerLevel level() {
        ServerLevel level = new ServerLevel();
        // betweenClosed includes both corners, so the floor is 11 by 11 blocks.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-5, 0, -5), new BlockPos(5, 0, 5))) {
            level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        }
        return level;
    }

    static ServerPlayer player(ServerLevel level) {
        // Places the player centred on block (0,1,0), standing on the stone floor.
        return spawn(new ServerPlayer(level), 0.5, 1.0, 0.5);
    }

    static <T extends Entity> T spawn(EntityType<T> type, Level level, double x, double y, double z) {
        return spawn(type.create(level), x, y, z);
    }

    static <T extends Entity> T spawn(T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        entity.level().addFreshEntity(entity);
        return entity;
    }

    static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    static BlockHitResult clickTop(BlockPos pos) {
        // Clicks the top face of pos, so a placed block or poured goo goes into the cell above it.
        return new BlockHitResult(Vec3.ZERO, Direction.UP, pos);
    }

    static boolean lastDamageIs(ResourceKey<DamageType> type) {
        // Checks only the most recent recorded source and returns false before any damage has been
        // recorded.
        return !DAMAGE.isEmpty() && DAMAGE.get(DAMAGE.size() - 1).is(type);
    }
}
