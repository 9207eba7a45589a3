package com.quarivik.helper;

import com.quarivik.InfiniteTippedArrows;
import com.quarivik.config.ModConfig;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Rules for "infinite bow" semantics: whether a bow can shoot and which projectile it fires.
 */
public final class InfiniteArrowHelper {

    private InfiniteArrowHelper() {
    }

    /** True when the bow carries the {@code minecraft:infinity} enchantment. */
    public static boolean hasVanillaInfinity(ItemStack bow) {
        for (Holder<Enchantment> enchantment : bow.getEnchantments().keySet()) {
            // Matched by the registered name string, so it needs no registry lookup or cached
            // holder.
            if (enchantment.isBound() && "minecraft:infinity".equals(enchantment.getRegisteredName())) {
                return true;
            }
        }
        return false;
    }

    /** True when the bow carries an {@code infinite_tipped_arrows:infinite_*} enchantment. */
    public static boolean hasInfiniteTipped(ItemStack bow) {
        return findInfiniteTipped(bow) != null;
    }

    /** Whether the player may draw the bow with an empty inventory. */
    public static boolean canShoot(ItemStack bow) {
        // An infinite_* enchantment always allows drawing. Vanilla Infinity only does so when the
        // server config allows it.
        return hasInfiniteTipped(bow)
                || (hasVanillaInfinity(bow) && ModConfig.ALLOW_VANILLA_INFINITY_WITHOUT_ARROW.get());
    }

    /**
     * Resolve the actual projectile to fire. An {@code infinite_*} enchantment takes
     * priority and produces a tipped arrow; vanilla Infinity only produces a plain arrow
     * when the player has no projectile.
     */
    public static ItemStack resolveProjectile(ItemStack bow, ItemStack playerProjectile) {
        Holder<Enchantment> infiniteTipped = findInfiniteTipped(bow);
        // The tipped arrow replaces whatever the player would have fired, even if they carry
        // arrows.
        if (infiniteTipped != null) {
            return makeTippedArrow(infiniteTipped);
        }
        // Vanilla Infinity only fills an empty slot. A projectile the player supplies is returned
        // unchanged.
        if (playerProjectile.isEmpty() && hasVanillaInfinity(bow)) {
            return new ItemStack(Items.ARROW);
        }
        return playerProjectile;
    }

    private static ItemStack makeTippedArrow(Holder<Enchantment> enchantment) {
        ItemStack arrow = new ItemStack(Items.TIPPED_ARROW);
        Holder<Potion> potion = potionFor(enchantment);
        if (potion != null) {
            arrow.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
            return arrow;
        }
        // Unknown effect id: degrade gracefully to a plain arrow rather than crashing.
        return new ItemStack(Items.ARROW);
    }

    private static Holder<Enchantment> findInfiniteTipped(ItemStack bow) {
        // If a bow has several infinite_* enchantments, the first one in iteration order decides.
        for (Holder<Enchantment> holder : bow.getEnchantments().keySet()) {
            if (holder.isBound() && holder.getRegisteredName()
                    .startsWith(InfiniteTippedArrows.INFINITE_ENCHANTMENT_PREFIX)) {
                return holder;
            }
        }
        return null;
    }

    private static Holder<Potion> potionFor(Holder<Enchantment> enchantment) {
        String registered = enchantment.getRegisteredName();
        int colon = registered.lastIndexOf(':');
        // Only holders that matched the prefix reach here. For example,
        // "infinite_tipped_arrows:infinite_poison" cuts after the colon and the 9 characters of
        // "infinite_", giving "poison".
        String effectId = registered.substring(colon + 1 + "infinite_".length());
        // Always looked up in the minecraft namespace, so "long_poison" becomes
        // minecraft:long_poison.
        ResourceLocation potionId = ResourceLocation.fromNamespaceAndPath("minecraft", effectId);
        ResourceKey<Potion> key = ResourceKey.create(Registries.POTION, potionId);
        // A null result means no such potion, and the caller then falls back to a plain arrow.
        return BuiltInRegistries.POTION.getHolder(key).orElse(null);
    }
}
