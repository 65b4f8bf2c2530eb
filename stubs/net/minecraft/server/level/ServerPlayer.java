// Stand-in for the game's ServerPlayer: the server's side of a connected player.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ServerPlayer(Level level) {
        super(level);
    }

    /**
     * Sends a message to this player's client, on the action bar or in chat.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        Minecraft.getInstance().gui.setOverlayMessage(message, actionBar);
    }
}
