/*
 * Defines a crafting recipe, built per potion by the serializer, that fills a 3x3 grid with one
 * enchanted book carrying vanilla Infinity and eight stacks of at least 64 tipped arrows of that
 * potion. The result is an enchanted book holding this mod's level-1 "infinite_<potion path>"
 * enchantment. matches checks the grid, assemble and getResultItem build the result through
 * createResultBook, and getRemainingItems shrinks the arrow inputs so all 64 in each slot are
 * spent. The potion is resolved from the built-in potion registry on each use through
 * getPotionHolder. When the potion is missing, no arrow ever matches and getIngredients shows
 * plain tipped arrows without caching them.
 */
package com.quarivik.recipe;

import com.quarivik.InfiniteTippedArrows;
import com.mojang.logging.LogUtils;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;

public class InfiniteTippedArrowRecipe implements CraftingRecipe {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Registry key read from the recipe data; it decides both which arrows match and which
     * enchantment the result carries.
     */
    private final ResourceKey<Potion> potion;
    private NonNullList<Ingredient> cachedIngredients;
    /**
     * Set on the first failed lookup, so the warning in getPotionHolder is logged once per recipe
     * instance.
     */
    private boolean missingPotionWarned;

    public InfiniteTippedArrowRecipe(ResourceKey<Potion> potion) {
        this.potion = potion;
    }

    public ResourceKey<Potion> getPotion() {
        return potion;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // Nine non-empty stacks means every cell of a 3x3 grid is filled; the loop then splits
        // them into books and arrows.
        if (input.ingredientCount() != 9) {
            return false;
        }

        int bookCount = 0;
        int arrowSlots = 0;

        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) {
                continue;
            }

            if (isInfinityBook(stack)) {
                bookCount++;
                continue;
            }

            if (!isMatchingTippedArrow(stack)) {
                return false;
            }

            // Any stack below 64 fails the whole match, so a single slot with 63 arrows blocks
            // crafting.
            if (stack.getCount() < 64) {
                return false;
            }

            arrowSlots++;
        }

        // A grid with two Infinity books and seven arrow stacks passes the loop but fails here,
        // with bookCount 2 and arrowSlots 7.
        return bookCount == 1 && arrowSlots == 8;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider provider) {
        return createResultBook(provider);
    }

    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        NonNullList<ItemStack> remaining = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) {
                continue;
            }

            // A copy is shrunk for the remainder; only arrow inputs are changed here.
            ItemStack copy = stack.copy();
            // A lone book shrinks from 1 to 0, leaving no remainder in its slot.
            if (isInfinityBook(stack)) {
                copy.shrink(1);
            } else if (isMatchingTippedArrow(stack)) {
                // A 64-stack shrinks to empty, so no arrows are handed back. The input keeps one
                // arrow, which the crafting grid or a crafter then takes, so all 64 are spent.
                copy.shrink(64);
                stack.shrink(63);
            }
            // Empty copies are stored as the shared EMPTY constant, so the list holds no
            // zero-count stacks.
            remaining.set(i, copy.isEmpty() ? ItemStack.EMPTY : copy);
        }
        return remaining;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        if (cachedIngredients != null) {
            return cachedIngredients;
        }

        NonNullList<Ingredient> ingredients = NonNullList.create();
        ingredients.add(Ingredient.of(createInfinityBook()));

        ItemStack arrow = createTippedArrowSafe();
        for (int i = 0; i < 8; i++) {
            ingredients.add(Ingredient.of(arrow));
        }

        // 仅当 holder 真正拿到时才缓存，避免锁死成不带药水的普通箭配方。
        if (getPotionHolder() != null) {
            cachedIngredients = ingredients;
        }
        return ingredients;
    }

    /**
     * Builds the display book for getIngredients; if VANILLA_INFINITY_HOLDER is null, the book
     * carries no stored enchantment.
     */
    private ItemStack createInfinityBook() {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        Holder<Enchantment> infinity = InfiniteTippedArrows.VANILLA_INFINITY_HOLDER;
        if (infinity != null) {
            ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
            mutable.set(infinity, 1);
            book.set(DataComponents.STORED_ENCHANTMENTS, mutable.toImmutable());
        }
        return book;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider provider) {
        return createResultBook(provider);
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Grids smaller than 3x3 cannot hold the nine stacks that matches requires.
        return width >= 3 && height >= 3;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializers.INFINITE_TIPPED_ARROW.get();
    }

    @Override
    public CraftingBookCategory category() {
        return CraftingBookCategory.MISC;
    }

    private boolean isInfinityBook(ItemStack stack) {
        if (!stack.is(Items.ENCHANTED_BOOK)) {
            return false;
        }
        ItemEnchantments stored = stack.get(DataComponents.STORED_ENCHANTMENTS);
        if (stored == null) {
            return false;
        }
        // Any stored enchantment named minecraft:infinity qualifies, so a book with Infinity plus
        // other enchantments still counts; unbound holders are skipped before their name is read.
        for (Holder<Enchantment> h : stored.keySet()) {
            // 按注册名识别原版「无限」附魔
            if (h.isBound() && "minecraft:infinity".equals(h.getRegisteredName())) {
                return true;
            }
        }
        return false;
    }

    private boolean isMatchingTippedArrow(ItemStack stack) {
        if (!stack.is(Items.TIPPED_ARROW)) {
            return false;
        }
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        if (contents == null) {
            return false;
        }
        Holder<Potion> holder = getPotionHolder();
        // contents.is compares the arrow's potion with the recipe's, so swiftness arrows never
        // match a poison recipe.
        return holder != null && contents.is(holder);
    }

    private Holder<Potion> getPotionHolder() {
        // The holder is looked up fresh on every call rather than stored, so an absent potion
        // returns null each time but is warned about only once.
        Holder<Potion> holder = BuiltInRegistries.POTION.getHolder(potion).orElse(null);
        if (holder == null && !missingPotionWarned) {
            missingPotionWarned = true;
            LOGGER.warn("[InfiniteTippedArrows] 药水 {} 在 BuiltInRegistries.POTION 中未找到，对应配方将降级为普通箭", potion.location());
        }
        return holder;
    }

    private ItemStack createTippedArrowSafe() {
        // The count of 64 mirrors the minimum stack size that matches demands for each arrow slot.
        ItemStack arrow = new ItemStack(Items.TIPPED_ARROW, 64);
        Holder<Potion> holder = getPotionHolder();
        if (holder != null) {
            arrow.set(DataComponents.POTION_CONTENTS, new PotionContents(holder));
        }
        return arrow;
    }

    private ItemStack createResultBook(HolderLookup.Provider provider) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);

        // Only the path is kept: potion key minecraft:long_poison gives enchantment id
        // infinite_long_poison in the mod's namespace.
        String effectPath = potion.location().getPath();
        ResourceLocation enchantId = ResourceLocation.fromNamespaceAndPath(
                InfiniteTippedArrows.MODID,
                "infinite_" + effectPath);
        ResourceKey<Enchantment> enchantKey = ResourceKey.create(Registries.ENCHANTMENT, enchantId);
        // getOrThrow throws when no enchantment with that id is registered, so assemble and
        // getResultItem fail for a potion that has no matching enchantment.
        Holder<Enchantment> enchantHolder = provider.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(enchantKey);

        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        mutable.set(enchantHolder, 1);
        book.set(DataComponents.STORED_ENCHANTMENTS, mutable.toImmutable());
        return book;
    }
}
