// Stand-in for the game host: the keys of vanilla enchantments.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    public static final ResourceKey<Enchantment> INFINITY = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse("infinity"));
}
