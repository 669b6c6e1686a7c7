package com.norbenex.helper;

public class StringHelper {
    /**
     * nwords counts characters, for example "abcdef" with 3 gives "abc...". A null text or a
     * negative nwords throws.
     */
    public static String truncateText(String text, int nwords) {
        if(text.length() <= nwords)
            return text;

        return text.substring(0, nwords).concat("...");
    }
}
