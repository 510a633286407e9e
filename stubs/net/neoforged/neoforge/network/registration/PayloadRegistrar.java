// Stand-in for NeoForge: payload registration.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PayloadRegistrar(String version) {
    // What the server takes; emptied by the loader before mods register.
    public static final Map<ResourceLocation, Registered<?>> TO_SERVER = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        // The version is kept but not checked when sending, unlike NeoForge, which matches
        // versions between the two sides.
        TO_SERVER.put(type.id(), new Registered<>(version, codec, handler));
        return this;
    }

    public record Registered<T>(String version, StreamCodec<? super FriendlyByteBuf, T> codec,
                                BiConsumer<T, IPayloadContext> handler) {
    }
}
