/*
 * Case conversion and case-insensitive comparison for only the ASCII letters A to Z and a to z;
 * every other character, non-ASCII letters included, is left as is and must match exactly. Both
 * conversions first scan for a character that needs changing and return the input instance itself
 * when there is none. Otherwise they copy to a char array and convert from that point on.
 */
package unnamed;

public final class AsciiCase {

    public static boolean equalsIgnoreCase(CharSequence charSequence    , CharSequence charSequence2) {
        int length = charSequence.length();
        if (charSequence == charSequence2) {
            return true;
        }
        if (length != charSequence2.length()) {
            return false;
        }
        int i = 0;
        while (i < length) {
            char charAt = charSequence.charAt(i);
            char charAt2 = charSequence2.charAt(i);
            // Unequal characters still match when both give the same letter index, e.g. 'a' (97)
            // and 'A' (65) both give (c | 32) - 97 = 0.
            if (charAt != charAt2) {
                int index = letterIndex(charAt);
                // An index below 26 comes only from an ASCII letter, so a letter never matches a
                // non-letter, and two differing non-letters always fail.
                if (index >= 26 || index != letterIndex(charAt2)) {
                    return false;
                }
            }
            i++;
        }
        return true;
    }

    // Position in the alphabet for ASCII letters; other characters give a value of 26 or more
    private static int letterIndex(char c) {
        return (char) ((c | 32) - 97);
    }

    public static String toLowerCase(String str) {
        int length = str.length();
        int i = 0;
        while (true) {
            if (i >= length) {
                return str;
            }
            if (isUpperCase(str.charAt(i))) {
                // Characters before i are already known not to be uppercase, so conversion of the
                // copy resumes at i.
                char[] charArray = str.toCharArray();
                convert:
                while (true) {
                    if (i >= length) {
                        break convert;
                    }
                    char c = charArray[i];
                    if (isUpperCase(c)) {
                        // XOR with 0x20 flips the case bit, e.g. 'A' (65) becomes 'a' (97).
                        charArray[i] = (char) (c ^ 0x20);
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
            i++;
        }
    }

    public static String toUpperCase(String str) {
        int length = str.length();
        int i = 0;
        while (true) {
            if (i >= length) {
                return str;
            }
            if (isLowerCase(str.charAt(i))) {
                char[] charArray = str.toCharArray();
                convert:
                while (true) {
                    if (i >= length) {
                        break convert;
                    }
                    char c = charArray[i];
                    if (isLowerCase(c)) {
                        // Here the same XOR clears the bit, e.g. 'z' (122) becomes 'Z' (90).
                        charArray[i] = (char) (c ^ 0x20);
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
            i++;
        }
    }

    public static boolean isLowerCase(char c) {
        return c >= 97 && c <= 122;
    }

    public static boolean isUpperCase(char c) {
        return c >= 65 && c <= 90;
    }

}
