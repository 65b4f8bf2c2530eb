// Stand-in for NeoForge's PacketDistributor: sends a payload from the client to the server or back.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {}

    /**
     * Sent by the local player; handled on the integrated server, where that player is the sender.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        NetworkRegistry.deliver(NetworkRegistry.TO_SERVER, payload, Minecraft.getInstance().player);
    }

    /**
     * Handled by that player's client, which is this process's.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        NetworkRegistry.deliver(NetworkRegistry.TO_CLIENT, payload, Minecraft.getInstance().player);
    }
}
