// Stand-in for the game's ObjectSelectionList: a scrollable list of entries, one of them selected.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private E selected;
    private double scrollAmount;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    public List<E> children() {
        return children;
    }

    public E getSelected() {
        return selected;
    }

    public void setSelected(E entry) {
        selected = entry;
    }

    public int getRowWidth() {
        return 220;
    }

    protected int getScrollbarPosition() {
        return getX() + width / 2 + 124;
    }

    public double getScrollAmount() {
        return scrollAmount;
    }

    public void setScrollAmount(double scrollAmount) {
        // Only negative amounts are clamped here, to 0; the game's list also clamps from above to
        // its maximum scroll, so a larger value is kept as given in this stub.
        this.scrollAmount = Math.max(0, scrollAmount);
    }

    /**
     * Draws nothing here, while the game's list draws its background texture behind the entries.
     */
    protected void renderListBackground(GuiGraphics graphics) {
    }

    /**
     * Every entry is written, the selected one marked with "> ", whether or not it is scrolled
     * into view.
     */
    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderListBackground(graphics);
        int left = getX() + (width - getRowWidth()) / 2;
        for (int i = 0; i < children.size(); i++) {
            E entry = children.get(i);
            int top = getY() + 4 + i * itemHeight - (int) scrollAmount;
            graphics.setPrefix(entry == selected ? "> " : "  ");
            entry.render(graphics, i, top, left, getRowWidth(), itemHeight - 4, mouseX, mouseY, false, partialTick);
        }
        graphics.setPrefix("");
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                    int mouseX, int mouseY, boolean hovering, float partialTick);

        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            return false;
        }

        public abstract Component getNarration();
    }
}
