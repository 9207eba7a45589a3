/*
 * Hooks the end of the crafting result slot's take handling. When the taken item is an enchanted
 * book holding an enchantment whose registered name starts with the mod's infinite-enchantment
 * prefix, every grid slot that still holds tipped arrows loses up to 63 more. isOurEnchantedBook
 * decides the trigger, and the craftSlots shadow gives access to the same grid the recipe read.
 */
package com.quarivik.mixin;

import com.quarivik.InfiniteTippedArrows;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ResultSlot.class)
public abstract class ResultSlotMixin {

    @Shadow private CraftingContainer craftSlots;

    /**
     * 取走本模组的附魔书后，再从合成格中每个药箭槽额外移除 63 个。
     */
    @Inject(method = "onTake", at = @At("RETURN"))
    private void infiniteTippedArrows$onTakeReturn(Player player, ItemStack result, CallbackInfo ci) {
        // The check looks only at the taken book, so any crafting result carrying such an
        // enchantment starts the removal, whatever recipe made it.
        if (!isOurEnchantedBook(result)) {
            return;
        }

        for (int i = 0; i < craftSlots.getContainerSize(); i++) {
            ItemStack stack = craftSlots.getItem(i);
            if (stack.is(Items.TIPPED_ARROW)) {
                // getRemainingItems and the take have already spent the recipe's arrows, so this
                // only takes up to 63 more from a slot that still holds tipped arrows.
                craftSlots.removeItem(i, 63);
            }
        }
    }

    private boolean isOurEnchantedBook(ItemStack stack) {
        if (!stack.is(Items.ENCHANTED_BOOK)) {
            return false;
        }
        ItemEnchantments stored = stack.get(DataComponents.STORED_ENCHANTMENTS);
        if (stored == null) {
            return false;
        }
        // One matching entry is enough; a book with no stored enchantments, or with none under the
        // prefix, returns false.
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : stored.entrySet()) {
            String id = entry.getKey().getRegisteredName();
            if (id != null && id.startsWith(InfiniteTippedArrows.INFINITE_ENCHANTMENT_PREFIX)) {
                return true;
            }
        }
        return false;
    }
}
