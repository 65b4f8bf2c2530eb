/*
 * Registers a client-only key binding, defaulting to K and active only in game, and opens the
 * character screen whenever it is pressed. The binding is handed over during key-mapping
 * registration and its presses are polled after every client tick.
 */
package com.telnero.eisenkrone.gui.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.telnero.eisenkrone.gui.client.inventory.GeneralTabScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "eisenkrone", value = Dist.CLIENT)
public class ModKeyMappings {
    /**
     * The two strings are translation keys for the binding's name and for its category in the
     * controls menu.
     */
    public static final KeyMapping OPEN_CHARACTER_SCREEN = new KeyMapping(
            "key.eisenkrone.open_character_screen",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_K,
            "key.categories.eisenkrone"
    );

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_CHARACTER_SCREEN);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Drains every click queued since the last tick; each one builds a new GeneralTabScreen,
        // so several presses within one tick leave the last screen shown.
        while (OPEN_CHARACTER_SCREEN.consumeClick()) {
            Minecraft.getInstance().setScreen(new GeneralTabScreen(Component.literal("Character")));
        }
    }
}
