/*
 * Checks the nearby respawn through the config file, the death screen, the payload and the search.
 * Each test writes a config into a fresh game folder, kills a player through Example.kill in one
 * overworld level built from a terrain function, then respawns through NearbyRespawn.handle or the
 * button and checks the new player. kill records the death point that assertInDonut measures from.
 * A failed search should give a normal respawn with one message.
 */
package com.selvanor;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

import com.selvanor.network.SelvaNorPayload;
import com.selvanor.server.NearbyRespawn;

import example.Example;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NearDeathRespawnTest {
    /**
     * x 1000 is west of 2000, so the whole 150 to 250 ring is land, and a player standing on it is
     * at y 64.
     */
    static final BlockPos LAND = new BlockPos(1000, 64, 1000);
    /**
     * x 5000 puts the whole ring over ocean, with water from y 40 to 62.
     */
    static final BlockPos SEA = new BlockPos(5000, 64, 1000);
    static final BlockPos CAVE = new BlockPos(1000, 41, 1000);
    static final BlockPos BED = new BlockPos(7, 64, 7);

    /**
     * Instance fields with TempDir get a new folder for each test, so no config file carries over.
     */
    @TempDir
    Path game;
    BlockPos death;

    // Loads the mod with this config file and kills a player at the point, under open sky by default.
    ServerPlayer kill(String config, Function<BlockPos, Block> terrain, BlockPos at, DimensionType... type) throws Exception {
        Files.createDirectories(game.resolve("config"));
        Files.writeString(game.resolve("config/neardeathrespawn-common.toml"), config);
        death = at;
        // With no type given the level has open sky; only the first type is used.
        return Example.kill(game, false, at, Example.level(Level.OVERWORLD, type.length > 0 ? type[0] : Example.OPEN_SKY, terrain));
    }

    // The player that replaced the dead one.
    static ServerPlayer respawned(ServerPlayer player) {
        NearbyRespawn.handle(player);
        return player.connection.player;
    }

    void assertInDonut(BlockPos at, int min, int max) {
        double distance = Math.hypot(at.getX() - death.getX(), at.getZ() - death.getZ());
        // One block of slack on each side: with 150 to 250, distances from 149 to 251 pass.
        assertTrue(distance >= min - 1 && distance <= max + 1, at.toString());
    }

    @Test
    void theConfigFileGetsTheDefaultsAndAnEditIsReadUnlessItIsOutOfRange() throws Exception {
        kill("", Example.OVERWORLD, LAND);
        Path file = game.resolve("config/neardeathrespawn-common.toml");
        String written = Files.readString(file);
        for (String line : List.of("minRadius = 150", "maxRadius = 250", "maxAttempts = 100", "maxChunks = 150",
                "verticalRange = 32", "allowWaterSpawn = true", "#0 = no hole in the middle.")) {
            assertTrue(written.contains(line), line);
        }
        // maxRadius 400 is within range and taken; maxChunks 0 is not, so 150 stays in force and
        // is what the file holds afterwards.
        Files.writeString(file, written.replace("maxRadius = 250", "maxRadius = 400").replace("maxChunks = 150", "maxChunks = 0"));
        assertEquals(List.of(400, 150), List.of(Config.MAX_RADIUS.get(), Config.MAX_CHUNKS.get()));
        assertTrue(Files.readString(file).contains("maxChunks = 150"));
    }

    @Test
    void theDeathScreenButtonFollowsTheRespawnButtonAndSendsTheRequestButNoOtherScreenGetsOne() throws Exception {
        ServerPlayer player = kill("", Example.OVERWORLD, LAND);
        DeathScreen screen = new DeathScreen();
        Minecraft.getInstance().setScreen(screen);
        Button respawn = (Button) screen.children().get(0);
        Button nearby = (Button) screen.children().get(2);
        assertEquals("Respawn nearby", nearby.getMessage().getString());
        // The nearby button sits 24 below respawn with the same size and starts inactive; respawn
        // at y 72 puts it at 96.
        assertEquals(List.of(respawn.getX(), respawn.getY() + 24, respawn.getWidth(), respawn.getHeight(), false),
                List.of(nearby.getX(), nearby.getY(), nearby.getWidth(), nearby.getHeight(), nearby.active));
        // The title screen button is pushed from 96 to 120.
        assertEquals(respawn.getY() + 48, ((Button) screen.children().get(1)).getY());
        for (int tick = 0; tick < 20; tick++) screen.tick();
        screen.render();
        assertTrue(nearby.active);

        assertEquals("1", PayloadRegistrar.TO_SERVER.get(SelvaNorPayload.TYPE.id()).version());
        nearby.onPress();
        assertNotNull(player.removalReason);
        assertInDonut(player.connection.player.blockPosition(), 150, 250);
        // Both buttons are off after the press, so a second press does nothing.
        assertFalse(nearby.active || respawn.active);
        Minecraft.getInstance().setScreen(new Screen() {
            protected void addWidgets() {
            }
        });
        assertEquals(List.of(), Minecraft.getInstance().screen.children());
    }

    @Test
    void openSkyLandRespawnsInsideTheDonutAndRestoresTheRespawnPoint() throws Exception {
        for (int i = 0; i < 10; i++) {
            ServerPlayer player = kill("", Example.OVERWORLD, LAND);
            // The respawn must keep this bed, angle 90 and unforced flag even though the player
            // appears near the death.
            player.setRespawnPosition(Level.OVERWORLD, BED, 90.0F, false, false);
            ServerPlayer fresh = respawned(player);
            assertInDonut(fresh.blockPosition(), 150, 250);
            assertEquals(List.of(64, BED, 90.0F, false), List.of(fresh.blockPosition().getY(),
                    fresh.getRespawnPosition(), fresh.getRespawnAngle(), fresh.isRespawnForced()));
        }
        // A minimum above the maximum is expected to land at about 250, that is from 248 to 251
        // with the slack.
        assertInDonut(respawned(kill("minRadius = 300\nmaxRadius = 250\n", Example.OVERWORLD, LAND)).blockPosition(), 249, 250);
        // Radii passed straight to findSpawnSpot bound the spot whatever the config says; the kill
        // in the argument sets death to LAND first.
        assertInDonut(NearbyRespawn.findSpawnSpot(kill("", Example.OVERWORLD, LAND).serverLevel(), LAND, 10, 20, 100), 10, 20);
    }

    // A cave at y 40 and 41 over the floor; feet is at y 40 where both x and z divide by every.
    static Function<BlockPos, Block> cave(Block floor, Block feet, int every) {
        // With every 2 the feet block sits where x and z are both even, one column in four, e.g.
        // 1000 40 1000 but not 1001 40 1000.
        return p -> p.getY() == 39 ? floor : p.getY() == 40 && p.getX() % every == 0 && p.getZ() % every == 0 ? feet
                : p.getY() == 40 || p.getY() == 41 ? Blocks.AIR : Blocks.STONE;
    }

    @Test
    void ceilingSearchPrefersTheLayerNearTheDeathHeightAndAvoidsHazards() throws Exception {
        DimensionType ceiling = new DimensionType(false, true, 0, 128, 128);
        // A ring out to 40 from x 1000 reaches x 1040, so the near layer from 1024 on is in range.
        String donut = "minRadius = 0\nmaxRadius = 40\n";
        // A far layer everywhere, and the near one only from x 1024 on, which the rings reach later.
        BlockPos at = respawned(kill(donut, p -> p.getY() == 100 || p.getY() == 101
                || p.getX() >= 1024 && (p.getY() == 40 || p.getY() == 41) ? Blocks.AIR : Blocks.STONE, CAVE, ceiling))
                .blockPosition();
        // The layer at y 100 is open everywhere but 59 blocks above the death, yet the layer at 40
        // must win.
        assertEquals(40, at.getY());
        assertTrue(at.getX() >= 1024, at.toString());

        for (Function<BlockPos, Block> hazard : List.of(cave(Blocks.MAGMA_BLOCK, Blocks.AIR, 1),
                cave(Blocks.STONE, Blocks.LAVA, 2), cave(Blocks.STONE, Blocks.FIRE, 2), cave(Blocks.STONE, Blocks.WATER, 1))) {
            ServerPlayer fresh = respawned(kill(donut, hazard, CAVE, ceiling));
            // No respawn point was set, so a normal respawn lands at WORLD_SPAWN, with exactly one
            // message.
            assertEquals(List.of(Example.WORLD_SPAWN, 1), List.of(fresh.blockPosition(), fresh.messages.size()));
        }
    }

    @Test
    void openOceanGivesTheWaterSurfaceOrANormalRespawnWithAMessage() throws Exception {
        ServerPlayer fresh = respawned(kill("", Example.OVERWORLD, SEA));
        assertInDonut(fresh.blockPosition(), 150, 250);
        // The spot stands at y 63 on the top water block at 62.
        assertEquals(63, fresh.blockPosition().getY());
        assertEquals(Blocks.WATER, fresh.serverLevel().getBlockState(fresh.blockPosition().below()).block());

        // With water spawns off, the all-ocean ring has no spot, so the player returns to the bed.
        ServerPlayer player = kill("allowWaterSpawn = false\n", Example.OVERWORLD, SEA);
        player.setRespawnPosition(Level.OVERWORLD, BED, 0.0F, false, false);
        fresh = respawned(player);
        assertEquals(BED, fresh.blockPosition());
        assertEquals("No safe spot was found nearby, so you respawned normally.", fresh.messages.get(0).getString());
    }

    @Test
    void aLivingPlayerAHardcoreWorldOrAPayloadFromNoServerPlayerChangesNothing() throws Exception {
        ServerPlayer living = kill("", Example.OVERWORLD, LAND);
        living.setHealth(20.0F);
        assertSame(living, respawned(living));
        ServerPlayer hardcore = Example.kill(game, true, LAND, living.serverLevel());
        Minecraft.getInstance().setScreen(new DeathScreen());
        assertEquals(2, Minecraft.getInstance().screen.children().size());
        assertSame(hardcore, respawned(hardcore));
        assertNull(hardcore.removalReason);
        // Passes as long as a payload whose sender is not a ServerPlayer is handled without
        // throwing.
        SelvaNorPayload.handle(new SelvaNorPayload(), new IPayloadContext() {
            public Player player() {
                return new Player() { };
            }

            public void enqueueWork(Runnable task) {
                task.run();
            }
        });
    }
}
