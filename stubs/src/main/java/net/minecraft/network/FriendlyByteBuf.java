// Stand-in for Minecraft 1.20.1 (SRG names): a packet's bytes, written and read in order.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Ints only, unlike the game's buffer, which wraps a Netty ByteBuf.
 */
public class FriendlyByteBuf {
    private byte[] bytes = new byte[16];
    private int writerIndex;
    private int readerIndex;

    public FriendlyByteBuf writeInt(int value) {
        if (writerIndex + 4 > bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        ByteBuffer.wrap(bytes).putInt(writerIndex, value);
        writerIndex += 4;
        return this;
    }

    public int readInt() {
        if (readerIndex + 4 > writerIndex) throw new IndexOutOfBoundsException("read past the written bytes");
        int value = ByteBuffer.wrap(bytes).getInt(readerIndex);
        readerIndex += 4;
        return value;
    }
}
