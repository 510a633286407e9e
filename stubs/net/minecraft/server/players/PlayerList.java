// Stand-in for Minecraft: respawns players.
package net.minecraft.server.players;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PlayerList {
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    // At its respawn point if it has one, else at the world spawn; it keeps the point and connection.
    public ServerPlayer respawn(ServerPlayer old, boolean fromEnd, Entity.RemovalReason reason) {
        old.remove(reason);
        boolean own = old.getRespawnPosition() != null && server.getLevel(old.getRespawnDimension()) != null;
        ServerPlayer fresh = new ServerPlayer(server, server.getLevel(own ? old.getRespawnDimension() : Level.OVERWORLD),
                own ? old.getRespawnPosition() : server.getSharedSpawnPos());
        fresh.setRespawnPosition(old.getRespawnDimension(), old.getRespawnPosition(), old.getRespawnAngle(),
                old.isRespawnForced(), false);
        fresh.connection = old.connection;
        return fresh;
    }
}
