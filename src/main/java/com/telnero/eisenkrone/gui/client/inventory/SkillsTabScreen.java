/*
 * Shows the Skills tab: a scrollable list of the character's skills grouped into Common and
 * Special, and a detail pane for the selected skill with a train/learn button and up to three
 * focus buttons. init requests a fresh snapshot and builds the list only if ClientPacketHandler
 * already holds one. Each frame, render compares the stored snapshot by reference, and when a
 * different one appears it rebuilds the list while keeping the selection by skill id.
 * selectedSkill is shared state: SkillList.setSelected writes it and refreshSkillList may clear
 * it. The button updates and detail drawing read it every frame.
 */
package com.telnero.eisenkrone.gui.client.inventory;

import com.telnero.eisenkrone.core.skills.SkillDefinition;
import com.telnero.eisenkrone.core.skills.SkillRegistry;
import com.telnero.eisenkrone.core.skills.SkillType;
import com.telnero.eisenkrone.core.utils.TextUtils;
import com.telnero.eisenkrone.network.handlers.ClientPacketHandler;
import com.telnero.eisenkrone.network.server.PurchaseFocusAdvance;
import com.telnero.eisenkrone.network.server.PurchaseSkillPayload;
import com.telnero.eisenkrone.network.server.RequestCharacterSnapshotPayload;
import com.telnero.eisenkrone.network.snapshot.CharacterSnapshotPayload;
import com.telnero.eisenkrone.network.snapshot.FocusSnapshotPayload;
import com.telnero.eisenkrone.network.snapshot.SkillSnapshotPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

public class SkillsTabScreen extends Screen {

    private static final int WINDOW_WIDTH = 224;
    private static final int WINDOW_HEIGHT = 208;

    private static final int SKILL_LIST_WIDTH = 77;
    private static final int SKILL_LIST_HEIGHT = 183;
    private static final int SKILL_LIST_OFFSET_X = 13;
    private static final int SKILL_LIST_OFFSET_Y = 12;
    private static final int SKILL_ITEM_HEIGHT = 12;
    private static final float SKILL_TEXT_SCALE = 0.75F;

    /**
     * The detail pane starts 13 + 77 + 9 = 99 px from the window's left edge.
     */
    private static final int DETAIL_OFFSET_X = SKILL_LIST_OFFSET_X + SKILL_LIST_WIDTH + 9;

    private static final int COLOR_UNOWNED = 0xFF888888;
    private static final int COLOR_HEADER = 0xFF000000;
    /**
     * Alpha 0x66 makes the header strip translucent over the background texture.
     */
    private static final int COLOR_HEADER_BACKGROUND = 0x66222222;
    private static final int MAX_MODIFIER_ROWS = 4;
    private static final int MAX_FOCUS_ROWS = 3;
    /**
     * The focus header sits at windowY + 110; the focus buttons follow at +120, +133 and +146, so
     * the last ends at +158, just above the train button at +160.
     */
    private static final int FOCUS_OFFSET_Y = 110;

    private int windowX;
    private int windowY;
    private SkillList skillList;
    /**
     * Holds a payload from the current snapshot; null means the detail pane and train button are
     * hidden.
     */
    private SkillSnapshotPayload selectedSkill;
    /**
     * The snapshot the list was last built from; render compares it by reference to detect a new
     * one.
     */
    private CharacterSnapshotPayload snapshot;
    private Button trainButton;
    /**
     * One button per focus row of the selected skill, updated every frame in render like the plus
     * buttons of the General tab. focusNames holds the focus each row buys.
     */
    private final Button[] focusButtons = new Button[MAX_FOCUS_ROWS];
    private final String[] focusNames = new String[MAX_FOCUS_ROWS];

    public SkillsTabScreen(Component title) {
        super(title);
    }

