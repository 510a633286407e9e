/*
 * Carries the "respawn nearby" request, which has no fields: the unit codec writes no bytes and
 * always decodes to the same instance. The handler queues the work onto the server's main thread.
 * It then passes the sending player to NearbyRespawn.handle, and does nothing if that player is
 * not a server player.
 */
package com.selvanor.network;

import com.selvanor.SelvaNor;
import com.selvanor.server.NearbyRespawn;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SelvaNorPayload() implements CustomPacketPayload {

    public static final Type<SelvaNorPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(SelvaNor.MOD_ID, "respawn_nearby"));

    public static final StreamCodec<FriendlyByteBuf, SelvaNorPayload> STREAM_CODEC =
            StreamCodec.unit(new SelvaNorPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SelvaNorPayload payload, IPayloadContext context) {
        // The server's main thread is where world and player state may safely be changed, unlike
        // the network thread the packet arrives on.
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer) {
                NearbyRespawn.handle(serverPlayer);
            }
        });
    }
}
