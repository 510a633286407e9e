// Stand-in for Minecraft: a player on the server.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    public final List<Component> messages = new ArrayList<>();
    private final ServerLevel level;
    private final BlockPos pos;
    private float health = 20.0F;
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;

    public ServerPlayer(MinecraftServer server, ServerLevel level, BlockPos pos) {
        this.server = server;
        this.level = level;
        this.pos = pos;
    }

    public ServerLevel serverLevel() { return level; }
    public BlockPos blockPosition() { return pos; }
    public float getHealth() { return health; }
    /**
     * Not clamped here; Minecraft clamps health to between zero and the maximum.
     */
    public void setHealth(float health) { this.health = health; }
    public ResourceKey<Level> getRespawnDimension() { return respawnDimension; }
    public BlockPos getRespawnPosition() { return respawnPosition; }
    public float getRespawnAngle() { return respawnAngle; }
    public boolean isRespawnForced() { return respawnForced; }
    public void sendSystemMessage(Component message) { messages.add(message); }

    /**
     * sendMessage is ignored here, whereas Minecraft sends the player a message when the point
     * changes.
     */
    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced,
                                   boolean sendMessage) {
        respawnDimension = dimension;
        respawnPosition = pos;
        respawnAngle = angle;
        respawnForced = forced;
    }
}
