/*
 * Converts between byte arrays and hex strings, using two characters per byte and writing
 * lowercase digits.
 */
package unnamed;

public final class HexUtils {

    private static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static byte[] decode(String hexString) {
        // Odd lengths are rejected because each byte needs two characters.
        if (hexString.length() % 2 != 0) {
            throw new IllegalArgumentException("Expected a string of even length");
        }

        byte[] result = new byte[hexString.length() / 2];
        for (int index = 0; index < result.length; index++) {
            // Character.digit returns -1 for any non-hex character and accepts both cases, so A-F
            // and a-f decode alike.
            int firstDigit = Character.digit(hexString.charAt(index * 2), 16);
            int secondDigit = Character.digit(hexString.charAt(index * 2 + 1), 16);

            if (firstDigit == -1 || secondDigit == -1) {
                throw new IllegalArgumentException("input is not hexadecimal");
            }

            // For example, "ff" gives 15*16+15 = 255, which the byte cast stores as -1.
            result[index] = (byte) (firstDigit * 16 + secondDigit);
        }
        return result;
    }

    public static String encode(byte[] data) {
        final StringBuilder result = new StringBuilder(data.length * 2);

        for (byte b : data) {
            // Masking undoes sign extension: byte -1 becomes 255, which gives digits 15 and 15,
            // written as "ff".
            int unsigned = b & 0xFF;
            result.append(HEX_DIGITS[unsigned / 16]);
            result.append(HEX_DIGITS[unsigned % 16]);
        }

        return result.toString();
    }
}
