/*
 * Carries one talent name as the message eisenkrone:purchase_talent_payload. The UTF-8 string
 * codec is mapped onto the record, so the encoded body is only the length-prefixed name, and
 * decoding builds the record from it.
 */
package com.telnero.eisenkrone.network.server;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record PurchaseTalentPayload(String talentName) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<PurchaseTalentPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("eisenkrone", "purchase_talent_payload")
    );

    /**
     * Strings past the codec's default maximum length fail to encode or decode rather than being
     * cut short.
     */
    public static final StreamCodec<ByteBuf, PurchaseTalentPayload> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.map(
                    PurchaseTalentPayload::new,
                    PurchaseTalentPayload::talentName
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
