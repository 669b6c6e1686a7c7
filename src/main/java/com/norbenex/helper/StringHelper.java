package com.norbenex.helper;

public class StringHelper {
    /**
     * maxLength counts characters, for example "abcdef" with 3 gives "abc...". A null text or a
     * negative maxLength throws.
     */
    public static String truncateText(String text, int maxLength) {
        if(text.length() <= maxLength)
            return text;

        return text.substring(0, maxLength).concat("...");
    }
}
