// Stand-in for Minecraft's RegistryFriendlyByteBuf: the bytes of one packet.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private DataInputStream reading;

    public void writeUtf(String text, int maxLength) {
        if (text.length() > maxLength) throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        try {
            new DataOutputStream(written).writeUTF(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String readUtf(int maxLength) {
        try {
            // The bytes are copied at the first read, so later writes are never read, unlike
            // Minecraft's one shared buffer.
            if (reading == null) reading = new DataInputStream(new ByteArrayInputStream(written.toByteArray()));
            String text = reading.readUTF();
            if (text.length() > maxLength) throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
            return text;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
