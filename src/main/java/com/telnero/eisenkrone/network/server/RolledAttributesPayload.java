/*
 * Carries a list of AttributeSnapshotPayload entries as the message eisenkrone:rolled_attributes.
 * The composite codec has one field: ByteBufCodecs.list() wraps the entry codec so that it writes
 * a VarInt count and then each entry in order. Decoding reads the count, decodes that many entries
 * and passes the list to the constructor. A list of three attributes therefore becomes the VarInt
 * 3 followed by three encoded entries, and an empty list is just a 0.
 */
package com.telnero.eisenkrone.network.server;

import com.telnero.eisenkrone.network.snapshot.AttributeSnapshotPayload;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record RolledAttributesPayload(List<AttributeSnapshotPayload> attributes) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RolledAttributesPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("eisenkrone", "rolled_attributes")
    );

    // For STREAM_CODEC via .apply, use with StreamCodec.composite
    public static final StreamCodec<ByteBuf, RolledAttributesPayload> STREAM_CODEC =
            StreamCodec.composite(
                    AttributeSnapshotPayload.STREAM_CODEC.apply(ByteBufCodecs.list()), RolledAttributesPayload::attributes,
                    RolledAttributesPayload::new
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
