/*
 * Turns text into its stored form and back. encrypt takes the UTF-8 bytes, XORs each with a byte
 * of a repeating key and encodes the result in Base64; decrypt runs the same steps in reverse
 * order.
 */
package de.belladex.hasi;

import com.badlogic.gdx.utils.Base64Coder;

import java.nio.charset.StandardCharsets;

/**
 * The stored form of the highscore lists: the UTF-8 bytes mixed with a short key, in Base64.
 */
public final class VerySimpleCrypt {

    private static final byte[] KEY = "hasi".getBytes(StandardCharsets.UTF_8);

    private VerySimpleCrypt() {
    }

    public static String encrypt(String plain) {
        return new String(Base64Coder.encode(mix(plain.getBytes(StandardCharsets.UTF_8))));
    }

    /** The plain text, or "" for an empty or unreadable input */
    public static String decrypt(String encoded) {
        try {
            // Bytes that are not valid UTF-8 after mixing become replacement characters instead of
            // throwing. Only a Base64 decoding error leads to "".
            return new String(mix(Base64Coder.decode(encoded)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    // the mixing is its own inverse
    private static byte[] mix(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            // Changes the array in place and returns the same array; both callers pass a fresh
            // array. Byte i uses key byte i mod the key length, so with a key of n bytes, bytes 0,
            // n and 2n share the first key byte.
            data[i] ^= KEY[i % KEY.length];
        }
        return data;
    }
}
