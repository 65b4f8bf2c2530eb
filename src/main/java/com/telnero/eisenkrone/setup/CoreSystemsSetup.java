/*
 * Connects server-side gameplay to NeoForge events: JSON reload listeners, a character-creation
 * prompt on login, dice-based combat, and experience on kills. One hit passes through three
 * handlers in order. The incoming-damage handler resolves the roll and either cancels a miss or
 * stores a CombatContext under the defender. The damage handler consumes that context to set the
 * final amount, and knockback is cancelled only while a context remains. COMBAT_CONTEXTS is the
 * state these handlers share.
 */
package com.telnero.eisenkrone.setup;

import com.telnero.eisenkrone.core.ancestry.AncestryJsonLoader;
import com.telnero.eisenkrone.core.careers.CareerJsonLoader;
import com.telnero.eisenkrone.core.skills.SkillJsonLoader;
import com.telnero.eisenkrone.data.ModAttachments;
import com.telnero.eisenkrone.data.ancestry.AncestryContainer;
import com.telnero.eisenkrone.data.careers.CareerContainer;
import com.telnero.eisenkrone.data.general.GeneralContainer;
import com.telnero.eisenkrone.data.skills.SkillsContainer;
import com.telnero.eisenkrone.hooks.AdvancePurchaseService;
import com.telnero.eisenkrone.network.handlers.ServerPacketHandler;
import com.telnero.eisenkrone.network.server.OpenCharacterCreationPayload;
import com.telnero.eisenkrone.systems.combat.CombatResolver;
import com.telnero.eisenkrone.systems.combat.EntityAttributeValues;
import com.telnero.eisenkrone.systems.combat.WeaponDamage;
import com.telnero.eisenkrone.systems.combat.WeaponDamageRegistry;
import com.telnero.eisenkrone.systems.combat.WeaponDamageResolver;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "eisenkrone")
public class CoreSystemsSetup {

    /**
     * Result of the attack roll, kept between the incoming-damage and damage events for one
     * defender.
     */
    private record CombatContext(LivingEntity attacker, CombatResolver.CombatResult result) {}

    /**
     * Weak keys let entries for discarded entities be collected. A later hit on the same defender
     * overwrites its entry.
     */
    private static final Map<LivingEntity, CombatContext> COMBAT_CONTEXTS = new WeakHashMap<>();

    @SubscribeEvent
    static void onAddReloadListener(AddReloadListenerEvent event) {
        event.addListener(new SkillJsonLoader());
        event.addListener(new CareerJsonLoader());
        event.addListener(new AncestryJsonLoader());
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        ServerPlayer serverPlayer = (ServerPlayer) event.getEntity();
        AncestryContainer ancestry = serverPlayer.getData(ModAttachments.ANCESTRY.get());
        CareerContainer career = serverPlayer.getData(ModAttachments.CAREERS.get());

        // A missing ancestry or an empty list of chosen careers means creation is unfinished. This
        // check runs on every login, so common skills are initialized again each time until both
        // are set.
        if (ancestry.getAncestryId() == null || career.getChosenCareers().isEmpty()) {
            SkillsContainer skills = serverPlayer.getData(ModAttachments.SKILLS.get());
            AdvancePurchaseService.initializeCommonSkills(skills);
            PacketDistributor.sendToPlayer(serverPlayer, new OpenCharacterCreationPayload());
        }
    }

