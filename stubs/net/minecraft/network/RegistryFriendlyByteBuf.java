// Stand-in for the game's RegistryFriendlyByteBuf: the buffer type that play payloads are encoded into.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
