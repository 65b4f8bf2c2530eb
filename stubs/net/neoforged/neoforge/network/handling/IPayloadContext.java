// Stand-in for NeoForge's IPayloadContext: what a payload handler knows of the packet it handles.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /**
     * The sender on the server, the local player on the client.
     */
    Player player();

    /**
     * Runs the task on the game thread.
     */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
