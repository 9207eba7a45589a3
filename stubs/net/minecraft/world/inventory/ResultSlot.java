// Stand-in for the game host: the crafting result slot, doing the game's part of a take.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;

public class ResultSlot {
    private CraftingContainer craftSlots;
    private final CraftingRecipe recipe;

    public ResultSlot(CraftingContainer craftSlots, CraftingRecipe recipe) {
        this.craftSlots = craftSlots;
        this.recipe = recipe;
    }

    public void onTake(Player player, ItemStack stack) {
        NonNullList<ItemStack> remaining = recipe.getRemainingItems(craftSlots.asCraftInput());
        for (int i = 0; i < remaining.size(); i++) {
            craftSlots.removeItem(i, 1);
            // A remainder meeting a non-empty slot is dropped here, whereas the game merges it
            // into the slot or gives it to the player.
            if (!remaining.get(i).isEmpty() && craftSlots.getItem(i).isEmpty()) {
                craftSlots.setItem(i, remaining.get(i));
            }
        }
    }
}
