/*
 * Builds a character-sheet tab that lists the player's career traits and talents and lets a
 * selected talent be purchased. init centres the window, sends RequestCharacterSnapshotPayload and
 * builds the list from ClientPacketHandler.latestSnapshot if one is already present. Each render
 * compares that static field with the held snapshot by reference and, on a change, rebuilds the
 * rows while keeping scroll position and the selected talent by name. The TalentList subclass
 * writes clicks on talent rows into selectedTalent, which then drives the learn button and the
 * detail title.
 */
package com.telnero.eisenkrone.gui.client.inventory;

import com.telnero.eisenkrone.core.utils.TextUtils;
import com.telnero.eisenkrone.network.handlers.ClientPacketHandler;
import com.telnero.eisenkrone.network.server.PurchaseTalentPayload;
import com.telnero.eisenkrone.network.server.RequestCharacterSnapshotPayload;
import com.telnero.eisenkrone.network.snapshot.CharacterSnapshotPayload;
import com.telnero.eisenkrone.network.snapshot.TalentSnapshotPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

public class TalentsTabScreen extends Screen {

	/**
	 * Panel size in pixels: it is both the size of the atlas region drawn in renderMenuBackground
	 * and the basis for centring the window in init.
	 */
	private static final int WINDOW_WIDTH = 224;
	private static final int WINDOW_HEIGHT = 208;
	private static final int TALENT_LIST_WIDTH = 77;
	private static final int TALENT_LIST_HEIGHT = 183;
	private static final int TALENT_LIST_OFFSET_X = 13;
	private static final int TALENT_LIST_OFFSET_Y = 12;
	private static final int ROW_HEIGHT = 12;
	private static final float ROW_TEXT_SCALE = 0.75F;
	private static final int DETAIL_OFFSET_X = 99;

	private static final int COLOR_HEADER = 0xFFFFFFFF;
	private static final int COLOR_TEXT = 0xFF000000;
	private static final int COLOR_TALENT_OWNED = 0xFF000000;
	private static final int COLOR_TALENT_UNOWNED = 0xFF808080;

	private int windowX;
	private int windowY;
	private TalentList talentList;
	/**
	 * Set only by TalentList.setSelected for talent rows, or cleared by refreshTalentList when the
	 * name is gone; null hides the learn button and the detail title.
	 */
	private TalentSnapshotPayload selectedTalent;
	/**
	 * The snapshot the rows were last built from; render compares it by reference with
	 * ClientPacketHandler.latestSnapshot to detect new data.
	 */
	private CharacterSnapshotPayload snapshot;
	private Button learnButton;

	public TalentsTabScreen(Component title) {
		super(title);
	}

	@Override
	protected void init() {
		super.init();
		// Centres the panel, e.g. a 480x270 screen gives windowX = (480 - 224) / 2 = 128 and
		// windowY = (270 - 208) / 2 = 31.
		this.windowX = (this.width - WINDOW_WIDTH) / 2;
		this.windowY = (this.height - WINDOW_HEIGHT) / 2;

		// Sent on every init, which also runs after a resize; the list below is built only from a
		// snapshot that is already stored.
		PacketDistributor.sendToServer(new RequestCharacterSnapshotPayload());

		Button buttonTabGeneral = Button.builder(Component.literal("General"), button -> {
			Minecraft.getInstance().setScreen(new GeneralTabScreen(Component.literal("Character")));
		}).bounds(windowX, windowY - 20, 60, 20).build();

		Button buttonTabSkills = Button.builder(Component.literal("Skills"), button -> {
			Minecraft.getInstance().setScreen(new SkillsTabScreen(Component.literal("Character")));
		}).bounds(windowX + 60, windowY - 20, 60, 20).build();

		Button buttonTabTalents = Button.builder(Component.literal("Talents"), button -> {
			Minecraft.getInstance().setScreen(new TalentsTabScreen(Component.literal("Character")));
		}).bounds(windowX + 120, windowY - 20, 60, 20).build();

		this.addRenderableWidget(buttonTabGeneral);
		this.addRenderableWidget(buttonTabSkills);
		this.addRenderableWidget(buttonTabTalents);

		this.learnButton = Button.builder(Component.translatable("eisenkrone.gui.learn"), button -> {
			// The button is only visible with a selection, but the guard keeps a click from
			// sending a purchase for no talent; the result comes back only as a newer snapshot
			// picked up in render.
			if (selectedTalent != null) {
				PacketDistributor.sendToServer(new PurchaseTalentPayload(selectedTalent.talentName()));
			}
		}).bounds(windowX + DETAIL_OFFSET_X + 5, windowY + WINDOW_HEIGHT - 48, 100, 16).build();
		// Starts hidden; updateLearnButtonState sets visibility, active state and label on every
		// frame afterwards.
		this.learnButton.visible = false;
		this.addRenderableWidget(learnButton);

		this.snapshot = ClientPacketHandler.latestSnapshot;
		// With no snapshot yet, talentList stays null and render builds it later through
		// refreshTalentList.
		if (snapshot != null) {
			initializeTalentList();
		}
	}

