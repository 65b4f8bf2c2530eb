/*
 * Carries one attribute name as the message eisenkrone:purchase_bonus_payload. The codec is the
 * UTF-8 string codec mapped onto the record: decoding wraps the read string in a new record, and
 * encoding writes attributeName back out.
 */
package com.telnero.eisenkrone.network.server;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record PurchaseBonusPayload(String attributeName) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<PurchaseBonusPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("eisenkrone", "purchase_bonus_payload")
    );

    /**
     * STRING_UTF8 writes a VarInt byte length, then the bytes, and fails on a string longer than
     * its default maximum length.
     */
    public static final StreamCodec<ByteBuf, PurchaseBonusPayload> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.map(
                    PurchaseBonusPayload::new,
                    PurchaseBonusPayload::attributeName
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
