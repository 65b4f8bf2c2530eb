/*
 * Asks the server to roll attribute values, shows the result as a table, and then offers a button
 * that opens CareerChoiceScreen. The result never reaches this screen directly. Each render frame
 * reads the shared ClientPacketHandler.latestRolledAttributes, and when that reference differs
 * from the stored one, the screen adopts it and reveals the continue button. Rolling again
 * replaces the shared value, and the table changes on the next frame.
 */
package com.telnero.eisenkrone.gui.client.login;

import com.telnero.eisenkrone.core.utils.Attribute;
import com.telnero.eisenkrone.core.utils.TextUtils;
import com.telnero.eisenkrone.network.handlers.ClientPacketHandler;
import com.telnero.eisenkrone.network.server.RollAttributesPayload;
import com.telnero.eisenkrone.network.server.RolledAttributesPayload;
import com.telnero.eisenkrone.network.snapshot.AttributeSnapshotPayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

public class RollAttributesScreen extends Screen {
    private static final int COLUMN_WIDTH = 60;
    private static final int ROW_HEIGHT = 16;

    private Button rollButton;
    private Button continueButton;
    private RolledAttributesPayload rolledAttributes;

    public RollAttributesScreen(Component pTitle) {
        super(pTitle);
    }

    @Override
    protected void init() {
        super.init();

        // init also runs again when the screen is resized; it clears the local copy and recreates
        // a hidden continue button. The next frame then re-adopts the shared value if it is
        // non-null, so the roll is not lost.
        this.rolledAttributes = null;

        // Both buttons are 120 px wide and centred horizontally, placed 90 and 60 px above the
        // bottom edge.
        this.rollButton = Button.builder(Component.translatable("eisenkrone.skills.login.rollatributes"), button ->
                PacketDistributor.sendToServer(new RollAttributesPayload())
        ).bounds((this.width - 120) / 2, this.height - 90, 120, 20).build();
        this.addRenderableWidget(this.rollButton);

        this.continueButton = Button.builder(Component.translatable("eisenkrone.skills.login.continue"), button ->
                Minecraft.getInstance().setScreen(new CareerChoiceScreen(Component.literal("Career choice")))
        ).bounds((this.width - 120) / 2, this.height - 60, 120, 20).build();
        // Stays hidden until a roll result has been adopted in render.
        this.continueButton.visible = false;
        this.addRenderableWidget(this.continueButton);
    }

    @Override
    public void render(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        super.render(pGuiGraphics, pMouseX, pMouseY, pPartialTick);

        // Pick up a new roll result from the server and allow continuing
        RolledAttributesPayload latestRolledAttributes = ClientPacketHandler.latestRolledAttributes;
        // The comparison is by reference, so each new payload object counts as a new roll even
        // when its values match. A value already held in the shared field when the screen opens is
        // adopted on the first frame.
        if (latestRolledAttributes != null && latestRolledAttributes != this.rolledAttributes) {
            this.rolledAttributes = latestRolledAttributes;
            this.continueButton.visible = true;
        }

        // Before any result, only the prompt is drawn, and the early return skips the table.
        if (this.rolledAttributes == null) {
            TextUtils.drawCenteredStringNoShadow(pGuiGraphics, this.font,
                    Component.translatable("eisenkrone.skills.login.rollatributes_2"),
                    0, this.height / 2 - 40, this.width, 0xFFFFFFFF);
            return;
        }

        this.renderAttributeTable(pGuiGraphics, rolledAttributes.attributes());
    }

    private void renderAttributeTable(GuiGraphics pGuiGraphics, List<AttributeSnapshotPayload> pAttributes) {
        // The table is centred as a whole; with 6 attributes it is 360 px wide, so on a 400-wide
        // screen it starts at x=20 and the column centres fall at 50, 110, 170 and so on.
        int totalWidth = pAttributes.size() * COLUMN_WIDTH;
        int startX = (this.width - totalWidth) / 2;
        int rowY = this.height / 2 - 80;

        for (int i = 0; i < pAttributes.size(); i++) {
            AttributeSnapshotPayload attrSnapshot = pAttributes.get(i);
            // The attribute name in the snapshot is mapped to the local Attribute type to obtain
            // the short heading.
            Attribute attribute = Attribute.valueOf(attrSnapshot.attributeName());
            int columnX = startX + i * COLUMN_WIDTH + COLUMN_WIDTH / 2;

            int y = rowY;

            TextUtils.drawCenteredStringNoShadow(pGuiGraphics, this.font, attribute.getShortName(),
                    columnX, y, 0xFFFFFFFF);
            y += ROW_HEIGHT;

            TextUtils.drawCenteredStringNoShadow(pGuiGraphics, this.font,
                    Component.translatable("eisenkrone.skills.login.base", attrSnapshot.base()), columnX, y, 0xFFCCCCCC);
            y += ROW_HEIGHT;

            // The bonus is total minus base. Base 12 and total 15 draws a green "+3", while total
            // 10 draws a red "-2" because the number already carries its minus sign. A zero bonus
            // leaves the row blank, but y still advances so the final row stays aligned across
            // columns.
            int bonus = attrSnapshot.total() - attrSnapshot.base();
            if (bonus != 0) {
                String sign = bonus > 0 ? "+" : "";
                int color = bonus > 0 ? 0xFF55FF55 : 0xFFFF5555;
                TextUtils.drawCenteredStringNoShadow(pGuiGraphics, this.font, sign + bonus,
                        columnX, y, color);
            }
            y += ROW_HEIGHT;

            TextUtils.drawCenteredStringNoShadow(pGuiGraphics, this.font, Component.translatable("eisenkrone.skills.login.final", attrSnapshot.total()),
                    columnX, y, 0xFFFFFFFF);
        }
    }
}
