// Stand-in for the game host: a potion type.
package net.minecraft.world.item.alchemy;

public class Potion {
}
