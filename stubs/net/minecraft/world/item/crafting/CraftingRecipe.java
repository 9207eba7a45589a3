// Stand-in for the game host: a crafting-table recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface CraftingRecipe {
    boolean matches(CraftingInput input, Level level);

    ItemStack assemble(CraftingInput input, HolderLookup.Provider provider);

    /**
     * getRemainingItems has no default here, unlike the game's recipe interface, which supplies
     * one.
     */
    NonNullList<ItemStack> getRemainingItems(CraftingInput input);

    NonNullList<Ingredient> getIngredients();

    ItemStack getResultItem(HolderLookup.Provider provider);

    boolean canCraftInDimensions(int width, int height);

    RecipeSerializer<?> getSerializer();

    CraftingBookCategory category();
}
