/*
 * Static helpers that turn bytes into lower-case hex and back, and strings into UTF-8 bytes and
 * back, wrapping the encoding exception that cannot occur in an unchecked one.
 */
package com.jalvanex.PenguinsAdventure.utils;

import java.io.UnsupportedEncodingException;

/**
 * Hex and UTF-8 conversions for the encrypted save. None of them throws a checked exception.
 */
public final class Codecs {
    /**
     * Indexed by a 4-bit value from 0 to 15.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Codecs() {
    }

    /**
     * Two hex digits per byte, either case. Odd length or a non-hex digit throws
     * IllegalArgumentException.
     */
    public static byte[] fromHex(String hex) {
        int length = hex.length();
        if (length % 2 != 0) {
            throw new IllegalArgumentException("Odd hex length: " + length);
        }
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Example: "3F" gives 3 << 4 | 15 = 0x3F; an empty string gives an empty array.
            bytes[i] = (byte) (digit(hex, 2 * i) << 4 | digit(hex, 2 * i + 1));
        }
        return bytes;
    }

    private static int digit(String hex, int index) {
        char c = hex.charAt(index);
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        throw new IllegalArgumentException("Not a hex digit at " + index + ": " + c);
    }

    /**
     * Lower-case hex, two digits per byte; fromHex reads it back.
     */
    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops the sign bits a negative byte keeps after >>: byte 0xff is -1, -1 >>
            // 4 is still -1, and & 0xf leaves 15, so both digits are 'f'.
            chars[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            chars[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(chars);
    }

    public static byte[] getBytes(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8.
            throw new IllegalStateException(e);
        }
    }

    public static String newString(byte[] bytes) {
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
