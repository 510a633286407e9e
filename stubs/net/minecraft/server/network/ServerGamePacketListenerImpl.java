// Stand-in for Minecraft: the server end of a connection, which is also the context of the
// payloads that come through it.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerGamePacketListenerImpl implements IPayloadContext {
    public ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
        player.connection = this;
    }

    public Player player() { return player; }
    public void enqueueWork(Runnable task) { player.server.execute(task); }
}