    @Override
    protected void init() {
        super.init();

        // Center the GUI window on screen
        this.windowX = (this.width - WINDOW_WIDTH) / 2;
        this.windowY = (this.height - WINDOW_HEIGHT) / 2;

        PacketDistributor.sendToServer(new RequestCharacterSnapshotPayload());

        Button buttonTabGeneral = Button.builder(
                Component.literal("General"),
                (button) -> Minecraft.getInstance().setScreen(new GeneralTabScreen(Component.literal("Character")))
        ).bounds(this.windowX, this.windowY - 20, 60, 20).build();

        Button buttonTabSkills = Button.builder(
                Component.literal("Skills"),
                (button) -> Minecraft.getInstance().setScreen(new SkillsTabScreen(Component.literal("Character")))
        ).bounds(this.windowX + 60, this.windowY - 20, 60, 20).build();

        Button buttonTabTalents = Button.builder(
                Component.literal("Talents"),
                (button) -> Minecraft.getInstance().setScreen(new TalentsTabScreen(Component.literal("Character")))
        ).bounds(this.windowX + 120, this.windowY - 20, 60, 20).build();

        this.addRenderableWidget(buttonTabGeneral);
        this.addRenderableWidget(buttonTabSkills);
        this.addRenderableWidget(buttonTabTalents);

        trainButton = Button.builder(Component.translatable("eisenkrone.skill.train"), (b) -> {
            if (selectedSkill != null) {
                PacketDistributor.sendToServer(new PurchaseSkillPayload(selectedSkill.skillId()));
            }
        }).bounds(this.windowX + DETAIL_OFFSET_X + 5, this.windowY + WINDOW_HEIGHT - 48, 100, 16).build();
        trainButton.visible = false;

        this.addRenderableWidget(trainButton);

        for (int i = 0; i < MAX_FOCUS_ROWS; i++) {
            // The lambda needs an effectively final copy of i. It reads focusNames[row] at click
            // time, so it buys whatever focus updateFocusButtons last put in that row.
            int row = i;
            focusButtons[i] = Button.builder(Component.empty(),
                    (b) -> PacketDistributor.sendToServer(new PurchaseFocusAdvance(focusNames[row]))
            ).bounds(this.windowX + DETAIL_OFFSET_X + 5, this.windowY + FOCUS_OFFSET_Y + 10 + i * 13, 100, 12).build();
            focusButtons[i].visible = false;
            this.addRenderableWidget(focusButtons[i]);
        }

        // If no snapshot is stored yet, skillList stays null, and render builds it through
        // refreshSkillList once one arrives.
        snapshot = ClientPacketHandler.latestSnapshot;

        if (snapshot != null) {
            initializeSkillList();
        }
    }

    private void initializeSkillList() {
        // The list starts 12 px below the window top and is 183 px tall, so it ends at windowY +
        // 195; each row is 12 px.
        this.skillList = new SkillList(Minecraft.getInstance(), SKILL_LIST_WIDTH, SKILL_LIST_HEIGHT, this.windowY + SKILL_LIST_OFFSET_Y, SKILL_ITEM_HEIGHT);
        this.skillList.setX(this.windowX + SKILL_LIST_OFFSET_X);

        populateSkillList();
        this.addRenderableWidget(this.skillList);
        // Headers are skipped. Because a header is always added before its skills, the first entry
        // is never the one selected. Selecting through the overridden setSelected also fills
        // selectedSkill.
        this.skillList.children().stream()
                .filter(entry -> entry instanceof SkillEntry)
                .findFirst()
                .ifPresent(this.skillList::setSelected);
    }

    private void populateSkillList() {
        List<SkillSnapshotPayload> commonSkills = new ArrayList<>();
        List<SkillSnapshotPayload> specialSkills = new ArrayList<>();

        for (SkillSnapshotPayload skill : snapshot.skills()) {
            // Skills whose id has no registered definition fall into the Common group.
            SkillDefinition definition = SkillRegistry.getById(ResourceLocation.parse(skill.skillId()));
            boolean special = definition != null && definition.type() == SkillType.SPECIAL;
            if (special) {
                specialSkills.add(skill);
            } else {
                commonSkills.add(skill);
            }
        }

        // A group's header is added only when the group has skills, and skills keep their snapshot
        // order within each group.
        if (!commonSkills.isEmpty()) {
            skillList.addHeader("Common");
            for (SkillSnapshotPayload skill : commonSkills) {
                skillList.addSkill(skill);
            }
        }

        if (!specialSkills.isEmpty()) {
            skillList.addHeader("Special");
            for (SkillSnapshotPayload skill : specialSkills) {
                skillList.addSkill(skill);
            }
        }
    }

