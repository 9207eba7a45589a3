/*
 * Exercises the crafting recipe through the game's crafting steps: matching a grid, assembling the
 * book, taking the result and consuming the grid, listing ingredients, and encoding through both
 * codecs. Host.poisonGrid gives a grid the recipe matches, and Host.recipeFor finds the recipe for
 * a grid or returns null. The take tests rely on ResultSlot.onTake calling getRemainingItems and
 * then removing one item per slot. The recipe therefore decides how much of each full stack is
 * used up.
 */
package com.quarivik.recipe;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import org.junit.jupiter.api.Test;
import standin.Host;

class InfiniteTippedArrowRecipeTest {

    /**
     * Lists the registered names of a book's stored enchantments, in the map's order.
     */
    private static List<String> stored(ItemStack book) {
        return book.get(DataComponents.STORED_ENCHANTMENTS).keySet().stream().map(Holder::getRegisteredName).toList();
    }

    @Test
    void poisonGridCraftsAnInfinitePoisonBookAndTakingItEmptiesTheGrid() {
        CraftingContainer grid = Host.poisonGrid();
        CraftingRecipe recipe = Host.recipeFor(grid);
        ItemStack book = recipe.assemble(grid.asCraftInput(), Host.SERVER_REGISTRIES);
        assertEquals(List.of("infinite_tipped_arrows:infinite_poison"), stored(book));
        new ResultSlot(grid, recipe).onTake(new Player(), book);
        for (int i = 0; i < 9; i++) {
            assertTrue(grid.getItem(i).isEmpty(), "slot " + i);
        }

        // A crafter takes one item from each slot after getRemainingItems.
        CraftingContainer crafter = Host.poisonGrid();
        // Every slot is empty after one more removal, so getRemainingItems itself must leave at
        // most one item in each slot.
        recipe.getRemainingItems(crafter.asCraftInput());
        for (int i = 0; i < 9; i++) {
            crafter.removeItem(i, 1);
            assertTrue(crafter.getItem(i).isEmpty(), "crafter slot " + i);
        }

        for (ItemStack result : List.of(book, new ItemStack(Items.ARROW))) {
            CraftingContainer other = Host.grid(3, new ItemStack(Items.TIPPED_ARROW, 64));
            new ResultSlot(other, recipe).onTake(new Player(), result);
            // Taking the book clears all 64 tipped arrows, while taking a plain arrow leaves 63
            // after the slot's single removal.
            assertEquals(result == book ? 0 : 63, other.getItem(0).getCount());
        }
    }

    @Test
    void otherGridsDoNotMatch() {
        // A short stack, another potion, a second Infinity book or an empty centre each break the
        // match.
        for (ItemStack centre : List.of(Host.arrows("poison", 63), Host.arrows("swiftness", 64),
                Host.enchanted(Items.ENCHANTED_BOOK, "infinity"), ItemStack.EMPTY)) {
            CraftingContainer grid = Host.poisonGrid();
            grid.setItem(4, centre);
            assertNull(Host.recipeFor(grid), centre.toString());
        }
        ItemStack arrows = Host.arrows("poison", 64);
        // A two-wide grid with the book and three full stacks does not match either.
        assertNull(Host.recipeFor(Host.grid(2, Host.enchanted(Items.ENCHANTED_BOOK, "infinity"), arrows, arrows.copy(), arrows.copy())));
    }

    @Test
    void ingredientsShowTheInfinityBookAndEightFullArrowStacks() {
        List<Ingredient> ingredients = Host.recipeFor(Host.poisonGrid()).getIngredients();
        assertEquals(9, ingredients.size());
        // Slot order matters: the Infinity book is ingredient 0, and full 64-arrow stacks of the
        // potion fill ingredients 1 to 8.
        assertEquals(List.of("minecraft:infinity"), stored(ingredients.get(0).getItems()[0]));
        for (Ingredient arrows : ingredients.subList(1, 9)) {
            assertEquals(Host.arrows("poison", 64).toString(), arrows.getItems()[0].toString());
        }
    }

    @Test
    void streamCodecKeepsThePotionAndAnUnknownPotionNeverMatches() {
        InfiniteTippedArrowRecipe poison = (InfiniteTippedArrowRecipe) Host.recipeFor(Host.poisonGrid());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        InfiniteTippedArrowRecipeSerializer.STREAM_CODEC.encode(buf, poison);
        assertEquals(poison.getPotion(), InfiniteTippedArrowRecipeSerializer.STREAM_CODEC.decode(buf).getPotion());

        // A potion id missing from the registry decodes without error, and the recipe then fails
        // to match the poison grid rather than throwing.
        InfiniteTippedArrowRecipe unknown = InfiniteTippedArrowRecipeSerializer.CODEC.decode(
                JsonParser.parseString("{\"potion\": \"minecraft:unknown\"}").getAsJsonObject());
        assertFalse(unknown.matches(Host.poisonGrid().asCraftInput(), Host.LEVEL));
    }
}
