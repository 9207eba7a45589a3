// Stand-in for the game host: a crafting grid of width x height slots.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;

public record CraftingContainer(int width, int height, NonNullList<ItemStack> items) {
    public CraftingContainer(int width, int height) {
        this(width, height, NonNullList.withSize(width * height, ItemStack.EMPTY));
    }

    public int getContainerSize() {
        return items.size();
    }

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    /**
     * Only shrinks the stack and returns nothing, whereas the game's removeItem splits off and
     * returns the removed items.
     */
    public void removeItem(int slot, int count) {
        items.get(slot).shrink(count);
    }

    public CraftingInput asCraftInput() {
        return new CraftingInput(width, height, items);
    }
}
