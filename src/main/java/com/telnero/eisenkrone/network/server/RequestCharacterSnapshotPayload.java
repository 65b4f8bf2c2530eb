/*
 * Defines the empty message eisenkrone:request_character_snapshot, a pure signal with no fields.
 * Its TYPE id routes it, and its unit codec sends no body.
 */
package com.telnero.eisenkrone.network.server;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record RequestCharacterSnapshotPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RequestCharacterSnapshotPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("eisenkrone", "request_character_snapshot")
    );

    /**
     * Encoding writes nothing, and decoding returns this one shared instance, since the record has
     * no state.
     */
    public static final StreamCodec<ByteBuf, RequestCharacterSnapshotPayload> STREAM_CODEC =
            StreamCodec.unit(new RequestCharacterSnapshotPayload());

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
