/*
 * Makes a random 22-character identifier from a UUID's 16 bytes. The high nibble of the first byte
 * is forced to 0111. The bytes are then Base64-encoded (flags 11, which is URL_SAFE, NO_WRAP and
 * NO_PADDING) and cut.
 */
package installations;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class FidGenerator {
    private static final byte PREFIX_INT = (byte) Integer.parseInt("01110000", 2);
    private static final byte LOW_PREFIX_INT = (byte) Integer.parseInt("00001111", 2);

    @NonNull
    public static String generateFid() {
        UUID uuid = UUID.randomUUID();
        ByteBuffer buffer = ByteBuffer.wrap(new byte[17]);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        byte[] bytes = buffer.array();
        // Keep the original first byte in the spare slot, then force its high bits to the fixed prefix
        bytes[16] = bytes[0];
        bytes[0] = (byte) (LOW_PREFIX_INT & bytes[0] | PREFIX_INT);
        String encoded = new String(Base64.encode(bytes, 11), Charset.defaultCharset());
        // The 17 bytes encode to 23 characters, and the first 22 carry 132 bits: all 16 bytes plus
        // four bits of the spare one.
        return encoded.substring(0, 22);
    }
}
