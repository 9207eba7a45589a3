// Stand-in for the game host: a player, whose chat shows the system messages sent to it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;

public class Player {
    private final UUID uuid = UUID.randomUUID();
    public final List<Component> chat = new ArrayList<>();

    public UUID getUUID() {
        return uuid;
    }

    public void sendSystemMessage(Component message) {
        chat.add(message);
        System.out.println("[Chat] " + message.getString());
    }
}
