/*
 * On the client, listens for raw key input and sends a DebugSkillsPayload to the server when K is
 * pressed while a local player exists.
 */
package com.telnero.eisenkrone.setup;

import com.mojang.logging.LogUtils;
import com.telnero.eisenkrone.network.server.DebugSkillsPayload;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;

@EventBusSubscriber(modid = "eisenkrone", value = Dist.CLIENT)
public class ClientSystemSetup {

    static Logger LOGGER = LogUtils.getLogger();

    @SubscribeEvent
    static void onKeyPressed(InputEvent.Key event) {

        // Only the initial press passes; repeat and release actions for K are ignored, so holding
        // the key sends one packet.
        if (event.getKey() != GLFW.GLFW_KEY_K || event.getAction() != GLFW.GLFW_PRESS) {
            return;
        }

        if (Minecraft.getInstance().player == null) return;

        PacketDistributor.sendToServer(new DebugSkillsPayload());
    }

}
