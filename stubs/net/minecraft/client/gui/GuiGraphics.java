// Stand-in for the game's GuiGraphics: instead of drawing pixels it writes what is drawn as lines of text.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> lines = new ArrayList<>();
    private String prefix = "";

    public PoseStack pose() {
        return pose;
    }

    /**
     * What has been drawn so far, one line per text, widget or missing texture.
     */
    public List<String> lines() {
        return lines;
    }

    /**
     * Put before each text drawn until it is changed; lists use it to mark their selected entry.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void addLine(String line) {
        lines.add(line);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        int[] at = pose.apply(x, y);
        lines.add(prefix + text + "  @" + at[0] + "," + at[1]);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.text(), x, y, color, dropShadow);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    /**
     * Draws part of a texture; a texture missing from the classpath is reported.
     */
    public void blit(ResourceLocation atlas, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String path = "assets/" + atlas.getNamespace() + "/" + atlas.getPath();
        if (GuiGraphics.class.getClassLoader().getResource(path) == null) {
            lines.add("missing texture " + atlas);
        }
    }
}
