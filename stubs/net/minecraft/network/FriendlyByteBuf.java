// Stand-in for Minecraft: a packet buffer; the one payload has no bytes.
package net.minecraft.network;

public class FriendlyByteBuf {
}
