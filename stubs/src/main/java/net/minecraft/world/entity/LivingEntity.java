// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

/** An entity with health, equipment, effects and item use. */
public abstract class LivingEntity extends Entity {
    public int hurtTime;
    public float yBodyRot;
    public float yBodyRotO;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    public boolean swinging;
    private int swingTime;
    private float attackAnim;
    private float oAttackAnim;
    private float health;
    private float maxHealth;
    private float absorption;
    protected boolean jumping;
    private boolean fallFlying;
    private boolean sleeping;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private InteractionHand useHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(float width, float height, float maxHealth) {
        super(width, height);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.clamp(health, 0.0F, maxHealth);
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
        health = Math.min(health, maxHealth);
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    public void setAbsorptionAmount(float amount) {
        absorption = Math.max(0.0F, amount);
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0.0F;
    }

    /** Takes damage as the server reports it: health drops and the hurt animation starts. */
    public void hurt(float amount) {
        // Absorption is spent before health; unlike the game, armour, resistance and
        // invulnerability ticks do not reduce or block the damage.
        float fromAbsorption = Math.min(absorption, amount);
        absorption -= fromAbsorption;
        setHealth(health - (amount - fromAbsorption));
        hurtTime = 10;
    }

    /** The sum of the armour points of the worn items. */
    public int getArmorValue() {
        // Summed from the worn items rather than read from the armour attribute as in the game, so
        // effects and modifiers do not count.
        int armor = 0;
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            armor += getItemBySlot(slot).getItem().getArmor();
        }
        return armor;
    }

    public float getScale() {
        return 1.0F;
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public void setFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }

    public HumanoidArm getMainArm() {
        // Always the right arm; in the game a player's main arm follows the player's setting.
        return HumanoidArm.RIGHT;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public void addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
    }

    public void removeEffect(Holder<MobEffect> effect) {
        effects.remove(effect);
    }

    public boolean isUsingItem() {
        return useItemRemaining > 0;
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            useHand = hand;
            useItemRemaining = stack.getUseDuration(this);
        }
    }

    public void jumpFromGround() {
        // A fixed jump speed; the game also applies jump boost and the block's jump factor.
        setDeltaMovement(getDeltaMovement().x, 0.42, getDeltaMovement().z);
        setOnGround(false);
    }

    public boolean isJumping() {
        return jumping;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    public void swing(InteractionHand hand) {
        swinging = true;
        swingTime = 0;
    }

    /** Swing progress 0..1. */
    public float getAttackAnim(float partialTick) {
        float d = attackAnim - oAttackAnim;
        if (d < 0.0F) {
            d++;
        }
        return oAttackAnim + d * partialTick;
    }

    @Override
    public void tick() {
        super.tick();
        yBodyRotO = yBodyRot;
        yBodyRot = getYRot();
        if (hurtTime > 0) {
            hurtTime--;
        }
        oAttackAnim = attackAnim;
        if (swinging) {
            swingTime++;
            // The swing lasts a fixed 6 ticks, where the game lengthens or shortens it with haste
            // and mining fatigue.
            if (swingTime >= 6) {
                swingTime = 0;
                swinging = false;
            }
        }
        attackAnim = swingTime / 6.0F;
        walkAnimation.update((float) Math.min(1.0, getDeltaMovement().horizontalDistance() * 4.0));
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tick()) {
                it.remove();
            }
        }
        // Using stops when the hand no longer holds the item, as when the selected slot changes.
        if (isUsingItem() && (getItemInHand(useHand).getItem() != useItem.getItem() || --useItemRemaining == 0)) {
            useItemRemaining = 0;
            useItem = ItemStack.EMPTY;
        }
    }
}
