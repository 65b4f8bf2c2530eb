/*
 * Carries one skill id string as the message eisenkrone:purchase_skill_payload. Its codec maps the
 * UTF-8 string codec onto the record, so the body is only the length-prefixed id.
 */
package com.telnero.eisenkrone.network.server;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record PurchaseSkillPayload(String skillId) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<PurchaseSkillPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("eisenkrone", "purchase_skill_payload")
    );

    /**
     * map takes the decode function first, then the encode one: a read string becomes a record,
     * and skillId supplies the string to write.
     */
    public static final StreamCodec<ByteBuf, PurchaseSkillPayload> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.map(
                    PurchaseSkillPayload::new,
                    PurchaseSkillPayload::skillId
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