	private void initializeTalentList() {
		this.talentList = new TalentList(
				Minecraft.getInstance(),
				TALENT_LIST_WIDTH,
				TALENT_LIST_HEIGHT,
				windowY + TALENT_LIST_OFFSET_Y,
				ROW_HEIGHT);
		this.talentList.setX(windowX + TALENT_LIST_OFFSET_X);
		populateEntries();
		this.addRenderableWidget(talentList);
	}

	/**
	 * Rows are added in a fixed order: three header/text pairs from careerTraits, then one
	 * selectable row per talent in snapshot order.
	 */
	private void populateEntries() {
		talentList.addHeader("Career trait");
		talentList.addText(snapshot.careerTraits().careerTrait());

		talentList.addHeader("Special trait");
		talentList.addText(snapshot.careerTraits().specialTrait());

		talentList.addHeader("Drawback");
		talentList.addText(snapshot.careerTraits().drawback());

		talentList.addHeader("Talents");
		for (TalentSnapshotPayload talent : snapshot.talents()) {
			talentList.addTalent(talent);
		}
	}

	/**
	 * Rebuilds the rows in place after a new snapshot, or creates the list on the first snapshot
	 * that arrives after init.
	 */
	private void refreshTalentList() {
		if (talentList == null) {
			initializeTalentList();
			return;
		}

		String previousSelectedName = selectedTalent != null ? selectedTalent.talentName() : null;
		double previousScroll = talentList.getScrollAmount();

		// Every entry is replaced, so old TalentEntry objects and their payloads are dropped and
		// the selection must be found again below.
		talentList.children().clear();
		populateEntries();
		// Restored only after repopulating, since the list is empty until then.
		talentList.setScrollAmount(previousScroll);

		// Matches by talentName because the new entries hold new payloads; setSelected then points
		// selectedTalent at the fresh payload, and if the talent is no longer listed the selection
		// is cleared, which hides the learn button.
		if (previousSelectedName != null) {
			talentList.children().stream()
					.filter(entry -> entry instanceof TalentEntry)
					.map(entry -> (TalentEntry) entry)
					.filter(entry -> entry.getTalent().talentName().equals(previousSelectedName))
					.findFirst()
					.ifPresentOrElse(
							talentList::setSelected,
							() -> selectedTalent = null);
		}
	}

	@Override
	protected void renderMenuBackground(@NotNull GuiGraphics guiGraphics, int x, int y, int width, int height) {
		// Copies the 224x208 region at (304, 112) of a 1000x500 atlas texture to the panel
		// position.
		guiGraphics.blit(
				ResourceLocation.fromNamespaceAndPath("eisenkrone", "textures/characterscreen/charscreenatlas.png"),
				windowX, windowY, 304, 112, WINDOW_WIDTH, WINDOW_HEIGHT, 1000, 500);
	}

	@Override
	public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		super.render(guiGraphics, mouseX, mouseY, partialTick);

		CharacterSnapshotPayload latestSnapshot = ClientPacketHandler.latestSnapshot;
		// Checked after super.render has drawn the widgets, so a rebuilt list first appears on the
		// next frame.
		if (latestSnapshot != null && latestSnapshot != snapshot) {
			snapshot = latestSnapshot;
			refreshTalentList();
		}

