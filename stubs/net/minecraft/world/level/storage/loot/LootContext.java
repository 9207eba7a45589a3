// Stand-in for the game host: what a loot table is rolled in.
package net.minecraft.world.level.storage.loot;

import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public record LootContext(Level getLevel, Random getRandom, ResourceLocation getQueriedLootTableId) {
}
