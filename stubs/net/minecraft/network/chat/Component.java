// Stand-in for the game's chat Component: text that is either literal or translated through the lang files.
package net.minecraft.network.chat;

public interface Component {
    /**
     * The text as shown, translated and with appended parts.
     */
    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /**
     * An unknown key shows as the key itself. Arguments fill the translation's %s slots.
     */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
