/*
 * Shows every ancestry from AncestryRegistry in a scrolling list with the chosen one's name,
 * description and traits beside it. Selecting a row through AncestryList.setSelected copies its id
 * and definition into two screen fields, which both the detail panel and the select button read.
 * The first row is pre-selected in init. Confirming sends SelectAncestryPayload and at once opens
 * RollAttributesScreen with the translated ancestry name in its title.
 */
package com.telnero.eisenkrone.gui.client.login;

import com.telnero.eisenkrone.core.ancestry.AncestryDefinition;
import com.telnero.eisenkrone.core.ancestry.AncestryRegistry;
import com.telnero.eisenkrone.network.server.SelectAncestryPayload;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

public class AncestryChoiceScreen extends Screen {

	private static final int LIST_MARGIN = 20;
	private static final int LIST_WIDTH = 140;
	private static final int ITEM_HEIGHT = 20;
	private static final int DETAIL_GAP = 30;
	private static final int SELECT_BUTTON_WIDTH = 110;
	private static final int SELECT_BUTTON_HEIGHT = 20;
	private static final int SELECT_BUTTON_MARGIN = 20;

	private AncestryList ancestryList;
	private ResourceLocation selectedAncestryId;
	private AncestryDefinition selectedAncestry;
	private Button selectButton;

	public AncestryChoiceScreen(Component title) {
		super(title);
	}

	@Override
	protected void init() {
		super.init();

		// The list starts 20 pixels from the top and left and is the screen height minus 40 tall,
		// leaving the same margin below.
		this.ancestryList = new AncestryList(
				Minecraft.getInstance(),
				LIST_WIDTH,
				this.height - LIST_MARGIN * 2,
				LIST_MARGIN,
				ITEM_HEIGHT
		);
		this.ancestryList.setX(LIST_MARGIN);

		// Rows follow the iteration order of the returned map.
		Map<ResourceLocation, AncestryDefinition> ancestries = AncestryRegistry.getAllAsMap();
		for (Map.Entry<ResourceLocation, AncestryDefinition> entry : ancestries.entrySet()) {
			ancestryList.addAncestry(entry.getKey(), entry.getValue());
		}
		this.addRenderableWidget(ancestryList);

		// Pre-selects the first row so details and the select button have a target at once; an
		// empty registry leaves both fields null and the button does nothing.
		if (!ancestryList.children().isEmpty()) {
			ancestryList.setSelected(ancestryList.children().getFirst());
		}

		this.selectButton = Button.builder(Component.translatable("eisenkrone.skills.login.select"), button -> {
			// Both fields are set together in setSelected, so checking both guards against having
			// no selection at all.
			if (selectedAncestryId != null && selectedAncestry != null) {
				PacketDistributor.sendToServer(new SelectAncestryPayload(selectedAncestryId));
				String ancestryName = Component.translatable(selectedAncestry.display_name()).getString();
				// Opens the next screen without waiting for any reply to the payload sent above.
				Minecraft.getInstance().setScreen(new RollAttributesScreen(
						Component.literal("Rolling for " + ancestryName)));
			}
		})
		.bounds(width - SELECT_BUTTON_WIDTH - SELECT_BUTTON_MARGIN,
				height - SELECT_BUTTON_HEIGHT - SELECT_BUTTON_MARGIN,
				SELECT_BUTTON_WIDTH, SELECT_BUTTON_HEIGHT)
		.build();
		this.addRenderableWidget(selectButton);
	}

	@Override
	public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		super.render(guiGraphics, mouseX, mouseY, partialTick);

