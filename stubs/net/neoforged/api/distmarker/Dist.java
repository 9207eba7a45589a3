// Stand-in for the game host: the physical side.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}
