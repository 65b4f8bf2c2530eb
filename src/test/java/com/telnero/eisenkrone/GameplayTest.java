/*
 * Plays the mod end to end through a game object that one @BeforeAll starts for the whole class.
 * Each test then logs in a player with no character, issues text commands such as select, click,
 * key, relog, attack, hurt and kill, and checks the printed output and the player's data
 * attachments. The game and its startup output are static state shared by every test. newPlayer
 * resets the client snapshot and the open screen before each login. Random rolls are checked
 * against bounds or formulas rather than exact values.
 */
package com.telnero.eisenkrone;

import com.telnero.eisenkrone.core.ancestry.AncestryRegistry;
import com.telnero.eisenkrone.core.careers.CareerRegistry;
import com.telnero.eisenkrone.core.skills.SkillRegistry;
import com.telnero.eisenkrone.core.skills.SkillType;
import com.telnero.eisenkrone.core.utils.Attribute;
import com.telnero.eisenkrone.core.utils.SkillStage;
import com.telnero.eisenkrone.data.ModAttachments;
import com.telnero.eisenkrone.data.attributes.AttributeContainer;
import com.telnero.eisenkrone.data.careers.CareerContainer;
import com.telnero.eisenkrone.data.careers.CareerInstance;
import com.telnero.eisenkrone.data.skills.SkillsContainer;
import com.telnero.eisenkrone.gui.client.inventory.GeneralTabScreen;
import com.telnero.eisenkrone.gui.client.inventory.SkillsTabScreen;
import com.telnero.eisenkrone.gui.client.inventory.TalentsTabScreen;
import com.telnero.eisenkrone.gui.client.login.AncestryChoiceScreen;
import com.telnero.eisenkrone.gui.client.login.CareerChoiceScreen;
import com.telnero.eisenkrone.gui.client.login.RollAttributesScreen;
import com.telnero.eisenkrone.hooks.AdvancePurchaseService;
import com.telnero.eisenkrone.network.handlers.ClientPacketHandler;
import com.telnero.eisenkrone.network.server.SelectAncestryPayload;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * One test for each feature of the mod, played through the stand-in game as a player would: the real
 * data files, the screens and their buttons, the registered payloads and the event buses.
 */
class GameplayTest {
    private static Main game;
    /**
     * The startup output is printed only once, so it is kept here for the test that looks for the
     * logged user name.
     */
    private static String startOutput;

    @BeforeAll
    static void startGame() {
        // The lambda assigns game as a side effect, and everything printed during start ends up in
        // startOutput.
        startOutput = capture(() -> game = Main.start("Tester"));
    }

    /**
     * Each test plays a new player, who has no character yet.
     */
    @BeforeEach
    void newPlayer() {
        // Clearing the last received snapshot keeps a test from seeing one that an earlier test
        // sent.
        ClientPacketHandler.latestSnapshot = null;
        // Closing any leftover screen means assertions about the screen that login opens start
        // from none.
        Minecraft.getInstance().setScreen(null);
        // A player with no character gets the ancestry choice screen at login, as the login test
        // checks.
        game.login();
    }

