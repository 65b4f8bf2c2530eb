/*
 * Lets the player pick a career from every entry in CareerRegistry and send that choice to the
 * server. init builds a scrolling list on the left, fills it from the registry, preselects the
 * first row, and places a confirm button at the bottom right. Every selection, whether from a
 * click or from init, goes through CareerList.setSelected, which copies the row's id and
 * definition into this screen's fields. render then draws that definition's details to the right
 * of the list, and the confirm button sends the stored id and closes the screen.
 */
package com.telnero.eisenkrone.gui.client.login;

import com.telnero.eisenkrone.core.careers.CareerDefinition;
import com.telnero.eisenkrone.core.careers.CareerRegistry;
import com.telnero.eisenkrone.network.server.SelectCareerPayload;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

public class CareerChoiceScreen extends Screen {
    private static final int LIST_MARGIN = 20;
    private static final int LIST_WIDTH = 140;
    private static final int ITEM_HEIGHT = 20;
    private static final int DETAIL_GAP = 30;
    private static final int SELECT_BUTTON_WIDTH = 110;
    private static final int SELECT_BUTTON_HEIGHT = 20;
    private static final int SELECT_BUTTON_MARGIN = 20;

    private CareerList careerList;
    private ResourceLocation selectedCareerId;
    private CareerDefinition selectedCareer;
    private Button selectButton;

    public CareerChoiceScreen(Component pTitle) {
        super(pTitle);
    }

    @Override
    protected void init() {
        super.init();

        // The list starts 20 px from the top and loses a 20 px margin at top and bottom, so on a
        // 240-high screen it is 200 px tall.
        this.careerList = new CareerList(Minecraft.getInstance(), LIST_WIDTH, this.height - LIST_MARGIN * 2, LIST_MARGIN, ITEM_HEIGHT);
        this.careerList.setX(LIST_MARGIN);

        Map<ResourceLocation, CareerDefinition> careers = CareerRegistry.getAllEntries();
        for (Map.Entry<ResourceLocation, CareerDefinition> entry : careers.entrySet()) {
            this.careerList.addCareer(entry.getKey(), entry.getValue());
        }

        this.addRenderableWidget(this.careerList);

        // Preselecting goes through the overridden setSelected, so the detail panel and the button
        // have a career from the first frame; with an empty registry nothing is selected.
        if (!this.careerList.children().isEmpty()) {
            this.careerList.setSelected(this.careerList.children().getFirst());
        }

        // The button sits 20 px in from the bottom-right corner; on a 320x240 screen its bounds
        // start at x=190, y=200.
        this.selectButton = Button.builder(Component.translatable("eisenkrone.skills.login.select"), button -> {
                    // With no selection (empty registry) a click sends nothing and leaves the
                    // screen open.
                    if (this.selectedCareerId == null) {
                        return;
                    }
                    PacketDistributor.sendToServer(new SelectCareerPayload(this.selectedCareerId));
                    Minecraft.getInstance().setScreen(null);
                })
                .bounds(this.width - SELECT_BUTTON_WIDTH - SELECT_BUTTON_MARGIN,
                        this.height - SELECT_BUTTON_HEIGHT - SELECT_BUTTON_MARGIN,
                        SELECT_BUTTON_WIDTH, SELECT_BUTTON_HEIGHT)
                .build();
        this.addRenderableWidget(this.selectButton);
    }