		renderAncestryDetails(guiGraphics);
	}

	private void renderAncestryDetails(GuiGraphics guiGraphics) {
		if (selectedAncestry == null) return;

		// Details start right of the list plus a 30-pixel gap: x = 20 + 140 + 30 = 190, and on a
		// 480-wide screen the wrap width is 480 - 190 - 20 = 270.
		int detailX = LIST_MARGIN + LIST_WIDTH + DETAIL_GAP;
		int detailWidth = width - detailX - LIST_MARGIN;
		int y = LIST_MARGIN + 4;

		guiGraphics.drawString(font, Component.translatable(selectedAncestry.display_name()), detailX, y, 0xFFFFFFFF, false);
		y += font.lineHeight + 10;

		// Wraps the translated description to the panel width and advances y per wrapped line, so
		// a long text pushes the traits section down.
		List<FormattedCharSequence> descriptionLines = font.split(Component.translatable(selectedAncestry.desc()), detailWidth);
		for (FormattedCharSequence line : descriptionLines) {
			guiGraphics.drawString(font, line, detailX, y, 0xFFCCCCCC, false);
			y += font.lineHeight + 2;
		}
		y += 10;

		// The traits heading is drawn only when the definition lists at least one trait; each
		// trait wraps separately behind a "- " prefix.
		if (!selectedAncestry.traits().isEmpty()) {
			guiGraphics.drawString(font, Component.translatable("eisenkrone.skills.login.traits"), detailX, y, 0xFFAAAAAA, false);
			y += font.lineHeight + 4;

			for (String trait : selectedAncestry.traits()) {
				List<FormattedCharSequence> traitLines = font.split(Component.literal("- " + trait), detailWidth);
				for (FormattedCharSequence line : traitLines) {
					guiGraphics.drawString(font, line, detailX, y, 0xFFCCCCCC, false);
					y += font.lineHeight + 2;
				}
			}
		}
	}

	private class AncestryList extends ObjectSelectionList<AncestryEntry> {

		public AncestryList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
			super(minecraft, width, height, y, itemHeight);
		}

		public void addAncestry(ResourceLocation id, AncestryDefinition definition) {
			this.addEntry(new AncestryEntry(id, definition));
		}

		@Override
		public int getRowWidth() {
			return LIST_WIDTH;
		}

		@Override
		protected int getScrollbarPosition() {
			return this.getX() + this.getWidth() - 6;
		}

		@Override
		public void setSelected(AncestryEntry entry) {
			super.setSelected(entry);
			// A null selection keeps the previous id and definition, so the details and select
			// button still use the last chosen ancestry.
			if (entry != null) {
				selectedAncestryId = entry.getId();
				selectedAncestry = entry.getDefinition();
			}
		}
	}

	private class AncestryEntry extends ObjectSelectionList.Entry<AncestryEntry> {
		private final ResourceLocation id;
		private final AncestryDefinition definition;
		private final Component label;

		public AncestryEntry(ResourceLocation id, AncestryDefinition definition) {
			this.id = id;
			this.definition = definition;
			// The translatable label is built once per entry and reused for drawing and narration.
			this.label = Component.translatable(definition.display_name());
		}

		public ResourceLocation getId() {
			return id;
		}

		public AncestryDefinition getDefinition() {
			return definition;
		}

		@Override
		public void render(@NotNull GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
			boolean selected = ancestryList.getSelected() == this;
			if (selected) {
				guiGraphics.fill(left, top, left + width, top + height, 0x55333333);
			} else if (hovering) {
				guiGraphics.fill(left, top, left + width, top + height, 0x33222222);
			}

			int textColor = selected ? 0xFFFFFFFF : 0xFFDDDDDD;
			// Vertically centres one line of text inside the row height passed in.
			guiGraphics.drawString(font, label, left + 4, top + (height - font.lineHeight) / 2, textColor, false);
		}

		@Override
		public boolean mouseClicked(double mouseX, double mouseY, int button) {
			// Only the left mouse button selects a row; the click is consumed so the list handles
			// nothing further.
			if (button == 0) {
				ancestryList.setSelected(this);
				return true;
			}
			return false;
		}

		@NotNull
		@Override
		public Component getNarration() {
			return label;
		}
	}
}
