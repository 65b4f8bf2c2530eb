/*
 * Builds a character snapshot for the given server player through AdvancePurchaseService and sends
 * it to that player alone; if the build returns null, nothing is sent.
 */
package com.telnero.eisenkrone.network.handlers;

import com.telnero.eisenkrone.hooks.AdvancePurchaseService;
import com.telnero.eisenkrone.network.snapshot.CharacterSnapshotPayload;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public class ServerPacketHandler {
    public static void sendCharacterSnapshot(ServerPlayer player) {
        CharacterSnapshotPayload snapshot = AdvancePurchaseService.buildSnapshot(player);
        if (snapshot != null) {
            PacketDistributor.sendToPlayer(player, snapshot);
        }
    }
}
