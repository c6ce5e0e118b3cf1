/*
 * Checks whether a string contains a run matching typed initials, where a Hangul syllable in the
 * source also matches its initial consonant. Other characters must match exactly, case included.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

public class HangulMatcher {
    private static boolean isHangulSyllable(char ch) {
        return (ch >= 0xAC00 && ch <= 0xD7A3);
    }

    private static boolean isInitialConsonant(char ch) {
        for (char initialConsonant : INITIAL_CONSONANTS) {
            if (ch == initialConsonant)
                return true;
        }
        return false;
    }

    private static final char[] INITIAL_CONSONANTS = {
            0x3131, 0x3132, 0x3134, 0x3137, 0x3138,
            0x3139, 0x3141, 0x3142, 0x3143, 0x3145,
            0x3146, 0x3147, 0x3148, 0x3149, 0x314a,
            0x314b, 0x314c, 0x314d, 0x314e
    };

    private static char getInitialConsonant(char ch) {
        if (!isHangulSyllable(ch))
            return ch;

        // In the Unicode layout, syllables run from 0xAC00 as initial × 21 medials × 28 finals, so
        // dividing the offset by 28 and then 21 gives the initial's index. Offset 0 gives index 0.
        return INITIAL_CONSONANTS[(ch - 0xAC00) / 28 / 21];
    }

    public static boolean matchesInitials(String source, String initials) {
        if (source == null || initials == null)
            return false;

        if (initials.length() > source.length())
            return false;

        if (initials.isEmpty())
            return true;

        int si = 0; // index for the source string
        int ii = 0; // index for the initials string
        // Source characters are skipped until the first initial matches; after that every next
        // character must match or the search stops. Example: "xab" with "ab" skips x and matches
        // both, giving true; "axb" matches a, then fails on x, giving false.
        do {
            if (isHangulSyllable(source.charAt(si)) && isInitialConsonant(initials.charAt(ii))) {
                if (initials.charAt(ii) == getInitialConsonant(source.charAt(si))) {
                    ++ii;
                    ++si;
                } else if (ii > 0)
                    break;
                else
                    ++si;
            } else {
                if (initials.charAt(ii) == source.charAt(si)) {
                    ++ii;
                    ++si;
                } else if (ii > 0)
                    break;
                else
                    ++si;
            }
        } while (si < source.length() && ii < initials.length());

        return ii == initials.length();
    }
}
