/*
 * Holds the deferred register for the mod's recipe serializers and its one entry,
 * "infinite_tipped_arrow", whose get() backs InfiniteTippedArrowRecipe.getSerializer. The holder
 * resolves only after the register's entries have gone through registration.
 */
package com.quarivik.recipe;

import com.quarivik.InfiniteTippedArrows;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModRecipeSerializers {

    private ModRecipeSerializers() {
    }

    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(
            Registries.RECIPE_SERIALIZER, InfiniteTippedArrows.MODID);

    public static final DeferredHolder<RecipeSerializer<?>, InfiniteTippedArrowRecipeSerializer> INFINITE_TIPPED_ARROW =
            RECIPE_SERIALIZERS.register("infinite_tipped_arrow", InfiniteTippedArrowRecipeSerializer::new);
}
