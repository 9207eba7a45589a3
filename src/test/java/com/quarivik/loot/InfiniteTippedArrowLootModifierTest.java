/*
 * Opens chests through Host with a Random whose nextFloat always returns a chosen roll, to check
 * when the loot modifier adds a book.
 */
package com.quarivik.loot;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Random;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Host;

class InfiniteTippedArrowLootModifierTest {

    private static Random firstRoll(float roll) {
        return new Random() {
            @Override
            public float nextFloat() {
                return roll;
            }
        };
    }

    @Test
    void dungeonChestGetsOneModBookOnlyUnderTheChance() {
        List<ItemStack> loot = Host.openChest(Host.DUNGEON_CHEST, firstRoll(0.24f));
        assertEquals(1, loot.size());
        String stored = loot.get(0).get(DataComponents.STORED_ENCHANTMENTS).toString();
        // The book stores exactly one of the three mod enchantments, at level 1.
        assertTrue(stored.matches("\\{infinite_tipped_arrows:infinite_(poison|long_poison|swiftness)=>1}"), stored);

        // A roll of 0.24 adds a book and 0.25 adds none, and the weaponsmith chest stays empty
        // even at a roll of 0, so it is not a target.
        assertTrue(Host.openChest(Host.DUNGEON_CHEST, firstRoll(0.25f)).isEmpty());
        assertTrue(Host.openChest(ResourceLocation.parse("chests/village/village_weaponsmith"), firstRoll(0f)).isEmpty());
    }
}
