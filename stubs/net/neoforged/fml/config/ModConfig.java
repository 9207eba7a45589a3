// Stand-in for the game host: the kinds of mod config.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type {
        SERVER
    }
}