    @Override
    public void render(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        super.render(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        // Details are drawn after super.render so they appear over the screen background and
        // widgets.
        this.renderCareerDetails(pGuiGraphics);
    }

    private void renderCareerDetails(GuiGraphics pGuiGraphics) {
        if (this.selectedCareer == null) {
            return;
        }

        // The detail column starts 190 px from the left (20 + 140 + 30) and stops 20 px before the
        // right edge, so a 320-wide screen leaves it 110 px wide.
        int detailX = LIST_MARGIN + LIST_WIDTH + DETAIL_GAP;
        int detailWidth = this.width - detailX - LIST_MARGIN;
        int y = 24;

        // display_name and desc are looked up as translation keys, while the three trait strings
        // further down are drawn as literal text.
        pGuiGraphics.drawString(font, Component.translatable(selectedCareer.display_name()), detailX, y, 0xFFFFFFFF, false);
        y += font.lineHeight + 4;

        pGuiGraphics.drawString(font, Component.translatable("eisenkrone.skills.login.archetype",
                        selectedCareer.type().getTranslatableComponent()),
                detailX, y, 0xFFAAAAAA, false);
        y += font.lineHeight + 10;

        // The description is wrapped to the column width and each wrapped line advances y by the
        // font height plus 2 px.
        List<FormattedCharSequence> descriptionLines = font.split(Component.translatable(this.selectedCareer.desc()), detailWidth);
        for (FormattedCharSequence line : descriptionLines) {
            pGuiGraphics.drawString(font, line, detailX, y, 0xFFCCCCCC, false);
            y += font.lineHeight + 2;
        }
        y += 10;

        y = this.drawLabeledText(pGuiGraphics, font, Component.translatable("eisenkrone.skills.login.career_trait").getString(),
                this.selectedCareer.career_trait(), detailX, detailWidth, y);
        y = this.drawLabeledText(pGuiGraphics, font, Component.translatable("eisenkrone.skills.login.special_trait").getString(),
                this.selectedCareer.special_trait(), detailX, detailWidth, y);
        this.drawLabeledText(pGuiGraphics, font, Component.translatable("eisenkrone.skills.login.drawback").getString(),
                this.selectedCareer.drawback(), detailX, detailWidth, y);
    }

    /**
     * Draws a grey label, then the text wrapped to pWidth, and returns the y for the next block so
     * calls can be chained. For example, with pY=100, lineHeight 9 and two wrapped lines, the text
     * lines land at 113 and 124, and the method returns 135 + 8 = 143.
     */
    private int drawLabeledText(GuiGraphics pGuiGraphics, Font pFont, String pLabel, String pText, int pX, int pWidth, int pY) {
        pGuiGraphics.drawString(pFont, pLabel, pX, pY, 0xFFAAAAAA, false);
        pY += pFont.lineHeight + 4;

        List<FormattedCharSequence> lines = pFont.split(Component.literal(pText), pWidth);
        for (FormattedCharSequence line : lines) {
            pGuiGraphics.drawString(pFont, line, pX, pY, 0xFFCCCCCC, false);
            pY += pFont.lineHeight + 2;
        }

        return pY + 8;
    }

    private class CareerList extends ObjectSelectionList<CareerEntry> {

        public CareerList(Minecraft pMinecraft, int pWidth, int pHeight, int pY, int pItemHeight) {
            super(pMinecraft, pWidth, pHeight, pY, pItemHeight);
        }

        public void addCareer(ResourceLocation pId, CareerDefinition pDefinition) {
            this.addEntry(new CareerEntry(pId, pDefinition));
        }

        @Override
        public int getRowWidth() {
            // A fixed row width equal to the list width makes each row fill the list.
            return LIST_WIDTH;
        }

        @Override
        protected int getScrollbarPosition() {
            // Puts the scrollbar 6 px inside the list's right edge instead of at the default
            // position.
            return this.getX() + this.width - 6;
        }

        @Override
        public void setSelected(CareerEntry pEntry) {
            super.setSelected(pEntry);
            // A null selection leaves the stored id and definition unchanged, so the panel keeps
            // showing the last chosen career.
            if (pEntry != null) {
                CareerChoiceScreen.this.selectedCareerId = pEntry.getId();
                CareerChoiceScreen.this.selectedCareer = pEntry.getDefinition();
            }
        }
    }

    /**
     * One list row, holding a registry id and its definition; the translated label is built once
     * here and reused for drawing and narration.
     */
    private class CareerEntry extends ObjectSelectionList.Entry<CareerEntry> {
        private final ResourceLocation id;
        private final CareerDefinition definition;
        private final Component label;

        public CareerEntry(ResourceLocation pId, CareerDefinition pDefinition) {
            this.id = pId;
            this.definition = pDefinition;
            this.label = Component.translatable(pDefinition.display_name());
        }

        public ResourceLocation getId() {
            return this.id;
        }

        public CareerDefinition getDefinition() {
            return this.definition;
        }

        @Override
        public void render(@NotNull GuiGraphics pGuiGraphics, int pIndex, int pTop, int pLeft, int pWidth, int pHeight, int pMouseX, int pMouseY, boolean pIsHovering, float pPartialTick) {
            // The highlight is chosen by comparing this row by reference with the list's current
            // selection; the selected fill takes precedence over the hover fill.
            boolean selected = CareerChoiceScreen.this.careerList.getSelected() == this;

            if (selected) {
                pGuiGraphics.fill(pLeft, pTop, pLeft + pWidth, pTop + pHeight, 0x55333333);
            } else if (pIsHovering) {
                pGuiGraphics.fill(pLeft, pTop, pLeft + pWidth, pTop + pHeight, 0x33222222);
            }

            int textColor = selected ? 0xFFFFFFFF : 0xFFDDDDDD;
            // The label is vertically centred in the row; with a 20 px row and a 9 px line height
            // it sits 5 px below the row top.
            pGuiGraphics.drawString(
                    CareerChoiceScreen.this.font,
                    this.label,
                    pLeft + 4,
                    pTop + (pHeight - CareerChoiceScreen.this.font.lineHeight) / 2,
                    textColor,
                    false
            );
        }

        @Override
        public boolean mouseClicked(double pMouseX, double pMouseY, int pButtonIndex) {
            // Only button index 0 selects a row; returning false for other buttons leaves the
            // click unconsumed.
            if (pButtonIndex != 0) {
                return false;
            }
            CareerChoiceScreen.this.careerList.setSelected(this);
            return true;
        }

        @Override
        public @NotNull Component getNarration() {
            return this.label;
        }
    }
}
