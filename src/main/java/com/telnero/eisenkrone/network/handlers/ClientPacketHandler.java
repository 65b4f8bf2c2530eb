/*
 * Client-side holders and actions for server messages: the two handle methods keep only the newest
 * snapshot and rolled-attribute payloads in static fields, each new one replacing the last, and
 * openCharacterCreation shows the ancestry screen.
 */
package com.telnero.eisenkrone.network.handlers;

import com.telnero.eisenkrone.gui.client.login.AncestryChoiceScreen;
import com.telnero.eisenkrone.network.server.RolledAttributesPayload;
import com.telnero.eisenkrone.network.snapshot.CharacterSnapshotPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ClientPacketHandler {
    public static CharacterSnapshotPayload latestSnapshot;
    public static RolledAttributesPayload latestRolledAttributes;

    public static void openCharacterCreation() {
        // Clears any earlier roll, so the field stays null until handleRolledAttributes stores a
        // fresh payload.
        latestRolledAttributes = null;
        Minecraft.getInstance().setScreen(new AncestryChoiceScreen(Component.literal("Choose your Ancestry")));
    }

    public static void handleCharacterSnapshot(CharacterSnapshotPayload snapshot) {
        latestSnapshot = snapshot;
    }

    public static void handleRolledAttributes(RolledAttributesPayload payload) {
        latestRolledAttributes = payload;
    }
}
