/*
 * Drives both event handlers through the NeoForge bus and reads the outcome back from the posted
 * event. Anvil tests post AnvilUpdateEvent and check whether it was cancelled and what reached the
 * player's chat. Projectile tests post LivingGetProjectileEvent with a bow and the arrows the game
 * found, then read the projectile the handlers settled on. Config switches are static, so each
 * test that flips one restores it in a finally block for the tests that follow.
 */
package com.quarivik.handler;

import static org.junit.jupiter.api.Assertions.*;

import com.quarivik.config.ModConfig;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.living.LivingGetProjectileEvent;
import org.junit.jupiter.api.Test;
import standin.Host;

class HandlersTest {

    private static final String POISON = "infinite_tipped_arrows:infinite_poison";

    private static ItemStack book(String enchantment) {
        return Host.enchanted(Items.ENCHANTED_BOOK, enchantment);
    }

    private static boolean anvilCancels(ItemStack left, ItemStack right, Player player) {
        return NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(left, right, player)).isCanceled();
    }

    private static ItemStack fire(ItemStack bow, ItemStack own) {
        return NeoForge.EVENT_BUS.post(new LivingGetProjectileEvent(bow, own)).getProjectileItemStack();
    }

    @Test
    void anvilCancelsInfinityLikePairsWithOneMessageNamingBoth() {
        Player player = new Player();
        assertTrue(anvilCancels(book("infinity"), book(POISON), player));
        // The same player repeating the same pair is still blocked, yet the one-entry chat check
        // below means no second message is sent.
        assertTrue(anvilCancels(book("infinity"), book(POISON), player));
        assertEquals(List.of("Infinity - Poison cannot be combined with Infinity."), player.chat.stream().map(Component::getString).toList());
        // Swapping the sides does not matter: the mod enchantment on the left conflicts just the
        // same.
        assertTrue(anvilCancels(book(POISON), book("infinity"), new Player()));
        assertTrue(anvilCancels(Host.enchanted(Items.BOW, "infinity"), book(POISON), new Player()));
        // Two different mod enchantments conflict with each other, not only with Infinity.
        assertTrue(anvilCancels(Host.enchanted(Items.BOW, POISON), book("infinite_tipped_arrows:infinite_swiftness"), new Player()));

        ModConfig.ANVIL_CONFLICT_MESSAGE.set(false);
        try {
            Player quiet = new Player();
            assertTrue(anvilCancels(book("infinity"), book(POISON), quiet));
            assertTrue(quiet.chat.isEmpty());
        } finally {
            ModConfig.ANVIL_CONFLICT_MESSAGE.set(true);
        }
    }

    @Test
    void anvilPassesTheSameEnchantmentAndABareSide() {
        Player player = new Player();
        assertFalse(anvilCancels(book(POISON), book(POISON), player));
        // A bow with no enchantments has nothing to clash with.
        assertFalse(anvilCancels(new ItemStack(Items.BOW), book(POISON), player));
        assertTrue(player.chat.isEmpty());
    }

    @Test
    void infinitePoisonBowFiresPoisonArrowsWithOrWithoutArrows() {
        ItemStack bow = Host.enchanted(Items.BOW, POISON);
        for (ItemStack own : List.of(ItemStack.EMPTY, new ItemStack(Items.ARROW, 5))) {
            // Compared as strings because ItemStack defines no equals; the five own arrows are
            // ignored and exactly one poison tipped arrow comes out.
            assertEquals(Host.arrows("poison", 1).toString(), fire(bow, own).toString());
        }
    }

    @Test
    void vanillaInfinityFiresAPlainArrowOnlyWhenAllowedAndOtherBowsFireTheirOwn() {
        ItemStack bow = Host.enchanted(Items.BOW, "infinity");
        assertTrue(fire(bow, ItemStack.EMPTY).is(Items.ARROW));
        ItemStack own = Host.arrows("swiftness", 3);
        // assertSame: a vanilla Infinity bow, like a bow without enchantments, returns the found
        // stack object itself when the player has arrows.
        assertSame(own, fire(bow, own));
        assertSame(own, fire(new ItemStack(Items.BOW), own));
        ModConfig.ALLOW_VANILLA_INFINITY_WITHOUT_ARROW.set(false);
        try {
            assertTrue(fire(bow, ItemStack.EMPTY).isEmpty());
        } finally {
            ModConfig.ALLOW_VANILLA_INFINITY_WITHOUT_ARROW.set(true);
        }
    }
}