		// Button state is set after the widgets were drawn, so a change in selection shows on the
		// button one frame later.
		updateLearnButtonState();
		renderTalentDetails(guiGraphics);
	}

	private void updateLearnButtonState() {
		if (selectedTalent == null) {
			learnButton.visible = false;
			return;
		}

		learnButton.visible = true;
		// Visible whenever a talent is selected; canPurchase only decides whether it can be
		// clicked, and owned only swaps the label.
		learnButton.active = selectedTalent.canPurchase();

		Component label = selectedTalent.owned()
				? Component.translatable("eisenkrone.gui.owned")
				: Component.translatable("eisenkrone.gui.learn");
		learnButton.setMessage(label);
	}

	private void renderTalentDetails(GuiGraphics guiGraphics) {
		if (snapshot == null) {
			// Shown until the first snapshot is held, in place of the details.
			guiGraphics.drawString(font, "Loading...", windowX + 10, windowY + 30, COLOR_TEXT, false);
			return;
		}

		if (selectedTalent == null) {
			return;
		}

		int x = windowX + DETAIL_OFFSET_X + 5;
		int y = windowY + TALENT_LIST_OFFSET_Y;

		// Draws the name centred in a 112-pixel-wide area to the right of the list, level with its
		// top.
		TextUtils.drawCenteredStringNoShadow(
				guiGraphics,
				font,
				Component.literal(selectedTalent.talentName()),
				x,
				y + 5,
				112,
				COLOR_TEXT);
	}

	private class TalentList extends ObjectSelectionList<TalentListEntry> {
		public TalentList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
			super(minecraft, width, height, y, itemHeight);
		}

		public void addHeader(String title) {
			this.addEntry(new HeaderEntry(title));
		}

		public void addText(String text) {
			this.addEntry(new TextLineEntry(text));
		}

		public void addTalent(TalentSnapshotPayload talent) {
			this.addEntry(new TalentEntry(talent));
		}

		@Override
		public int getRowWidth() {
			return TALENT_LIST_WIDTH;
		}

		@Override
		protected int getScrollbarPosition() {
			return this.getX() + this.getWidth() - 6;
		}

		@Override
		public void setSelected(TalentListEntry entry) {
			super.setSelected(entry);
			// Header and text rows pass through to super without changing selectedTalent.
			if (entry instanceof TalentEntry talentEntry) {
				selectedTalent = talentEntry.getTalent();
			}
		}

		@Override
		protected void renderListBackground(@NotNull GuiGraphics guiGraphics) {
			// Background is drawn by the screen itself
		}
	}

	private abstract class TalentListEntry extends ObjectSelectionList.Entry<TalentListEntry> {
		@Override
		public boolean mouseClicked(double mouseX, double mouseY, int button) {
			return false;
		}

		@NotNull
		@Override
		public Component getNarration() {
			return Component.empty();
		}

		/**
		 * Measures at full font size, so text drawn at ROW_TEXT_SCALE takes about three quarters
		 * of maxWidth; on overflow it cuts 10 pixels shorter to leave room for "...", e.g.
		 * maxWidth 69 keeps 59 pixels of text plus the dots.
		 */
		protected String trimToWidth(String text, int maxWidth) {
			String trimmed = font.plainSubstrByWidth(text, maxWidth);
			if (trimmed.length() < text.length()) {
				String withEllipsis = font.plainSubstrByWidth(text, maxWidth - 10);
				return withEllipsis + "...";
			}
			return trimmed;
		}
	}

	private class HeaderEntry extends TalentListEntry {
		private final String title;

		public HeaderEntry(String title) {
			this.title = title;
		}

		@Override
		public void render(@NotNull GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
			// Translucent band behind the title so headers stand out from plain rows.
			guiGraphics.fill(left, top, left + width, top + height + 1, 0x66222222);
			// Scale applies around the translated origin and is popped after drawing so later rows
			// are not scaled.
			guiGraphics.pose().pushPose();
			guiGraphics.pose().translate(left + 3, top + 2, 0);
			guiGraphics.pose().scale(ROW_TEXT_SCALE, ROW_TEXT_SCALE, 1.0f);
			guiGraphics.drawString(font, title.toUpperCase(), 0, 0, COLOR_HEADER, false);
			guiGraphics.pose().popPose();
		}

		@NotNull
		@Override
		public Component getNarration() {
			return Component.literal(title);
		}
	}

	private class TextLineEntry extends TalentListEntry {
		private final String text;

		public TextLineEntry(String text) {
			this.text = text;
		}

		@Override
		public void render(@NotNull GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
			String display = trimToWidth(text, width - 8);
			guiGraphics.pose().pushPose();
			guiGraphics.pose().translate(left + 4, top + 1, 0);
			guiGraphics.pose().scale(ROW_TEXT_SCALE, ROW_TEXT_SCALE, 1.0f);
			guiGraphics.drawString(font, display, 0, 0, COLOR_TEXT, false);
			guiGraphics.pose().popPose();
		}

		@NotNull
		@Override
		public Component getNarration() {
			return Component.literal(text);
		}
	}

	private class TalentEntry extends TalentListEntry {
		private final TalentSnapshotPayload talent;

		public TalentEntry(TalentSnapshotPayload talent) {
			this.talent = talent;
		}

		public TalentSnapshotPayload getTalent() {
			return talent;
		}

		@Override
		public void render(@NotNull GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
			// Selection is tested by identity, so after a rebuild only the re-selected new entry
			// is highlighted.
			boolean selected = talentList.getSelected() == this;
			if (selected) {
				guiGraphics.fill(left, top, left + width, top + height, 0x55333333);
			} else if (hovering) {
				guiGraphics.fill(left, top, left + width, top + height, 0x33222222);
			}

			int textColor;
			if (selected) {
				// Selected rows use white text over the dark band; otherwise unowned talents are
				// grey and owned ones black.
				textColor = 0xFFFFFFFF;
			} else if (!talent.owned()) {
				textColor = COLOR_TALENT_UNOWNED;
			} else {
				textColor = COLOR_TALENT_OWNED;
			}

			String display = trimToWidth(talent.talentName(), width - 8);
			guiGraphics.pose().pushPose();
			guiGraphics.pose().translate(left + 4, top + 1, 0);
			guiGraphics.pose().scale(ROW_TEXT_SCALE, ROW_TEXT_SCALE, 1.0f);
			guiGraphics.drawString(font, display, 0, 0, textColor, false);
			guiGraphics.pose().popPose();
		}

		@Override
		public boolean mouseClicked(double mouseX, double mouseY, int button) {
			// Only the left mouse button selects; other buttons fall through unhandled.
			if (button == 0) {
				talentList.setSelected(this);
				return true;
			}
			return false;
		}

		@NotNull
		@Override
		public Component getNarration() {
			return Component.literal(talent.talentName());
		}
	}
}
