/*
 * Defines the field-less message eisenkrone:open_character_creation, which carries no data. Its
 * TYPE id is what routes it to a handler.
 */
package com.telnero.eisenkrone.network.server;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record OpenCharacterCreationPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<OpenCharacterCreationPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("eisenkrone", "open_character_creation")
    );

    /**
     * The unit codec sends an empty body, and decoding returns this single instance, since no two
     * messages can differ.
     */
    public static final StreamCodec<ByteBuf, OpenCharacterCreationPayload> STREAM_CODEC =
            StreamCodec.unit(new OpenCharacterCreationPayload());

    /**
     * Returns the shared TYPE constant so the message matches the registration made under the same
     * id.
     */
    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