    private void refreshSkillList() {
        // Happens when init ran without a snapshot and the first one has just appeared.
        if (this.skillList == null) {
            initializeSkillList();
            return;
        }

        // The id is captured before clearing because the rebuilt entries hold new payload objects,
        // so matching has to go by id.
        String previouslySelectedId = selectedSkill != null ? selectedSkill.skillId() : null;

        this.skillList.children().clear();
        // The scroll returns to the top because the whole content is replaced.
        this.skillList.setScrollAmount(0);
        populateSkillList();

        // Prefers the entry with the old id and otherwise takes the first skill entry; a null
        // previous id never matches, so it falls straight to the first skill.
        SkillEntry toSelect = this.skillList.children().stream()
                .filter(entry -> entry instanceof SkillEntry)
                .map(entry -> (SkillEntry) entry)
                .filter(entry -> entry.getSkill().skillId().equals(previouslySelectedId))
                .findFirst()
                .or(() -> this.skillList.children().stream()
                        .filter(entry -> entry instanceof SkillEntry)
                        .map(entry -> (SkillEntry) entry)
                        .findFirst())
                .orElse(null);

        // Selecting repoints selectedSkill at the fresh payload, so owned and purchase flags
        // follow the new snapshot. With no skills at all, the selection is cleared so the detail
        // pane and buttons hide.
        if (toSelect != null) {
            this.skillList.setSelected(toSelect);
        } else {
            selectedSkill = null;
        }
    }

    @Override
    protected void renderMenuBackground(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, int width, int height) {
        // Same atlas as the General tab, but the region at u=304.
        guiGraphics.blit(ResourceLocation.fromNamespaceAndPath("eisenkrone", "textures/characterscreen/charscreenatlas.png"), windowX, windowY, 304, 112, WINDOW_WIDTH, WINDOW_HEIGHT, 1000, 500);
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        CharacterSnapshotPayload latestSnapshot = ClientPacketHandler.latestSnapshot;
        // A new payload object triggers a rebuild even if its content equals the old one.
        if (latestSnapshot != null && latestSnapshot != snapshot) {
            this.snapshot = latestSnapshot;
            refreshSkillList();
        }

        // These run after super.render has already drawn the widgets, so button changes made here
        // show on the next frame.
        updateTrainButtonState();
        updateFocusButtons();
        renderSkillDetails(guiGraphics);
    }

    /**
     * Uses the first attribute's purchase cost as the displayed advance cost; with a cost of 100
     * the tooltips show 100, and with no attributes they show 0.
     */
    private int getAdvanceCost() {
        return snapshot != null && !snapshot.attributes().isEmpty()
                ? snapshot.attributes().getFirst().purchaseCost()
                : 0;
    }

    private void updateTrainButtonState() {
        if (selectedSkill == null) {
            trainButton.visible = false;
            trainButton.setTooltip(null);
            return;
        }

        trainButton.visible = true;
        trainButton.active = selectedSkill.canPurchase();
        // Overwrites the label every frame: owned skills read as train, unowned ones as learn.
        Component label = selectedSkill.owned() ? Component.translatable("eisenkrone.gui.train") : Component.translatable("eisenkrone.gui.learn");
        trainButton.setMessage(label);

        int cost = getAdvanceCost();
        trainButton.setTooltip(Tooltip.create(Component.translatable("eisenkrone.gui.advance_cost", cost)));
    }

    /**
     * The snapshot's focuses that the selected skill's definition lists. The snapshot holds focuses
     * only for skills above Novice, and none once the Intelligence cap is reached.
     */
    private List<FocusSnapshotPayload> getSelectedSkillFocuses() {
        if (snapshot == null || selectedSkill == null) return List.of();
        SkillDefinition definition = SkillRegistry.getById(ResourceLocation.parse(selectedSkill.skillId()));
        if (definition == null) return List.of();
        // Keeps the snapshot's order and drops focuses the selected skill's definition does not
        // list.
        return snapshot.focuses().stream().filter(focus -> definition.focuses().contains(focus.focus())).toList();
    }

