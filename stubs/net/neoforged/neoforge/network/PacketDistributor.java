// Stand-in for NeoForge: sends a payload from client to server.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.Registered registered = PayloadRegistrar.TO_SERVER.get(payload.type().id());
        if (registered == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        registered.codec().encode(buffer, payload);
        // Runs the handler at once on this thread, where NeoForge sends the payload over the
        // network.
        registered.handler().accept(registered.codec().decode(buffer), Minecraft.getInstance().connection);
    }
}