    @SubscribeEvent
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide()) return;

        LivingEntity defender = event.getEntity();

        // Damage without a living source entity, such as falling, skips the dice system.
        if (!(event.getSource().getEntity() instanceof LivingEntity attacker)) return;

        CombatResolver.CombatResult result = CombatResolver.resolveAttack(attacker, defender);

        // A failed attack cancels the hit, so the vanilla damage path stops here and no context is
        // stored.
        if (!result.attack().success()) {
            event.setCanceled(true);
            sendActionBar(attacker, Component.literal("Бросок: " + result.attack().roll() + " — Промах").withStyle(ChatFormatting.RED));
            return;
        }

        COMBAT_CONTEXTS.put(defender, new CombatContext(attacker, result));
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Pre event) {
        if (event.getEntity().level().isClientSide()) return;

        LivingEntity defender = event.getEntity();

        if (!(event.getSource().getEntity() instanceof LivingEntity attacker)) return;

        // Removing the context rather than reading it makes each context apply to one damage
        // event. Without a context, the damage passes through unchanged.
        CombatContext context = COMBAT_CONTEXTS.remove(defender);
        if (context == null) return;

        CombatResolver.CombatResult result = context.result();

        WeaponDamage weaponDamage = WeaponDamageRegistry.getDamage(attacker.getMainHandItem());
        // A registered weapon replaces vanilla damage with its dice roll. Otherwise vanilla damage
        // is truncated, so 5.5 becomes 5.
        int baseDamage = weaponDamage != null
                ? WeaponDamageResolver.roll(weaponDamage)
                : (int) event.getNewDamage();
        // Example: a 1d6 roll of 4 with degreeDifference -5 gives -1, which is clamped to 0 below;
        // with degreeDifference 2 it gives 6.
        float finalDamage = baseDamage + result.degreeDifference();

        // Zero or negative damage counts as a deflected attack, and each side is shown its own
        // roll.
        if (finalDamage <= 0) {
            event.setNewDamage(0);
            // Keep the context so the following knockback is cancelled as well
            COMBAT_CONTEXTS.put(defender, new CombatContext(attacker, result));
            sendActionBar(attacker, Component.literal("Бросок: " + result.attack().roll() + " — Атака отражена")
                    .withStyle(ChatFormatting.GOLD));
            sendActionBar(defender, Component.literal("Бросок: " + result.dodge().roll() + " — Парирование!")
                    .withStyle(ChatFormatting.GOLD));
        } else {
            // Positive damage replaces the event amount. The context was already removed, so the
            // knockback handler lets knockback through.
            event.setNewDamage(finalDamage);
            String weaponInfo = weaponDamage != null
                    ? weaponDamage.diceCount() + "d" + weaponDamage.diceSides()
                    : "vanilla";
            sendActionBar(attacker, Component.literal("Бросок: " + result.attack().roll() + " — Попадание! Урон: "
                    + (int) finalDamage + " (" + weaponInfo + ")").withStyle(ChatFormatting.GREEN));
            sendActionBar(defender, Component.literal("Бросок: " + result.dodge().roll() + " — Получен урон: "
                    + (int) finalDamage + " (" + weaponInfo + ")").withStyle(ChatFormatting.RED));
        }
    }

    @SubscribeEvent
    public static void onLivingKnockBack(LivingKnockBackEvent event) {
        if (event.getEntity().level().isClientSide()) return;

        LivingEntity defender = event.getEntity();

        // Only a deflected hit leaves a context here. Removing it stops a later hit from
        // inheriting the cancellation.
        CombatContext context = COMBAT_CONTEXTS.remove(defender);
        if (context == null) return;

        event.setCanceled(true);
    }

    /**
     * Non-player entities get no message. Passing true puts the text on the action bar instead of
     * in chat.
     */
    private static void sendActionBar(LivingEntity entity, Component message) {
        if (entity instanceof ServerPlayer player) {
            player.displayClientMessage(message, true);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Only kills credited to a player grant experience, using the dead entity's value from
        // EntityAttributeValues.
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) return;

        LivingEntity deadEntity = event.getEntity();
        int exp = EntityAttributeValues.getExperience(deadEntity);

        // An entity worth zero or less gives nothing, and no snapshot is sent.
        if (exp <= 0) return;

        GeneralContainer data = player.getData(ModAttachments.GENERAL.get());
        data.addExp(exp);

        ServerPacketHandler.sendCharacterSnapshot(player);
    }

}
