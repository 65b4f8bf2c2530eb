/*
 * Describes one skill row of the snapshot. It combines the skill's name and id, a nested
 * SkillValuesSnapshotPayload with base and total, two flags, and a list of
 * SkillModifierSnapshotPayload entries.
 */
package com.telnero.eisenkrone.network.snapshot;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record SkillSnapshotPayload(
        String skillName,
        String skillId,
        SkillValuesSnapshotPayload values,
        boolean owned,
        boolean canPurchase,
        List<SkillModifierSnapshotPayload> modifiers
) {

    /**
     * Nested codecs are inlined, so values takes two ints between skillId and the flags, and
     * modifiers ends the entry with a count-prefixed list.
     */
    public static final StreamCodec<ByteBuf, SkillSnapshotPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, SkillSnapshotPayload::skillName,
                    ByteBufCodecs.STRING_UTF8, SkillSnapshotPayload::skillId,
                    SkillValuesSnapshotPayload.STREAM_CODEC, SkillSnapshotPayload::values,
                    ByteBufCodecs.BOOL, SkillSnapshotPayload::owned,
                    ByteBufCodecs.BOOL, SkillSnapshotPayload::canPurchase,
                    SkillModifierSnapshotPayload.STREAM_CODEC.apply(ByteBufCodecs.list()), SkillSnapshotPayload::modifiers,
                    SkillSnapshotPayload::new
            );

}
