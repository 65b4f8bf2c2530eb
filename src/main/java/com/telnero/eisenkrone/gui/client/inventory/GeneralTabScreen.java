/*
 * Shows the General tab of the character window. On init it asks the server for a character
 * snapshot and lays out the tab buttons, one hidden "+" button per attribute and an inactive
 * career button. Every frame, render reads ClientPacketHandler.latestSnapshot. While that is null
 * only a loading text is drawn; otherwise the identity header, past careers, trait and attribute
 * table are drawn, and the buttons are updated from the snapshot. The "+" buttons and the table
 * both index by Attribute.values() order, so snapshot.attributes() must list attributes in that
 * same order.
 */
package com.telnero.eisenkrone.gui.client.inventory;

import com.telnero.eisenkrone.core.utils.Attribute;
import com.telnero.eisenkrone.core.utils.TextUtils;
import com.telnero.eisenkrone.gui.client.login.CareerChoiceScreen;
import com.telnero.eisenkrone.network.handlers.ClientPacketHandler;
import com.telnero.eisenkrone.network.server.PurchaseBonusPayload;
import com.telnero.eisenkrone.network.server.RequestCharacterSnapshotPayload;
import com.telnero.eisenkrone.network.snapshot.AttributeSnapshotPayload;
import com.telnero.eisenkrone.network.snapshot.CharacterSnapshotPayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

public class GeneralTabScreen extends Screen {
    private static final int WINDOW_WIDTH = 224;
    private static final int WINDOW_HEIGHT = 208;
    private int windowX;
    private int windowY;
    /**
     * Indexed like Attribute.values(); render sets each button's visibility, active state and
     * tooltip from the snapshot entry at the same index.
     */
    private final Button[] plusButtons = new Button[7];

    private static final int CHANGE_CAREER_BUTTON_WIDTH = 70;
    private static final int CHANGE_CAREER_BUTTON_HEIGHT = 14;
    private Button changeCareerButton;

    private final int rowHeight = 14; // vertical spacing between rows
    private final int widthColumn = 22; // horizontal spacing per column
    private final int marginLeftRight = 20;

    public GeneralTabScreen(Component title) {
        super(title);
    }

    @Override
    protected void init() {
        super.init();
        // Nothing here waits for an answer; render draws from whatever snapshot
        // ClientPacketHandler holds at the time of each frame.
        PacketDistributor.sendToServer(new RequestCharacterSnapshotPayload());

        // Centres the 224x208 window; on a 480x270 screen windowX is (480-224)/2 = 128 and windowY
        // is (270-208)/2 = 31.
        windowX = (this.width - WINDOW_WIDTH) / 2;
        windowY = (this.height - WINDOW_HEIGHT) / 2;

        // Tabs are 60 px wide and sit 20 px above the window. Pressing General builds a new
        // instance of this screen, so init runs again and sends another snapshot request.
        Button buttonTabGeneral = Button.builder(
                Component.literal("General"),
                (button) -> Minecraft.getInstance().setScreen(new GeneralTabScreen(Component.literal("Character")))
        ).bounds(windowX, windowY - 20, 60, 20).build();

        Button buttonTabSkills = Button.builder(
                Component.literal("Skills"),
                (button) -> Minecraft.getInstance().setScreen(new SkillsTabScreen(Component.literal("Character")))
        ).bounds(windowX + 60, windowY - 20, 60, 20).build();

        Button buttonTabTalents = Button.builder(
                Component.literal("Talents"),
                (button) -> Minecraft.getInstance().setScreen(new TalentsTabScreen(Component.literal("Character")))
        ).bounds(windowX + 120, windowY - 20, 60, 20).build();

        Attribute[] attributes = Attribute.values();
        for (int i = 0; i < attributes.length; i++) {
            Attribute attr = attributes[i];

            // The extra "+ i" makes the step 23 px per column; for i = 2 the button starts at
            // windowX + 85, and its 12 px width puts its centre at +91, the same x
            // renderAttributeTable uses for column 2.
            int buttonX = windowX + 39 + i * widthColumn + i;
            Button plusButton = Button.builder(
                    Component.literal("+"),
                    (b) -> PacketDistributor.sendToServer(new PurchaseBonusPayload(attr.name()))
            ).bounds(buttonX, windowY + 126, 12, 12).build();

            // Render only shows it when a snapshot says the attribute can be purchased, so it
            // never appears while loading.
            plusButton.visible = false; // default hidden
            plusButtons[i] = plusButton;
            addRenderableWidget(plusButton);
        }

        addRenderableWidget(buttonTabGeneral);
        addRenderableWidget(buttonTabSkills);
        addRenderableWidget(buttonTabTalents);

        changeCareerButton = Button.builder(
                Component.translatable("eisenkrone.career.change"),
                (b) -> Minecraft.getInstance().setScreen(new CareerChoiceScreen(Component.literal("Choose your Career")))
        ).bounds(
                this.windowX + WINDOW_WIDTH - CHANGE_CAREER_BUTTON_WIDTH - 4,
                this.windowY + 4,
                CHANGE_CAREER_BUTTON_WIDTH,
                CHANGE_CAREER_BUTTON_HEIGHT
        ).build();

        changeCareerButton.active = false; // enabled in render() once the snapshot allows a career change

        addRenderableWidget(changeCareerButton);
    }

