// Stand-in for the game host: the built-in registries, REGISTRY holding each by its key.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;

public final class BuiltInRegistries {
    public static final RegistryAccess REGISTRY = new RegistryAccess();
    public static final Registry<Potion> POTION = REGISTRY.registry(Registries.POTION);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = REGISTRY.registry(Registries.RECIPE_SERIALIZER);
}
