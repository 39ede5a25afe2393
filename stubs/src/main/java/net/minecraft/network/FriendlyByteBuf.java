// Stand-in for Minecraft's FriendlyByteBuf (stubs/, not the real game): bytes written in order, read in order.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final ByteBuffer readable;

    /**
     * An empty buffer here cannot be read, and one built from bytes reads only those bytes, unlike
     * the game's buffer, which reads back what was written.
     */
    public FriendlyByteBuf() {
        this.readable = null;
    }

    public FriendlyByteBuf(byte[] data) {
        this.readable = ByteBuffer.wrap(data);
    }

    public FriendlyByteBuf writeByte(int value) {
        written.write(value);
        return this;
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public FriendlyByteBuf writeInt(int value) {
        written.writeBytes(ByteBuffer.allocate(Integer.BYTES).putInt(value).array());
        return this;
    }

    public byte readByte() {
        return readable.get();
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public int readInt() {
        return readable.getInt();
    }

    public byte[] toByteArray() {
        return written.toByteArray();
    }
}
