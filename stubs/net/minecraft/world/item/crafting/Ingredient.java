// Stand-in for the game host: a recipe ingredient, shown as the stacks it accepts.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record Ingredient(ItemStack[] getItems) {
    public static Ingredient of(ItemStack... items) {
        return new Ingredient(items);
    }
}
