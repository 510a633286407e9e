/*
 * Runs one death and nearby respawn and prints where the replacement player ended up. main reads
 * the dimension, death point and hardcore flag from the arguments, builds both levels through
 * level and passes them to kill. kill loads the mod, wires the connection and client level into
 * the Minecraft instance and sets health to zero. The death screen is then opened, ticked,
 * rendered and listed, and its third button is pressed when present; all of that reads what kill
 * set up.
 */
package example;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

import com.selvanor.Config;
import com.selvanor.SelvaNor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

// Plays the host: loads the mod as a client, kills a player, opens the death screen and presses
// "Respawn nearby". Arguments: [the_nether] [x y z] [hardcore].
public final class Example {
    /**
     * A player with no respawn point comes back here, which is how the output and the tests spot a
     * normal respawn.
     */
    public static final BlockPos WORLD_SPAWN = new BlockPos(0, 64, 0);
    public static final DimensionType OPEN_SKY = new DimensionType(true, false, -64, 384, 384);
    // Land west of x 2000, ocean east of it.
    public static final Function<BlockPos, Block> OVERWORLD =
            p -> p.getY() < (p.getX() < 2000 ? 64 : 40) ? Blocks.STONE : p.getY() < 63 ? Blocks.WATER : Blocks.AIR;

    public static void main(String[] args) throws Exception {
        List<String> words = List.of(args);
        boolean nether = words.contains("the_nether");
        // Any whole-number arguments are gathered, so 5 70 -3 gives that point, while any count
        // other than three falls back to the default.
        int[] xyz = words.stream().filter(w -> w.matches("-?\\d+")).mapToInt(Integer::parseInt).toArray();
        // In the nether the default y 41 lies inside the open layer from 40 to 43.
        BlockPos death = xyz.length == 3 ? new BlockPos(xyz[0], xyz[1], xyz[2]) : new BlockPos(0, nether ? 41 : 64, 0);
        // One cave layer, with some lava.
        ServerLevel theNether = level(Level.NETHER, new DimensionType(false, true, 0, 256, 128), p -> p.getY() < 40
                || p.getY() > 43 ? Blocks.STONE : p.getY() == 40 && (p.getX() + p.getZ()) % 9 == 0 ? Blocks.LAVA : Blocks.AIR);
        ServerLevel overworld = level(Level.OVERWORLD, OPEN_SKY, OVERWORLD);
        // kill puts the player in the first level given, so the level of death goes first.
        kill(Path.of("run"), words.contains("hardcore"), death, nether ? theNether : overworld, nether ? overworld : theNether);

        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setScreen(new DeathScreen());
        // The death screen enables its buttons on the twentieth tick, and the tests expect the
        // nearby one to be enabled after these ticks and the render.
        for (int tick = 0; tick < 20; tick++) minecraft.screen.tick();
        minecraft.screen.render();
        List<GuiEventListener> buttons = minecraft.screen.children();
        for (GuiEventListener child : buttons) {
            Button button = (Button) child;
            System.out.printf("Button \"%s\" at %d,%d %s%n", button.getMessage().getString(), button.getX(),
                    button.getY(), button.active ? "active" : "inactive");
        }
        // Fewer than three children means no nearby button was added, as in a hardcore world, so
        // the run stops after the listing.
        if (buttons.size() < 3) return;
        ((Button) buttons.get(2)).onPress();

        ServerPlayer fresh = minecraft.connection.player;
        BlockPos at = fresh.blockPosition();
        // Distance uses x and z only: a death at 0 64 0 and a respawn at 120 70 160 gives 200.0.
        System.out.printf("Died at %s, respawned in %s at %s on %s, %.1f blocks away (donut %d to %d); respawn point %s%n",
                death, fresh.serverLevel().dimension().location(), at, fresh.serverLevel().getBlockState(at.below()).block().name(),
                Math.hypot(at.getX() - death.getX(), at.getZ() - death.getZ()), Config.MIN_RADIUS.get(),
                Config.MAX_RADIUS.get(), fresh.getRespawnPosition());
        fresh.messages.forEach(message -> System.out.println("Message: " + message.getString()));
    }

    public static ServerLevel level(ResourceKey<Level> key, DimensionType type, Function<BlockPos, Block> terrain) {
        return new ServerLevel(key, type, new ChunkGenerator(terrain), new WorldBorder(60_000_000));
    }

    // Loads the mod from the game folder as a client that runs its own server, and kills a player
    // at the point in the first level.
    public static ServerPlayer kill(Path game, boolean hardcore, BlockPos at, ServerLevel... levels) throws Exception {
        // Loading reads or writes the config under game, so the tests write their file before
        // calling this.
        ModLoader.load(SelvaNor.class, Dist.CLIENT, game);
        ServerPlayer player = new ServerPlayer(new MinecraftServer(hardcore, WORLD_SPAWN, levels), levels[0], at);
        Minecraft.getInstance().connection = new ServerGamePacketListenerImpl(player);
        Minecraft.getInstance().level = new ClientLevel(new ClientLevel.ClientLevelData(hardcore));
        // Zero health is what marks the death; a player left at 20 health is not respawned.
        player.setHealth(0);
        return player;
    }
}
