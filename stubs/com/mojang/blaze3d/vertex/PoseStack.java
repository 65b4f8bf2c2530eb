// Stand-in for the game's PoseStack: keeps the 2D offset and scale that the text renderer applies.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();
    private float[] pose = {0, 0, 1};

    public void pushPose() {
        stack.push(pose.clone());
    }

    public void popPose() {
        pose = stack.pop();
    }

    public void translate(float x, float y, float z) {
        pose[0] += x * pose[2];
        pose[1] += y * pose[2];
    }

    public void scale(float x, float y, float z) {
        pose[2] *= x;
    }

    /**
     * Screen position of a point drawn at (x, y) under the current pose.
     */
    public int[] apply(int x, int y) {
        return new int[] {Math.round(pose[0] + x * pose[2]), Math.round(pose[1] + y * pose[2])};
    }
}
