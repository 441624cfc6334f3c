/*
 * Converts between strings and byte arrays by mapping each char to one byte and back, changes the
 * case of ASCII letters only, and decodes UTF-8 bytes into a String by hand. The UTF-8 decoder
 * makes two passes: one counts the chars needed, two for each four-byte sequence, and the other
 * fills an array of exactly that size.
 */
package app.codec;

import java.security.AccessController;

public final class AsciiCodec
{
    private static String lineSeparator;

    static
    {
        // The privileged action is tried first; if it throws, String.format("%n") is used, and a
        // plain "\n" is the last resort.
        try {
            lineSeparator = AccessController.doPrivileged(
                    new LineSeparatorAction());
        }
        catch(Exception e) {
            try {
                lineSeparator = String.format("%n");
            }
            catch(Exception e2) {
                lineSeparator = "\n";
            }
        }

    }

    /*
    * Convert an ascii string representation of a value to a byte array.
    */
    public static byte[] toBytes(String hexString)
    {
        // Each char keeps only its low eight bits: 'A' (0x41) becomes 0x41, while a char above
        // 0xFF loses its high byte.
        byte[] bytes = new byte[hexString.length()];
        for (int i = 0; i != bytes.length; i++)
        {
            bytes[i] = (byte)hexString.charAt(i);
        }

        return bytes;
    }

    /*
     * Convert an array of bytes to a string of ascii characters.
     */
    public static char[] toChars(byte[] bytes)
    {
        char[]   chars = new char[bytes.length];

        for (int i = 0; i != chars.length; i++)
        {
            // Masking with 0xff stops sign extension, so byte 0xE9 (-23) becomes char 0xE9 instead
            // of 0xFFE9.
            chars[i] = (char)(bytes[i] & 0xff);
        }

        return chars;
    }

    public static String toLowerAscii(String hexString) {
        char[] chars = hexString.toCharArray();
        boolean changed = false;
        for (int i = 0; i != chars.length; i++) {
            int ch = chars[i];
            if ('A' <= ch && 'Z' >= ch) {
                chars[i] = (char) (ch - 'A' + 'a');
                changed = true;
            }
        }
        // Only A to Z change, e.g. 'A' gives 65 - 65 + 97 = 97, 'a'; a string with none is
        // returned as the same instance.
        return changed ? new String(chars) : hexString;
    }

    public static String decodeLatin1(byte[] bytes) {
        return new String(toChars(bytes));
    }

    /**
     * Mirror of toLowerAscii for a to z; other chars, including non-ASCII letters, are left as
     * they are.
     */
    public static String toUpperAscii(String hexString) {
        char[] chars = hexString.toCharArray();
        boolean changed = false;
        for (int i = 0; i != chars.length; i++) {
            int ch = chars[i];
            if ('a' <= ch && 'z' >= ch) {
                chars[i] = (char) (ch - 'a' + 'A');
                changed = true;
            }
        }
        return changed ? new String(chars) : hexString;
    }

    public static String decodeUtf8(byte[] bytes)
    {
        int i = 0;
        int length = 0;

        // The lead byte's high bits give the sequence length; the four-byte test comes first
        // because such bytes also match the three- and two-byte masks. Continuation and ASCII
        // bytes count as one char each.
        while (i < bytes.length)
        {
            length++;
            if ((bytes[i] & 0xf0) == 0xf0)
            {
                length++;
                i += 4;
            }
            else if ((bytes[i] & 0xe0) == 0xe0)
            {
                i += 3;
            }
            else if ((bytes[i] & 0xc0) == 0xc0)
            {
                i += 2;
            }
            else
            {
                i += 1;
            }
        }

        char[]  cs = new char[length];

        i = 0;
        length = 0;

        // Each branch advances i by the same amount as the counting pass, so the writes fill cs
        // exactly; a lead byte too close to the end makes the reads at i + 1 to i + 3 throw
        // ArrayIndexOutOfBoundsException.
        while (i < bytes.length)
        {
            char    ch;

            if ((bytes[i] & 0xf0) == 0xf0)
            {
                // Example: F0 9F 98 80 gives code point 0x1F600, u = 0xF600, and the surrogate
                // pair 0xD83D, 0xDE00.
                int codePoint = ((bytes[i] & 0x03) << 18)
                        | ((bytes[i + 1] & 0x3F) << 12)
                        | ((bytes[i + 2] & 0x3F) << 6)
                        | (bytes[i + 3] & 0x3F);
                int    u = codePoint - 0x10000;
                char   w1 = (char)(0xD800 | (u >> 10));
                char   w2 = (char)(0xDC00 | (u & 0x3FF));
                cs[length++] = w1;
                ch = w2;
                i += 4;
            }
            else if ((bytes[i] & 0xe0) == 0xe0)
            {
                // Example: E2 82 AC gives (0x2 << 12) | (0x02 << 6) | 0x2C = 0x20AC.
                ch = (char)(((bytes[i] & 0x0F) << 12)
                        | ((bytes[i + 1] & 0x3F) << 6)
                        | (bytes[i + 2] & 0x3F));
                i += 3;
            }
            else if ((bytes[i] & 0xD0) == 0xD0)
            {
                ch = (char)((((bytes[i] & 0x1F) << 6)
                        | (bytes[i + 1] & 0x3F)));
                i += 2;
            }
            else if ((bytes[i] & 0xc0) == 0xc0)
            {
                // Example: C3 A9 gives (0x03 << 6) | 0x29 = 0xE9.
                ch = (char)((((bytes[i] & 0x1F) << 6)
                        | (bytes[i + 1] & 0x3F)));
                i += 2;
            }
            else
            {
                ch = (char)(bytes[i] & 0xff);
                i += 1;
            }

            cs[length++] = ch;
        }

        return new String(cs);
    }
}
