/*
 * Entry point of the mod. It declares the mod id and a shared logger, and on construction it hooks
 * the attachment-type register onto the mod event bus.
 */
package com.telnero.eisenkrone;

import com.mojang.logging.LogUtils;
import com.telnero.eisenkrone.data.ModAttachments;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(Eisenkrone.MODID)
public class Eisenkrone {
    public static final String MODID = "eisenkrone";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Eisenkrone(IEventBus modEventBus, ModContainer modContainer) {
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);
    }

}
