/*
 * Client-only companion entry point. Its constructor offers NeoForge's generic configuration
 * screen for this mod. The static setup listener logs a greeting and the current user's name.
 */
package com.telnero.eisenkrone;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = Eisenkrone.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = Eisenkrone.MODID, value = Dist.CLIENT)
public class EisenkroneClient {
    public EisenkroneClient(ModContainer container) {
        // ConfigurationScreen::new serves as the IConfigScreenFactory, so the config screen is
        // built by NeoForge from this mod's container.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        Eisenkrone.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Calling Minecraft.getInstance() works here because both annotations restrict this class
        // to the client dist.
        Eisenkrone.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
