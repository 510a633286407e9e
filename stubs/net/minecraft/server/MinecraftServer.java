// Stand-in for Minecraft: the server.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final boolean hardcore;
    private final BlockPos spawn;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    private final PlayerList playerList = new PlayerList(this);

    /**
     * Minecraft builds its levels from saved world data; this stub takes them fixed from the
     * constructor.
     */
    public MinecraftServer(boolean hardcore, BlockPos spawn, ServerLevel... levels) {
        this.hardcore = hardcore;
        this.spawn = spawn;
        for (ServerLevel level : levels) this.levels.put(level.dimension(), level);
    }

    public boolean isHardcore() { return hardcore; }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public BlockPos getSharedSpawnPos() { return spawn; }
    public PlayerList getPlayerList() { return playerList; }

    // The stand-in has one thread, so the task runs at once.
    public void execute(Runnable task) { task.run(); }
}
