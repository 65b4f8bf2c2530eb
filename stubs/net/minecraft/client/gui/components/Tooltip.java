// Stand-in for the game's Tooltip: the text shown when the mouse rests on a widget.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Tooltip(Component message) {
    public static Tooltip create(Component message) {
        return new Tooltip(message);
    }

    /**
     * The narration is read aloud by the game's narrator, which the text-only host has not.
     */
    public static Tooltip create(Component message, Component narration) {
        return new Tooltip(message);
    }
}
