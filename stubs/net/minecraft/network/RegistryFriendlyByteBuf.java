// Stand-in for the game host: the network buffer, carrying its bytes in a Netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

public class RegistryFriendlyByteBuf {
    private final ByteBuf bytes = Unpooled.buffer();

    public RegistryFriendlyByteBuf writeResourceLocation(ResourceLocation id) {
        byte[] text = id.toString().getBytes(StandardCharsets.UTF_8);
        bytes.writeInt(text.length).writeBytes(text);
        return this;
    }

    public ResourceLocation readResourceLocation() {
        return ResourceLocation.parse(bytes.readCharSequence(bytes.readInt(), StandardCharsets.UTF_8).toString());
    }
}
