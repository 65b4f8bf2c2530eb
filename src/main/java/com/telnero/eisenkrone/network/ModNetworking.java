/*
 * Registers every custom network payload of the mod and the handler that runs when each one
 * arrives. Client-to-server packets carry character-creation and advancement requests: each
 * handler reads the player's data attachments, passes the change to AdvancePurchaseService, and
 * mostly answers with a fresh snapshot built by that service or a rolled-attributes packet.
 * Server-to-client packets only hand their contents to ClientPacketHandler. All handlers share
 * state only through the player's attachments and the static registries they look definitions up
 * in.
 */
package com.telnero.eisenkrone.network;

import com.telnero.eisenkrone.Eisenkrone;
import com.telnero.eisenkrone.core.ancestry.AncestryDefinition;
import com.telnero.eisenkrone.core.ancestry.AncestryRegistry;
import com.telnero.eisenkrone.core.careers.CareerDefinition;
import com.telnero.eisenkrone.core.careers.CareerRegistry;
import com.telnero.eisenkrone.core.skills.SkillDefinition;
import com.telnero.eisenkrone.core.skills.SkillRegistry;
import com.telnero.eisenkrone.core.utils.Attribute;
import com.telnero.eisenkrone.data.ModAttachments;
import com.telnero.eisenkrone.data.attributes.AttributeContainer;
import com.telnero.eisenkrone.data.attributes.AttributeInstance;
import com.telnero.eisenkrone.data.careers.CareerContainer;
import com.telnero.eisenkrone.data.careers.CareerInstance;
import com.telnero.eisenkrone.data.general.GeneralContainer;
import com.telnero.eisenkrone.data.skills.SkillsContainer;
import com.telnero.eisenkrone.hooks.AdvancePurchaseService;
import com.telnero.eisenkrone.hooks.GameSystemHook;
import com.telnero.eisenkrone.network.handlers.ClientPacketHandler;
import com.telnero.eisenkrone.network.handlers.ServerPacketHandler;
import com.telnero.eisenkrone.network.server.DebugSkillsPayload;
import com.telnero.eisenkrone.network.server.OpenCharacterCreationPayload;
import com.telnero.eisenkrone.network.server.PurchaseBonusPayload;
import com.telnero.eisenkrone.network.server.PurchaseFocusAdvance;
import com.telnero.eisenkrone.network.server.PurchaseSkillPayload;
import com.telnero.eisenkrone.network.server.PurchaseTalentPayload;
import com.telnero.eisenkrone.network.server.RequestCharacterSnapshotPayload;
import com.telnero.eisenkrone.network.server.RollAttributesPayload;
import com.telnero.eisenkrone.network.server.RolledAttributesPayload;
import com.telnero.eisenkrone.network.server.SelectAncestryPayload;
import com.telnero.eisenkrone.network.server.SelectCareerPayload;
import com.telnero.eisenkrone.network.snapshot.AttributeSnapshotPayload;
import com.telnero.eisenkrone.network.snapshot.CharacterSnapshotPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * The annotation lets the event bus find the static subscriber below without it being registered
 * by hand.
 */
@EventBusSubscriber(modid = "eisenkrone")
public class ModNetworking {

