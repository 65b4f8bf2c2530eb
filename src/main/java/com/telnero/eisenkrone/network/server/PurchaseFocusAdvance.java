/*
 * Carries one focus string as the message eisenkrone:purchase_focus_payload. The UTF-8 string
 * codec is mapped onto the record, so the wire form is just that string, and decoding builds the
 * record from it.
 */
package com.telnero.eisenkrone.network.server;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record PurchaseFocusAdvance(String focus) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<PurchaseFocusAdvance> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("eisenkrone", "purchase_focus_payload")
    );

    /**
     * Length-prefixed UTF-8; an empty focus still round-trips as a zero length with no bytes after
     * it.
     */
    public static final StreamCodec<ByteBuf, PurchaseFocusAdvance> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.map(
                    PurchaseFocusAdvance::new,
                    PurchaseFocusAdvance::focus
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
