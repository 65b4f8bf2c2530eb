// Stand-in for the game's LivingEntity: health, game attributes, a held item, and the hurt and death flow
// that fires NeoForge's damage, knockback and death events.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

public class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private ItemStack mainHandItem = ItemStack.EMPTY;
    private float health;
    private boolean knockedBack;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        Attributes.ALL.forEach(attribute -> attributes.put(attribute, new AttributeInstance(attribute.value().getDefaultValue())));
        attributes.put(NeoForgeMod.SWIM_SPEED, new AttributeInstance(NeoForgeMod.SWIM_SPEED.value().getDefaultValue()));
        health = getMaxHealth();
    }

    /**
     * Null when the entity has no such attribute.
     */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public Map<Holder<Attribute>, AttributeInstance> getAttributes() {
        return attributes;
    }

    public ItemStack getMainHandItem() {
        return mainHandItem;
    }

    public void setMainHandItem(ItemStack stack) {
        mainHandItem = stack;
    }

    /**
     * Never above the current max health, which can drop after the health was set.
     */
    public float getHealth() {
        return Math.min(health, getMaxHealth());
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    /**
     * Whether the last hit taken landed and knocked this entity back.
     */
    public boolean wasKnockedBack() {
        return knockedBack;
    }

    /**
     * The game's hurt flow: incoming damage (cancelling stops the hit), damage (listeners may change
     * the amount), knockback from an attacker (cancellable), and death at 0 health. Returns whether
     * the hit landed.
     */
    public boolean hurt(DamageSource source, float amount) {
        knockedBack = false;
        if (level().isClientSide() || isDeadOrDying()) return false;
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source)).isCanceled()) return false;
        LivingDamageEvent.Pre damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount));
        setHealth(getHealth() - damage.getNewDamage());
        knockedBack = source.getEntity() != null && !NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this)).isCanceled();
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    public void die(DamageSource source) {
        if (!NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            health = 0;
        }
    }
}