    /**
     * A focus that can be bought gets an active button named after it; a learned one is shown
     * inactive and marked as owned. Rows beyond the list are hidden.
     */
    private void updateFocusButtons() {
        List<FocusSnapshotPayload> focuses = getSelectedSkillFocuses();
        for (int i = 0; i < MAX_FOCUS_ROWS; i++) {
            Button button = focusButtons[i];
            // With five matching focuses only the first three get a row; the rest are not shown.
            button.visible = i < focuses.size();
            if (!button.visible) continue;

            FocusSnapshotPayload focus = focuses.get(i);
            // Stored so the row's click lambda sends this focus name.
            focusNames[i] = focus.focus();
            button.active = focus.canPurchase();
            button.setMessage(focus.owned()
                    ? Component.literal(focus.focus() + " (").append(Component.translatable("eisenkrone.gui.owned")).append(")")
                    : Component.literal(focus.focus()));
            // Owned focuses lose their tooltip; the others show the same advance cost as the train
            // button.
            button.setTooltip(focus.owned() ? null : Tooltip.create(Component.translatable("eisenkrone.gui.advance_cost", getAdvanceCost())));
        }
    }

    private void renderSkillDetails(GuiGraphics guiGraphics) {
        // The loading text appears only without a snapshot; with a snapshot but no selection the
        // pane stays empty.
        if (snapshot == null || selectedSkill == null) {
            if (snapshot == null) {
                guiGraphics.drawString(this.font, "Loading...", this.windowX + 10, this.windowY + 30, 0xFF000000, false);
            }
            return;
        }

        SkillDefinition skillDefinition = SkillRegistry.getById(ResourceLocation.parse(selectedSkill.skillId()));
        if (skillDefinition == null) {
            return;
        }

        // Draw skill name at top
        int x = this.windowX + DETAIL_OFFSET_X + 5;
        int y = this.windowY + SKILL_LIST_OFFSET_Y;

        // The name is centred within 112 px starting at x.
        TextUtils.drawCenteredStringNoShadow(guiGraphics, font, Component.translatable(skillDefinition.display_name()), x, y + 5, 112, COLOR_HEADER);

        Component attributeText = skillDefinition.primary_attr().getDisplayName();
        // Owned skills add their total in parentheses; a total of 42 gives the attribute name
        // followed by "(42)".
        String attributeLine = selectedSkill.owned() ? attributeText.getString() + " (" + selectedSkill.values().total() + ")" : attributeText.getString();
        TextUtils.drawCenteredStringNoShadow(guiGraphics, font, attributeLine, x, y + 15, 112, COLOR_HEADER);

        int descriptionY = y + 25;
        // Measured at full scale but drawn at 0.75, so a full line takes about 103 px on screen.
        int availableWidth = 138;
        String text = Component.translatable(skillDefinition.desc()).getString();
        List<String> lines = new ArrayList<>();

        // Wrap the description character by character to the available width
        StringBuilder currentLine = new StringBuilder();
        // Wrapping breaks inside words. A single character wider than the limit still gets a line
        // of its own, because an empty current line is never added.
        for (char character : text.toCharArray()) {
            String testLine = currentLine.toString() + character;
            if (font.width(testLine) > availableWidth) {
                if (!currentLine.isEmpty()) {
                    lines.add(currentLine.toString());
                }
                currentLine = new StringBuilder();
                currentLine.append(character);
            } else {
                currentLine.append(character);
            }
        }

        if (!currentLine.isEmpty()) {
            lines.add(currentLine.toString());
        }

        // Push and pop keep the translation and scale from affecting anything drawn later.
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(x, descriptionY, 0);
        guiGraphics.pose().scale(SKILL_TEXT_SCALE, SKILL_TEXT_SCALE, 1.0f);
        for (int i = 0; i < lines.size(); i++) {
            // The y offset is in scaled space, so lines sit 0.75 of font.lineHeight apart on
            // screen.
            guiGraphics.drawString(font, lines.get(i), 0, i * font.lineHeight, COLOR_HEADER, false);
        }
        guiGraphics.pose().popPose();

        // The header appears exactly when updateFocusButtons shows at least one row, since both
        // use getSelectedSkillFocuses.
        if (!getSelectedSkillFocuses().isEmpty()) {
            TextUtils.drawCenteredStringNoShadow(guiGraphics, font, Component.translatable("eisenkrone.gui.focuses"), x, this.windowY + FOCUS_OFFSET_Y, 112, COLOR_HEADER);
        }
    }

    /**
     * An inner class, so setSelected can write the screen's selectedSkill.
     */
    private class SkillList extends ObjectSelectionList<SkillListEntry> {
        public SkillList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
            super(minecraft, width, height, y, itemHeight);
        }