    /**
     * Swaps System.out for an in-memory buffer while the action runs and returns what was written.
     */
    private static String capture(Runnable action) {
        PrintStream console = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer, and UTF-8 is used here and when decoding
        // so the text round-trips.
        System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            // Restoring the console in finally keeps later output visible even when the action
            // throws.
            System.setOut(console);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    /**
     * Runs the commands and returns all that the game printed meanwhile.
     */
    private static String run(String... commands) {
        // Runs the commands in order inside one capture, so the result joins the output of all of
        // them.
        return capture(() -> List.of(commands).forEach(game::execute));
    }

    /**
     * Asks game.player() each time, so after a relog it reads the new player's attachment.
     */
    private static <T> T data(Supplier<AttachmentType<T>> type) {
        return game.player().getData(type.get());
    }

    /**
     * Builds ids in the mod's namespace, the same namespace career skill paths decode into.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(Eisenkrone.MODID, path);
    }

    /**
     * Runs the full creation flow: pick and confirm an ancestry, roll, continue, then pick and
     * confirm a career. The character is complete only after the last click.
     */
    private static void createCharacter(String ancestry, String career) {
        run("select " + ancestry, "click Select", "click Roll", "click Continue", "select " + career, "click Select");
    }

    /**
     * Sets experience directly so purchase tests start from a known amount.
     */
    private static void giveExp(int exp) {
        data(ModAttachments.GENERAL).setExp(exp);
    }

    /**
     * Fully qualified because the simple name Attribute is taken by the mod's own enum.
     */
    private static double gameAttribute(net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute) {
        return game.player().getAttribute(attribute).getValue();
    }

    @Test
    void modStartRegistersAttachmentsConfigScreenAndLogsUserName() {
        // Compared as a set, so order is ignored, but a missing or extra attachment type fails.
        assertEquals(Set.of("eisenkrone:attributes", "eisenkrone:general", "eisenkrone:careers", "eisenkrone:skills", "eisenkrone:ancestry"),
                RegisterEvent.entries(NeoForgeRegistries.Keys.ATTACHMENT_TYPES).keySet().stream().map(Object::toString).collect(Collectors.toSet()));
        // Expects this mod to be the first entry in the game's mod list.
        ModContainer mod = game.mods().getFirst();
        assertEquals(Eisenkrone.MODID, mod.getModId());
        // The config screen factory must be registered and must build a ConfigurationScreen even
        // with a null parent.
        assertInstanceOf(ConfigurationScreen.class, mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null));
        // The captured output is the failure message, so a mismatch shows what was printed.
        assertTrue(startOutput.contains("MINECRAFT NAME >> Tester"), startOutput);
    }

    @Test
    void dataLoadFillsTheRegistriesFromTheDataFiles() {
        // The loaders clear their registries before filling them, so a reload leaves only what the
        // data files hold.
        game.reload();
        assertEquals(SkillType.SPECIAL, SkillRegistry.getById(id("lore")).type());
        assertEquals(Attribute.INTELLIGENCE, SkillRegistry.getById(id("lore")).primary_attr());
        assertFalse(SkillRegistry.getById(id("melee")).focuses().isEmpty());
        // Exactly these three careers: an extra or missing data file fails.
        assertEquals(Set.of(id("apprentice"), id("soldier"), id("thief")), CareerRegistry.getAllEntries().keySet());
        // Career skills are written by path alone and must name loaded skills.
        CareerRegistry.getAllEntries().values().forEach(career ->
                assertTrue(SkillRegistry.getAllEntries().keySet().containsAll(career.advances().skills()), career.display_name()));
        assertEquals(Set.of(id("human"), id("dwarf")), AncestryRegistry.getAllAsMap().keySet());
    }

