// Stand-in for the game host: the client, with the level it has joined (null before).
package net.minecraft.client;

import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Level level;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
