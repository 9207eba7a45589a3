// Stand-in for the game host: a world, with its registries.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

public record Level(RegistryAccess registryAccess) {
}
