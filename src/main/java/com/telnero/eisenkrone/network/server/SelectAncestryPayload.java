/*
 * Carries one ResourceLocation as the message eisenkrone:select_ancestry.
 * ResourceLocation.STREAM_CODEC is mapped onto the record, so the body is the id in its string
 * form.
 */
package com.telnero.eisenkrone.network.server;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record SelectAncestryPayload(ResourceLocation ancestryId) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SelectAncestryPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("eisenkrone", "select_ancestry")
    );

    /**
     * The id travels as a UTF-8 namespace:path string and is parsed back on decode, so an id that
     * does not parse fails decoding.
     */
    public static final StreamCodec<ByteBuf, SelectAncestryPayload> STREAM_CODEC =
            ResourceLocation.STREAM_CODEC.map(
                    SelectAncestryPayload::new,
                    SelectAncestryPayload::ancestryId
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