    @Override
    protected void renderMenuBackground(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, int width, int height) {
        // Copies the 224x208 region at u=64, v=112 of the 1000x500 atlas; the Skills tab uses the
        // region at u=304.
        guiGraphics.blit(ResourceLocation.fromNamespaceAndPath("eisenkrone", "textures/characterscreen/charscreenatlas.png"), windowX, windowY, 64, 112, WINDOW_WIDTH, WINDOW_HEIGHT, 1000, 500);
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        CharacterSnapshotPayload snapshot = ClientPacketHandler.latestSnapshot;

        // The early return also skips the button updates below, so while loading the "+" buttons
        // stay hidden and the career button stays inactive.
        if (snapshot == null) {
            guiGraphics.drawString(font, "Loading...", windowX + 10, windowY + 30, 0xFF000000, false);
            return;
        }

        // Header: Ancestry, Career, Experience
        Component ancestryName = Component.translatable(snapshot.identity().ancestryName());
        TextUtils.drawCenteredStringNoShadow(guiGraphics, font, ancestryName, windowX, windowY + 18, WINDOW_WIDTH, 0xFF000000);
        TextUtils.drawCenteredStringNoShadow(guiGraphics, font, snapshot.identity().currentCareerName(), windowX, windowY + 36, WINDOW_WIDTH, 0xFF000000);
        // The experience number goes on the career line, drawn through the TextUtils overload
        // without a width, at an x 63 px right of the window edge.
        TextUtils.drawCenteredStringNoShadow(guiGraphics, font, String.valueOf(snapshot.identity().curExp()), windowX + 63, windowY + 36, 0xFF000000);

        // Player info (past careers, trait)
        String pastCareersText = Component.translatable("eisenkrone.gui.pastcareers").getString() +
                String.join(", ", snapshot.identity().pastCareerNames());
        // Past career names are joined with ", "; with no past careers only the translated label
        // is drawn.
        TextUtils.drawCenteredStringNoShadow(guiGraphics, font, pastCareersText, windowX, windowY + 160, WINDOW_WIDTH, 0xFFFFFFFF);
        TextUtils.drawCenteredStringNoShadow(
                guiGraphics,
                font,
                Component.translatable("eisenkrone.gui.ancestry_trait").getString() + snapshot.identity().selectedTrait(),
                windowX,
                windowY + 170,
                WINDOW_WIDTH,
                0xFFFFFFFF);

        // Render attributes
        renderAttributeTable(guiGraphics, snapshot);

        // Update plus buttons (visibility, enabled state, tooltip)
        List<AttributeSnapshotPayload> attrs = snapshot.attributes();
        int currentExp = snapshot.identity().curExp();

        // Tooltips are rebuilt every frame so cost and experience always match the latest
        // snapshot.
        for (int i = 0; i < attrs.size(); i++) {
            AttributeSnapshotPayload attrSnapshot = attrs.get(i);

            plusButtons[i].visible = attrSnapshot.canPurchase();
            // Visibility and enabled state are separate: with a cost of 100 and 80 experience, the
            // button is shown but greyed out.
            plusButtons[i].active = currentExp >= attrSnapshot.purchaseCost();
            plusButtons[i].setTooltip(Tooltip.create(
                    Component.translatable("eisenkrone.attribute.upgrade_cost", attrSnapshot.purchaseCost()).append("\n")
                            .append(Component.translatable("eisenkrone.attribute.current_exp", currentExp))
            ));
        }

        // Follows the snapshot every frame, so the button can turn off again when a newer snapshot
        // forbids a career change.
        changeCareerButton.active = snapshot.identity().canChangeCareer();
    }

    /**
     * Draws one column per attribute with four rows: short name, base, modifiers and total.
     */
    private void renderAttributeTable(GuiGraphics guiGraphics, CharacterSnapshotPayload snapshot) {
        Attribute[] attributes = Attribute.values();
        for (int i = 0; i < attributes.length; i++) {
            Attribute attr = attributes[i];
            // Assumes snapshot.attributes() holds at least as many entries as Attribute.values(),
            // in the same order.
            AttributeSnapshotPayload attrSnapshot = snapshot.attributes().get(i);

            int columnX = windowX + 45 + i * widthColumn + i;
            int startY = windowY + 68;

            TextUtils.drawCenteredStringNoShadow(guiGraphics, font, attr.getShortName(), columnX, startY, 0xFFFFFFFF);
            TextUtils.drawCenteredStringNoShadow(guiGraphics, font, String.valueOf(attrSnapshot.base()), columnX, startY + rowHeight, 0xFF000000);
            // Modifiers are derived, not sent: a total of 35 on a base of 30 shows 5, and a total
            // below base shows a negative number.
            int modifiers = attrSnapshot.total() - attrSnapshot.base();
            // The extra 1 and 2 px put the rows at windowY + 68, 82, 97 and 112, widening the gaps
            // below the base row.
            TextUtils.drawCenteredStringNoShadow(guiGraphics, font, String.valueOf(modifiers), columnX, startY + rowHeight * 2 + 1, 0xFF000000);
            TextUtils.drawCenteredStringNoShadow(guiGraphics, font, String.valueOf(attrSnapshot.total()), columnX, startY + rowHeight * 3 + 2, 0xFF000000);
        }
    }
}