    @SubscribeEvent
    public static void registerPayload(final RegisterPayloadHandlersEvent event) {

        // All payloads below are registered under the version string "1", so both sides must use
        // the same string for this registrar.
        final PayloadRegistrar registrar = event.registrar("1");

        // ----- Client → Server -----

        registrar.playToServer(RollAttributesPayload.TYPE, RollAttributesPayload.STREAM_CODEC, (payload, context) -> {
            // Re-rolls the base values, then runs the game-system hook before any value is read,
            // so the reply carries the totals as they stand after that update.
            ServerPlayer player = (ServerPlayer) context.player();
            AttributeContainer attributes = player.getData(ModAttachments.ATTRIBUTES.get());
            AdvancePurchaseService.setBaseAttributes(attributes);
            GameSystemHook.update(player);

            // Отправляем клиенту бросок.
            List<AttributeSnapshotPayload> attrs = new ArrayList<>();
            // One entry per enum constant, in declaration order; the last two constructor
            // arguments are always false and 0 in a roll reply.
            for (Attribute attr : Attribute.values()) {
                AttributeInstance inst = attributes.get(attr);
                attrs.add(new AttributeSnapshotPayload(
                    attr.name(), inst.getBase(), inst.getTotal(), false, 0));
            }
            PacketDistributor.sendToPlayer(player, new RolledAttributesPayload(attrs));
        });

        // Ancestry can be chosen repeatedly until the first career is picked; each pick replaces
        // the old one.
        registrar.playToServer(SelectAncestryPayload.TYPE, SelectAncestryPayload.STREAM_CODEC, (payload, context) -> {
            Player player = context.player();
            var container = player.getData(ModAttachments.ANCESTRY.get());
            var attributes = player.getData(ModAttachments.ATTRIBUTES.get());

            // Creation ends with the first career; from then on the ancestry and its trait stay.
            if (!player.getData(ModAttachments.CAREERS.get()).getChosenCareers().isEmpty()) return;

            // Находим определение новой расы
            AncestryDefinition ancestryDefinition = AncestryRegistry.getById(payload.ancestryId());
            // An unknown id returns before anything is removed, so the previous ancestry and its
            // bonuses stay intact.
            if (ancestryDefinition == null) return;

            // удаляем бонусы старой расы
            if (container.getAncestryId() != null) {
                // Strips every modifier keyed by the shared ancestry location before the new ones
                // are applied, so switching ancestry does not stack bonuses; on the first pick the
                // id is null and this step is skipped.
                attributes.removeAllModifiers(
                    ResourceLocation.fromNamespaceAndPath("eisenkrone", "ancestry")
                );
            }

            // Сохраняем новую расу и применяем её бонусы.
            container.setAncestryId(payload.ancestryId());
            // The new id is stored before the modifiers and trait are applied; a fresh trait is
            // rolled on every selection, so re-picking the same ancestry can yield a different
            // trait.
            AdvancePurchaseService.applyAncestryModifiers(ancestryDefinition, attributes);

            // Роллим черту расы и сохраняем её.
            container.setSelectedTrait(AdvancePurchaseService.rollAncestryTrait(ancestryDefinition));

            // No snapshot is sent from this handler; the client gets only what the hook itself
            // does.
            GameSystemHook.update((ServerPlayer) player);
        });

        registrar.playToServer(SelectCareerPayload.TYPE, SelectCareerPayload.STREAM_CODEC, (payload, context) -> {
            ServerPlayer player = (ServerPlayer) context.player();
            // Only careers known to the registry are added; anything else is dropped without a
            // reply.
            if (CareerRegistry.getById(payload.careerId()) == null) return;
            CareerContainer container = player.getData(ModAttachments.CAREERS.get());
            container.addCareer(payload.careerId());
            var snapshot = AdvancePurchaseService.buildSnapshot(player);
            // buildSnapshot may return null, in which case the client receives nothing.
            if (snapshot != null) {
                PacketDistributor.sendToPlayer(player, snapshot);
            }
        });

        registrar.playToServer(RequestCharacterSnapshotPayload.TYPE, RequestCharacterSnapshotPayload.STREAM_CODEC, (payload, context) -> {
            ServerPlayer player = (ServerPlayer) context.player();
            ServerPacketHandler.sendCharacterSnapshot(player);
        });

        // Обработчик покупки бонуса
        registrar.playToServer(PurchaseBonusPayload.TYPE, PurchaseBonusPayload.STREAM_CODEC, (payload, context) -> {
            ServerPlayer player = (ServerPlayer) context.player();
            Attribute attribute;
            try {
                // valueOf throws IllegalArgumentException for a name that matches no constant and
                // NullPointerException for a null name; both end the handler silently.
                attribute = Attribute.valueOf(payload.attributeName());
            } catch (IllegalArgumentException | NullPointerException e) {
                return;
            }

            CareerContainer careers = player.getData(ModAttachments.CAREERS.get());
            AttributeContainer attributes = player.getData(ModAttachments.ATTRIBUTES.get());
            GeneralContainer general = player.getData(ModAttachments.GENERAL.get());

            CareerInstance currentCareer = careers.returnCurrentCareer();
            // Purchases always go to the current career, and a player with none gets no reply.
            if (currentCareer == null) return;

            CareerDefinition definition = CareerRegistry.getById(currentCareer.getCareerId());
            if (definition == null) return;

            // Находим AttributeModifier по имени атрибута
            for (var bonus : definition.advances().bonus()) {
                // Only the first bonus that matches the attribute and can still be bought is
                // purchased, so one packet buys at most one advance.
                if (bonus.attribute() == attribute && currentCareer.canPurchaseBonus(definition, bonus)) {
                    AdvancePurchaseService.purchaseBonusAdvance(
                        currentCareer, definition, bonus, attributes, general, careers
                    );
                    break;
                }
            }

            // Отправляем обновлённые данные клиенту
            var snapshot = AdvancePurchaseService.buildSnapshot(player);
            if (snapshot != null) {
                // Logs the player's experience value after the purchase attempt.
                Eisenkrone.LOGGER.info("\u0422\u0435\u043a\u0443\u0449\u0438\u0435\u0435 \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u043e\u043f\u044b\u0442\u0430: {}", general.getExp());
                // The snapshot is sent even when the loop bought nothing, so the client
                // resynchronises with the unchanged state.
                PacketDistributor.sendToPlayer(player, snapshot);
            }

            // The hook receives the attribute that was requested, whether or not a purchase
            // actually happened.
            GameSystemHook.update(player, attribute);
        });

        registrar.playToServer(PurchaseSkillPayload.TYPE, PurchaseSkillPayload.STREAM_CODEC, (payload, context) -> {
            ServerPlayer player = (ServerPlayer) context.player();
            // tryParse returns null for a malformed id such as one containing spaces, and the
            // request is then ignored.
            ResourceLocation skillId = ResourceLocation.tryParse(payload.skillId());
            if (skillId == null) return;

            CareerContainer careers = player.getData(ModAttachments.CAREERS.get());
            SkillsContainer skills = player.getData(ModAttachments.SKILLS.get());
            GeneralContainer general = player.getData(ModAttachments.GENERAL.get());

            CareerInstance currentCareer = careers.returnCurrentCareer();
            if (currentCareer == null) return;

            CareerDefinition definition = CareerRegistry.getById(currentCareer.getCareerId());
            if (definition == null) return;
            // Whether the skill belongs to the career and can be afforded is left to
            // purchaseSkillAdvance; the handler only supplies the current career and its
            // definition.
            AdvancePurchaseService.purchaseSkillAdvance(currentCareer, definition, skillId, skills, general, careers);

            var snapshot = AdvancePurchaseService.buildSnapshot(player);
            if (snapshot != null) PacketDistributor.sendToPlayer(player, snapshot);
        });

        registrar.playToServer(PurchaseTalentPayload.TYPE, PurchaseTalentPayload.STREAM_CODEC, (payload, context) -> {
            ServerPlayer player = (ServerPlayer) context.player();

            CareerContainer careers = player.getData(ModAttachments.CAREERS.get());
            GeneralContainer general = player.getData(ModAttachments.GENERAL.get());

            CareerInstance currentCareer = careers.returnCurrentCareer();
            if (currentCareer == null) return;

            CareerDefinition definition = CareerRegistry.getById(currentCareer.getCareerId());
            if (definition == null) return;
            // The talent name is passed as received; matching it against the career's talents
            // happens inside purchaseTalentAdvance.
            AdvancePurchaseService.purchaseTalentAdvance(currentCareer, definition, payload.talentName(), general, careers);

            var snapshot = AdvancePurchaseService.buildSnapshot(player);
            if (snapshot != null) PacketDistributor.sendToPlayer(player, snapshot);
        });

        registrar.playToServer(PurchaseFocusAdvance.TYPE, PurchaseFocusAdvance.STREAM_CODEC, (payload, context) -> {
            ServerPlayer player = (ServerPlayer) context.player();

            CareerContainer careers = player.getData(ModAttachments.CAREERS.get());
            SkillsContainer skills = player.getData(ModAttachments.SKILLS.get());
            AttributeContainer attributes = player.getData(ModAttachments.ATTRIBUTES.get());
            GeneralContainer general = player.getData(ModAttachments.GENERAL.get());

            // The focus is bought on the learned skill whose definition lists it.
            for (var skill : skills.getLearnedSkills()) {
                SkillDefinition definition = SkillRegistry.getById(skill.getSkillId());
                if (definition != null && definition.focuses().contains(payload.focus())) {
                    // Unlike the other purchase handlers, this one does not look up the current
                    // career; it passes the whole career container to the service.
                    AdvancePurchaseService.purchaseFocusAdvance(skills, payload.focus(), definition, attributes, general, careers, skill.getSkillId());
                    break;
                }
            }

            var snapshot = AdvancePurchaseService.buildSnapshot(player);
            if (snapshot != null) PacketDistributor.sendToPlayer(player, snapshot);
        });

        registrar.playToServer(DebugSkillsPayload.TYPE, DebugSkillsPayload.STREAM_CODEC, (payload, context) -> {
            ServerPlayer player = (ServerPlayer) context.player();
            var skillsContainer = player.getData(ModAttachments.SKILLS.get());

            // Writes the learned-skill count and then each id to the server log; the client gets
            // no reply.
            Eisenkrone.LOGGER.info("[DEBUG] SkillsContainer (\u043f\u043e \u0437\u0430\u043f\u0440\u043e\u0441\u0443): {} \u043d\u0430\u0432\u044b\u043a\u043e\u0432", skillsContainer.getLearnedSkills().size());
            for (var skill : skillsContainer.getLearnedSkills()) {
                Eisenkrone.LOGGER.info("[DEBUG]   - {}", skill.getSkillId());
            }
        });

        // ----- Server → Client -----

        registrar.playToClient(OpenCharacterCreationPayload.TYPE, OpenCharacterCreationPayload.STREAM_CODEC, (payload, context) -> {
            // enqueueWork defers the call to the client's main thread, which is where screens can
            // be opened.
            context.enqueueWork(ClientPacketHandler::openCharacterCreation);
        });

        registrar.playToClient(CharacterSnapshotPayload.TYPE, CharacterSnapshotPayload.STREAM_CODEC, (payload, context) -> {
            // The payload is captured by the lambda and applied later on the main thread, not on
            // the network thread that decoded it.
            context.enqueueWork(() -> ClientPacketHandler.handleCharacterSnapshot(payload));
        });

        registrar.playToClient(RolledAttributesPayload.TYPE, RolledAttributesPayload.STREAM_CODEC, (payload, context) -> {
            // Delivers the attribute list produced by the roll handler above for display on the
            // client.
            context.enqueueWork(() -> ClientPacketHandler.handleRolledAttributes(payload));
        });
    }
}
