/*
 * Client drawing helpers that center a String or Component horizontally and draw it without a
 * shadow. They center either inside a box of a given width or around a single x.
 */
package com.telnero.eisenkrone.core.utils;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class TextUtils {

    private TextUtils() {}

    public static void drawCenteredStringNoShadow(GuiGraphics graphics, Font font, String text, int x, int y, int width, int color) {
        // Centers within [x, x+width]: width 100 and text width 40 give textX = x + 30.
        int textX = x + (width - font.width(text)) / 2;
        graphics.drawString(font, text, textX, y, color, false);
    }

    public static void drawCenteredStringNoShadow(GuiGraphics graphics, Font font, String text, int x, int y, int color) {
        // Here x is the center: text width 41 gives 41/2 = 20, so textX = x - 20, using integer
        // division.
        int textX = x - font.width(text) / 2;
        graphics.drawString(font, text, textX, y, color, false);
    }

    public static void drawCenteredStringNoShadow(GuiGraphics graphics, Font font, Component text, int x, int y, int width, int color) {
        int textX = x + (width - font.width(text)) / 2;
        graphics.drawString(font, text, textX, y, color, false);
    }

    public static void drawCenteredStringNoShadow(GuiGraphics graphics, Font font, Component text, int x, int y, int color) {
        int textX = x - font.width(text) / 2;
        graphics.drawString(font, text, textX, y, color, false);
    }

}
