/*
 * Cancels an anvil update when the right item and the left item carry two different Infinity-like
 * enchantments. Infinity-like means vanilla Infinity or any enchantment whose name has the mod's
 * infinite_ prefix. Enchanted books are read from their stored enchantments. If the config switch
 * is on, the player then gets a chat message, limited to one per five seconds per player UUID.
 */
package com.quarivik.handler;

import com.quarivik.InfiniteTippedArrows;
import com.quarivik.config.ModConfig;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

/**
 * Blocks combinations of incompatible "Infinity"-like enchantments in the anvil.
 *
 * <p>Every enchantment of the right slot is checked against every enchantment of the
 * left slot, so "vanilla infinity vs a mod infinity-tipped" is caught in either slot order.
 */
public final class AnvilConflictHandler {

    private static final long MESSAGE_COOLDOWN_MS = 5_000L;
    /**
     * Holds the time of the last sent message for each player UUID that has been notified, shared
     * across threads through a ConcurrentHashMap.
     */
    private static final Map<UUID, Long> LAST_MESSAGE_BY_PLAYER = new ConcurrentHashMap<>();

    private AnvilConflictHandler() {
    }

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        // If another listener already cancelled the update, there is nothing left to block.
        if (event.isCanceled()) {
            return;
        }

        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();
        if (left.isEmpty() || right.isEmpty()) {
            return;
        }

        Set<Holder<Enchantment>> leftEnchants = enchantmentsOf(left);
        Set<Holder<Enchantment>> rightEnchants = enchantmentsOf(right);
        if (leftEnchants.isEmpty() || rightEnchants.isEmpty()) {
            return;
        }

        // The first conflicting pair cancels the event and returns, so each update sends at most
        // one message.
        for (Holder<Enchantment> incoming : rightEnchants) {
            for (Holder<Enchantment> existing : leftEnchants) {
                if (isInfinityLikeConflict(incoming, existing)) {
                    event.setCanceled(true);
                    notifyConflict(event, incoming, existing);
                    return;
                }
            }
        }
    }

    private static boolean isInfinityLikeConflict(Holder<Enchantment> a, Holder<Enchantment> b) {
        // Checks identity, so the same holder on both sides is allowed. For example, Infinity with
        // Infinity returns false, while Infinity with an infinite_ enchantment, or two different
        // infinite_ enchantments, returns true.
        if (a == b) {
            return false;
        }
        return isInfinityLike(a) && isInfinityLike(b);
    }

    private static boolean isInfinityLike(Holder<Enchantment> holder) {
        if (holder.is(Enchantments.INFINITY)) {
            return true;
        }
        // The isBound check comes first; an unbound holder is treated as not Infinity-like.
        return holder.isBound()
                && holder.getRegisteredName().startsWith(InfiniteTippedArrows.INFINITE_ENCHANTMENT_PREFIX);
    }

    private static Set<Holder<Enchantment>> enchantmentsOf(ItemStack stack) {
        // Enchanted books keep their enchantments in STORED_ENCHANTMENTS, so getEnchantments on a
        // book would return nothing.
        if (stack.is(Items.ENCHANTED_BOOK)) {
            return stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY).keySet();
        }
        return stack.getEnchantments().keySet();
    }

    private static void notifyConflict(AnvilUpdateEvent event, Holder<Enchantment> incoming, Holder<Enchantment> existing) {
        if (!ModConfig.ANVIL_CONFLICT_MESSAGE.get()) {
            return;
        }
        Player player = event.getPlayer();
        if (player == null) {
            return;
        }
        long now = System.currentTimeMillis();
        Long last = LAST_MESSAGE_BY_PLAYER.get(player.getUUID());
        // The time is stored only when a message is sent. With a message at 0 ms, one at 3000 ms
        // is suppressed, while one at 5000 ms goes through because the check uses strict
        // less-than.
        if (last != null && now - last < MESSAGE_COOLDOWN_MS) {
            return;
        }
        LAST_MESSAGE_BY_PLAYER.put(player.getUUID(), now);
        // The first argument is the right-slot (incoming) enchantment name and the second is the
        // left-slot one.
        player.sendSystemMessage(Component.translatable("message.infinite_tipped_arrows.anvil_conflict",
                enchantmentName(incoming), enchantmentName(existing)));
    }

    private static Component enchantmentName(Holder<Enchantment> holder) {
        return holder.value().description();
    }
}