    @Test
    void loginSeedsCommonSkillsAndOpensCharacterCreation() {
        assertInstanceOf(AncestryChoiceScreen.class, Minecraft.getInstance().screen);
        SkillsContainer skills = data(ModAttachments.SKILLS);
        // Comparing two booleans checks both ways: every common skill is learned at login and no
        // other skill is.
        SkillRegistry.getAllEntries().forEach((skillId, skill) -> assertEquals(skill.type() == SkillType.COMMON, skills.hasSkill(skillId), skillId.toString()));

        // A player who leaves before choosing an ancestry is saved, and offered creation again.
        run("relog");
        assertInstanceOf(AncestryChoiceScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void sheetBeforeCreationIsFinishedHasNoSnapshot() {
        // Closes creation and opens the sheet before any character exists. The server builds no
        // snapshot, so the sheet shows Loading... and no buy buttons.
        String shown = run("close", "key K");
        assertNull(AdvancePurchaseService.buildSnapshot(game.player()));
        assertTrue(shown.contains("Loading...") && !shown.contains("[+]"), shown);
    }

    @Test
    void choosingAnAncestryAppliesItsModifiersAndReplacesTheOldOnes() {
        // Selecting an entry already shows its trait text, before it is confirmed.
        String shown = run("select Dwarf");
        assertTrue(shown.contains("Night Vision: sees in the dark"), shown);
        run("click Select");
        assertInstanceOf(RollAttributesScreen.class, Minecraft.getInstance().screen);
        AttributeContainer attributes = data(ModAttachments.ATTRIBUTES);
        // Total minus base isolates the modifiers, so the check does not depend on the roll. Dwarf
        // adds 10 to Brawn.
        assertEquals(10, attributes.getTotal(Attribute.BRAWN) - attributes.get(Attribute.BRAWN).getBase());
        // The rolled trait must be one of the dwarf's listed traits.
        assertTrue(AncestryRegistry.getById(id("dwarf")).traits().contains(data(ModAttachments.ANCESTRY).getSelectedTrait()));

        // Creation is not finished, so logging in again offers the ancestry list again.
        run("relog", "select Human", "click Select");
        attributes = data(ModAttachments.ATTRIBUTES);
        assertEquals(id("human"), data(ModAttachments.ANCESTRY).getAncestryId());
        // Brawn difference 0 shows the dwarf's modifier was removed by source rather than stacked
        // under the human's.
        assertEquals(0, attributes.getTotal(Attribute.BRAWN) - attributes.get(Attribute.BRAWN).getBase());
        // The human ancestry gives Willpower +5.
        assertEquals(5, attributes.getTotal(Attribute.WILLPOWER) - attributes.get(Attribute.WILLPOWER).getBase());

        // Once a career is chosen, creation is over and the ancestry and its trait stay.
        String trait = data(ModAttachments.ANCESTRY).getSelectedTrait();
        run("click Roll", "click Continue", "select Apprentice", "click Select");
        // Sends the payload directly, skipping the screens, to check the server refuses a change
        // once creation is over.
        PacketDistributor.sendToServer(new SelectAncestryPayload(id("dwarf")));
        assertEquals(id("human"), data(ModAttachments.ANCESTRY).getAncestryId());
        assertEquals(trait, data(ModAttachments.ANCESTRY).getSelectedTrait());
        // attributes was read after the relog above and no relog has happened since, so it is
        // still the current player's container.
        assertEquals(0, attributes.getTotal(Attribute.BRAWN) - attributes.get(Attribute.BRAWN).getBase());
    }

    @Test
    void rollingSetsEveryBaseAndShowsTheTable() {
        run("select Human", "click Select");
        String shown = run("click Roll");
        AttributeContainer attributes = data(ModAttachments.ATTRIBUTES);
        for (Attribute attribute : Attribute.values()) {
            int base = attributes.get(attribute).getBase();
            // Checks all seven attributes: each rolled base lies in 28 to 55 inclusive and appears
            // in the table with its short name.
            assertTrue(base >= 28 && base <= 55, attribute + " " + base);
            assertTrue(shown.contains(attribute.getShortName()) && shown.contains("Base " + base), shown);
        }
        // Only Fellowship's final total is checked, which ties the printed Final value to
        // getTotal.
        assertTrue(shown.contains("Final " + attributes.getTotal(Attribute.FELLOWSHIP)), shown);
        run("click Continue");
        assertInstanceOf(CareerChoiceScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void choosingACareerStartsItAndSendsASnapshot() {
        run("select Human", "click Select", "click Roll", "click Continue");
        String shown = run("select Thief");
        assertTrue(shown.contains("Archetype: Rogue") && shown.contains("Drawback"), shown);
        run("click Select");
        // Confirming a career closes every screen.
        assertNull(Minecraft.getInstance().screen);
        assertEquals(id("thief"), data(ModAttachments.CAREERS).returnCurrentCareer().getCareerId());
        // The snapshot that reached the client carries the career's display name.
        assertEquals("Thief", ClientPacketHandler.latestSnapshot.identity().currentCareerName());
    }

    @Test
    void characterSheetOpensOnKAndSwitchesTabs() {
        createCharacter("Human", "Apprentice");
        String shown = run("key K");
        assertInstanceOf(GeneralTabScreen.class, Minecraft.getInstance().screen);
        // The general tab shows the ancestry, the career, the past careers line and the attribute
        // short names.
        assertTrue(shown.contains("Human") && shown.contains("Apprentice") && shown.contains("Past careers:") && shown.contains("Wil"), shown);
        run("click Skills");
        assertInstanceOf(SkillsTabScreen.class, Minecraft.getInstance().screen);
        run("click Talents");
        assertInstanceOf(TalentsTabScreen.class, Minecraft.getInstance().screen);
        run("click General");
        assertInstanceOf(GeneralTabScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void buyingABonusSpendsTheCostAndRaisesTheAttribute() {
        createCharacter("Human", "Apprentice");
        giveExp(100);
        int intelligence = data(ModAttachments.ATTRIBUTES).getTotal(Attribute.INTELLIGENCE);
        // The first + buys the first bonus, which raises Intelligence by 5 and spends all 100 exp.
        run("key K", "click +");
        assertEquals(0, data(ModAttachments.GENERAL).getExp());
        assertEquals(intelligence + 5, data(ModAttachments.ATTRIBUTES).getTotal(Attribute.INTELLIGENCE));
        // Integer division floors the total before scaling: a total of 45 gives 4, then 1.0 + 0.04
        // = 1.04.
        assertEquals(1.0 + (intelligence + 5) / 10 * 0.01, gameAttribute(Attributes.BLOCK_BREAK_SPEED), 1e-9);
    }

    @Test
    void buyingASkillAdvanceLearnsTheSkill() {
        createCharacter("Human", "Apprentice");
        giveExp(100);
        // Learning Lore spends the 100 exp and moves the skill to Apprentice, and the skill's type
        // is shown as SPECIAL.
        String shown = run("key K", "click Skills", "select Lore", "click Learn");
        assertEquals(SkillStage.APPRENTICE, data(ModAttachments.SKILLS).getSkill(id("lore")).getCurrentStage());
        assertEquals(0, data(ModAttachments.GENERAL).getExp());
        assertTrue(shown.contains("SPECIAL"), shown);
    }

    @Test
    void buyingATalentMarksItOwned() {
        createCharacter("Human", "Apprentice");
        giveExp(100);
        String shown = run("key K", "click Talents", "select Read/Write", "click Learn");
        // The talent is recorded on the current career instance.
        assertEquals(List.of("Read/Write"), data(ModAttachments.CAREERS).returnCurrentCareer().getPurchasedTalents());
        assertTrue(shown.contains("[Owned]"), shown);
    }

    @Test
    void buyingAFocusOnATrainedSkill() {
        createCharacter("Human", "Apprentice");
        // Intelligence base 40 lets a focus be bought once Lore is learned, and 200 exp pays for
        // the skill plus the History focus.
        data(ModAttachments.ATTRIBUTES).get(Attribute.INTELLIGENCE).setBase(40);
        giveExp(200);
        String shown = run("key K", "click Skills", "select Lore", "click Learn", "click History");
        assertEquals(List.of("History"), data(ModAttachments.SKILLS).getSkill(id("lore")).getFocusList());
        assertEquals(0, data(ModAttachments.GENERAL).getExp());
        // Both the owned focus and an unbought one are listed.
        assertTrue(shown.contains("[History (Owned)]") && shown.contains("[Magic]"), shown);

        // At the Intelligence cap no more focuses are offered, but the learned ones still show.
        data(ModAttachments.ATTRIBUTES).get(Attribute.INTELLIGENCE).setBase(10);
        // The sheet is reopened so the skill view is built again with the lowered Intelligence.
        shown = run("close", "key K", "click Skills", "select Lore");
        assertTrue(shown.contains("[History (Owned)]") && !shown.contains("[Magic]"), shown);
    }

    @Test
    void completingACareerLetsTheCharacterChangeIt() {
        createCharacter("Human", "Apprentice");
        giveExp(400);
        // Spends the 400 exp across two bonuses, a skill and a talent, then changes the career
        // from the general tab to Soldier.
        run("key K", "click +", "click +", "click Skills", "select Lore", "click Learn",
                "click Talents", "select Read/Write", "click Learn", "click General", "click Change career", "select Soldier", "click Select");
        List<CareerInstance> careers = data(ModAttachments.CAREERS).getChosenCareers();
        assertEquals(2, careers.size());
        // The first career stays in the list as finished and not current, and the new one becomes
        // current.
        assertTrue(careers.get(0).isFinished() && !careers.get(0).isCurrent());
        assertEquals(id("soldier"), data(ModAttachments.CAREERS).returnCurrentCareer().getCareerId());
        String shown = run("key K");
        // The new sheet lists Apprentice as a past career and shows an upgrade cost of 200 exp.
        assertTrue(shown.contains("Past careers: Apprentice") && shown.contains("Upgrade cost: 200 exp"), shown);
    }

    @Test
    void combatRollsDecideMissHitAndParry() {
        // This player has no character, so every base is still 0.
        AttributeContainer attributes = data(ModAttachments.ATTRIBUTES);
        // Combat 0 never passes the attack check, so the hit is cancelled.
        String miss = run("attack zombie");
        // A missed attack shows a message on the action bar and leaves the zombie at full health.
        assertTrue(miss.contains("[action bar]") && miss.contains("zombie health 20.0/20.0"), miss);

        // Combat 1000 always passes by at least 90 degrees: 2d6 from the sword plus the difference.
        attributes.get(Attribute.COMBAT).setBase(1000);
        String hit = run("hold iron_sword", "attack zombie");
        // Captures the number printed just before "(2d6)".
        Matcher damage = Pattern.compile("(\\d+) \\(2d6\\)").matcher(hit);
        assertTrue(damage.find(), hit);
        int dealt = Integer.parseInt(damage.group(1));
        // Bounds traced from the dice: the lowest allowed value is 2 + 90 - 1 = 91 and the highest
        // is 12 + 99 + 8 = 119.
        assertTrue(dealt >= 2 + 90 - 1 && dealt <= 12 + 99 + 8, hit);
        assertTrue(hit.contains("zombie died"), hit);

        // A dodge far above the attack turns every landed zombie hit into a parry: no damage, no knockback.
        attributes.get(Attribute.AGILITY).setBase(1000);
        String parried = "";
        // Zombie hits are random, so this retries up to 300 times and stops at the first action
        // bar message.
        for (int i = 0; i < 300 && !parried.contains("[action bar]"); i++) {
            parried = run("hurt zombie");
        }
        assertTrue(parried.contains("[action bar]"), parried);
        // A parry leaves the player at 20 health with no knockback.
        assertEquals(20.0f, game.player().getHealth());
        assertFalse(game.player().wasKnockedBack());
    }

    @Test
    void killsGiveExperienceAndResendTheSnapshot() {
        createCharacter("Human", "Apprentice");
        run("kill zombie", "kill cow");
        // The two kills add up to 17: 15 for the zombie and 2 for the cow. The resent snapshot
        // shows the same sum.
        assertEquals(15 + 2, data(ModAttachments.GENERAL).getExp());
        assertEquals(17, ClientPacketHandler.latestSnapshot.identity().curExp());

        // A harmless animal is worth less than a common mob, and that less than a boss.
        int[] gained = Stream.of("rabbit", "zombie", "wither", "ender_dragon").mapToInt(type -> {
            // Each gain is measured as a difference, so earlier experience does not matter.
            int before = data(ModAttachments.GENERAL).getExp();
            run("kill " + type);
            return data(ModAttachments.GENERAL).getExp() - before;
        }).toArray();
        // Strict inequalities: equal rewards for two tiers fail.
        assertTrue(gained[0] < gained[1] && gained[1] < gained[2] && gained[2] < gained[3], Arrays.toString(gained));
    }

    @Test
    void attributeTotalsAreMappedOntoGameAttributes() {
        createCharacter("Dwarf", "Soldier");
        AttributeContainer attributes = data(ModAttachments.ATTRIBUTES);
        // Both terms use integer division, for example Brawn 45 and Willpower 38 give 8 + 4*2 + 3
        // = 19.
        assertEquals(8 + attributes.getTotal(Attribute.BRAWN) / 10 * 2 + attributes.getTotal(Attribute.WILLPOWER) / 10, gameAttribute(Attributes.MAX_HEALTH), 1e-9);
        // Divides by 10.0, so this value is not floored: Combat 45 gives 5.5.
        assertEquals(1.0 + attributes.getTotal(Attribute.COMBAT) / 10.0, gameAttribute(Attributes.ATTACK_SPEED), 1e-9);
        // Agility 45 gives 4 * 0.01 + 0.08 = 0.12.
        assertEquals(attributes.getTotal(Attribute.AGILITY) / 10 * 0.01 + 0.08, gameAttribute(Attributes.MOVEMENT_SPEED), 1e-9);
        // Perception 45 gives 4.5 + 4 * 0.2 = 5.3.
        assertEquals(4.5 + attributes.getTotal(Attribute.PERCEPTION) / 10 * 0.2, gameAttribute(Attributes.BLOCK_INTERACTION_RANGE), 1e-9);
        // Intelligence 45 gives 4.
        assertEquals(attributes.getTotal(Attribute.INTELLIGENCE) / 10, gameAttribute(Attributes.MINING_EFFICIENCY), 1e-9);
    }

    @Test
    void theCharacterIsSavedAndKeptOnDeath() {
        createCharacter("Dwarf", "Thief");
        giveExp(150);
        // One bonus costs 100 of the 150 exp, which leaves the 50 checked after the relog.
        run("key K", "click +", "close");
        CareerContainer careers = data(ModAttachments.CAREERS);
        int agility = data(ModAttachments.ATTRIBUTES).getTotal(Attribute.AGILITY);
        String trait = data(ModAttachments.ANCESTRY).getSelectedTrait();
        // The old player object is kept to show that the relog creates a new one.
        var before = game.player();

        String shown = run("relog", "key K");
        assertNotSame(before, game.player());
        // The first career's UUID matches across the relog.
        assertEquals(careers.getChosenCareers().getFirst().getUuid(), data(ModAttachments.CAREERS).getChosenCareers().getFirst().getUuid());
        assertEquals(agility, data(ModAttachments.ATTRIBUTES).getTotal(Attribute.AGILITY));
        assertEquals(50, data(ModAttachments.GENERAL).getExp());
        assertEquals(trait, data(ModAttachments.ANCESTRY).getSelectedTrait());
        // The sheet opens because creation is finished, rather than the ancestry screen returning.
        assertInstanceOf(GeneralTabScreen.class, Minecraft.getInstance().screen, shown);

        // With no dodge and one health point, the first zombie hit that lands kills.
        run("close");
        data(ModAttachments.ATTRIBUTES).get(Attribute.AGILITY).setBase(-1000);
        game.player().setHealth(1);
        // The mapped game attributes survive death, as in the game; mining efficiency is never its default 0.
        List<Double> mapped = List.of(gameAttribute(Attributes.MAX_HEALTH), gameAttribute(Attributes.MINING_EFFICIENCY));
        String died = "";
        // Retries until a hit lands and the player respawns, up to 300 times.
        for (int i = 0; i < 300 && !died.contains("respawned"); i++) {
            died = run("hurt zombie");
        }
        assertTrue(died.contains("You died and respawned"), died);
        assertEquals(mapped, List.of(gameAttribute(Attributes.MAX_HEALTH), gameAttribute(Attributes.MINING_EFFICIENCY)));
        // The player respawns at full health.
        assertEquals(game.player().getMaxHealth(), game.player().getHealth());
        assertEquals(50, data(ModAttachments.GENERAL).getExp());
        assertEquals(id("dwarf"), data(ModAttachments.ANCESTRY).getAncestryId());
        assertEquals(-1000, data(ModAttachments.ATTRIBUTES).get(Attribute.AGILITY).getBase());
        assertEquals(careers.getChosenCareers().getFirst().getUuid(), data(ModAttachments.CAREERS).getChosenCareers().getFirst().getUuid());
        // Experience, ancestry, attribute base, careers and learned skills all carry over the
        // death.
        assertTrue(data(ModAttachments.SKILLS).hasSkill(id("athletics")));
    }

    @Test
    void debugKeyLogsTheLearnedSkillsOnTheServer() {
        // Pressing K without a character also makes the server log each learned skill as "[DEBUG]
        // - " followed by its id.
        String logged = run("key K");
        for (ResourceLocation skillId : SkillRegistry.getAllEntries().keySet()) {
            // Each skill appears in the log exactly when it is common.
            assertEquals(SkillRegistry.getById(skillId).type() == SkillType.COMMON, logged.contains("[DEBUG]   - " + skillId), logged);
        }
        // The key leaves the creation screen open.
        assertInstanceOf(AncestryChoiceScreen.class, Minecraft.getInstance().screen);
    }
}
