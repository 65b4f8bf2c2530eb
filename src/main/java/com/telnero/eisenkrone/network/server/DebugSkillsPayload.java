/*
 * Defines an empty network message identified as eisenkrone:debug_skills. It has no fields, so it
 * works only as a signal.
 */
package com.telnero.eisenkrone.network.server;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record DebugSkillsPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<DebugSkillsPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("eisenkrone", "debug_skills")
    );

    /**
     * StreamCodec.unit writes no bytes and hands back this one prebuilt instance on decode, which
     * works because the record holds no state.
     */
    public static final StreamCodec<ByteBuf, DebugSkillsPayload> STREAM_CODEC =
            StreamCodec.unit(new DebugSkillsPayload());

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

}