        public void addSkill(SkillSnapshotPayload skill) {
            this.addEntry(new SkillEntry(skill));
        }

        public void addHeader(String title) {
            this.addEntry(new HeaderEntry(title));
        }

        @Override
        public int getRowWidth() {
            // Rows span the whole list width.
            return SKILL_LIST_WIDTH;
        }

        @Override
        protected int getScrollbarPosition() {
            // The scrollbar is drawn 6 px inside the list's right edge.
            return getX() + getWidth() - 6;
        }

        @Override
        public void setSelected(SkillListEntry entry) {
            super.setSelected(entry);
            // Selecting a header leaves selectedSkill unchanged.
            if (entry instanceof SkillEntry skillEntry) {
                selectedSkill = skillEntry.getSkill();
            }
        }

        @Override
        protected void renderListBackground(@NotNull GuiGraphics guiGraphics) {
            // background is drawn by the screen's menu background
        }
    }

    private abstract class SkillListEntry extends ObjectSelectionList.Entry<SkillListEntry> {
        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            // Returning false means headers ignore clicks; only SkillEntry overrides this to allow
            // selection.
            return false;
        }

        @Override
        public @NotNull Component getNarration() {
            return Component.empty();
        }
    }

    private class HeaderEntry extends SkillListEntry {
        private final String title;

        public HeaderEntry(String title) {
            this.title = title;
        }

        @Override
        public void render(@NotNull GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
            // Fills the whole row, then draws the title in upper case at 0.75 scale, 3 px in and 2
            // px down.
            guiGraphics.fill(left, top, left + width, top + height, COLOR_HEADER_BACKGROUND);
            guiGraphics.pose().pushPose();
            guiGraphics.pose().translate(left + 3, top + 2, 0);
            guiGraphics.pose().scale(SKILL_TEXT_SCALE, SKILL_TEXT_SCALE, 1.0f);
            guiGraphics.drawString(font, title.toUpperCase(), 0, 0, COLOR_HEADER, false);
            guiGraphics.pose().popPose();
        }

        @Override
        public @NotNull Component getNarration() {
            return Component.literal(title);
        }
    }

    private class SkillEntry extends SkillListEntry {
        private final SkillSnapshotPayload skill;
        private final Component label;

        public SkillEntry(SkillSnapshotPayload skill) {
            this.skill = skill;
            this.label = buildLabel(skill);
        }

        private Component buildLabel(SkillSnapshotPayload skill) {
            Component base = Component.translatable(skill.skillName());
            // A " *" marks skills that can be bought but are not owned yet. copy() gives a
            // MutableComponent to append to. The label is fixed at construction, and a new
            // snapshot rebuilds all entries.
            boolean purchasableAndUnowned = !skill.owned() && skill.canPurchase();
            return purchasableAndUnowned ? base.copy().append(" *") : base;
        }

        public SkillSnapshotPayload getSkill() {
            return skill;
        }

        @Override
        public void render(@NotNull GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
            // Selection is compared by identity, so only the entry object passed to setSelected is
            // highlighted.
            boolean selected = skillList.getSelected() == this;

            if (selected) {
                guiGraphics.fill(left, top, left + width, top + height, 0x55333333);
            }

            // The hover fill is skipped on the selected row so the two fills never stack.
            if (hovering && !selected) {
                guiGraphics.fill(left, top, left + width, top + height, 0x33222222);
            }

            // Text is white on the selected row, otherwise black for owned skills and grey for
            // unowned ones.
            int textColor = selected ? 0xFFFFFFFF : (skill.owned() ? COLOR_HEADER : COLOR_UNOWNED);

            guiGraphics.pose().pushPose();
            guiGraphics.pose().translate(left + 4, top + 1, 0);
            guiGraphics.pose().scale(SKILL_TEXT_SCALE, SKILL_TEXT_SCALE, 1.0f);
            guiGraphics.drawString(font, label, 0, 0, textColor, false);
            guiGraphics.pose().popPose();
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            // Only the left button (0) selects; other buttons fall through unhandled.
            if (button == 0) {
                skillList.setSelected(this);
                return true;
            }
            return false;
        }

        @Override
        public @NotNull Component getNarration() {
            // Narration reuses the label, star included.
            return label;
        }
    }
}
