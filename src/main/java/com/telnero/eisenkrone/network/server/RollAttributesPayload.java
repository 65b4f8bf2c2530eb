/*
 * Defines the empty message eisenkrone:roll_attributes, a signal with no fields, so its body is
 * empty.
 */
package com.telnero.eisenkrone.network.server;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record RollAttributesPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RollAttributesPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("eisenkrone", "roll_attributes")
    );

    /**
     * The codec is typed on FriendlyByteBuf rather than ByteBuf, so it can only be used with
     * streams that supply a FriendlyByteBuf.
     */
    public static final StreamCodec<FriendlyByteBuf, RollAttributesPayload> STREAM_CODEC =
            StreamCodec.unit(new RollAttributesPayload());


    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

}
