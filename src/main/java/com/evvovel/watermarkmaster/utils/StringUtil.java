/*
 * Static helpers that treat null and zero-length strings alike, converting between null, the empty
 * string and a caller-supplied fallback.
 */
package com.evvovel.watermarkmaster.utils;

public class StringUtil {
    /**
     * Only the length is checked, so a string of spaces counts as non-empty.
     */
    public static boolean isEmpty( String txt ){
        return txt == null || txt.length() == 0;
    }

    public static String nullIfEmpty(String str) {
        return isEmpty(str) ? null : str;
    }

    public static String replaceIfEmpty( String src, String replace ){
        return isEmpty(src) ? replace : src;
    }

    public static String emptyIfNull(String str) {
        return str == null ? "" : str;
    }
}
