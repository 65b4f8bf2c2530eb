/*
 * Carries one ResourceLocation as the message eisenkrone:select_career.
 * ResourceLocation.STREAM_CODEC is mapped onto the record, so the only thing sent is the career
 * id.
 */
package com.telnero.eisenkrone.network.server;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record SelectCareerPayload(ResourceLocation careerId) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SelectCareerPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("eisenkrone", "select_career")
    );

    /**
     * The id is written as its namespace:path string and parsed again on read; a malformed id
     * makes decoding fail.
     */
    public static final StreamCodec<ByteBuf, SelectCareerPayload> STREAM_CODEC =
            ResourceLocation.STREAM_CODEC.map(
                    SelectCareerPayload::new,
                    SelectCareerPayload::careerId
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
