package com.rsung.dhbplugin.util;

public class StringUtils {

    /**
     * Only null and zero length count here; a string of spaces is not empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** Also empty: blank text and the text "null" that a JSON null turns into. */
    public static boolean isEmptyValue(String text) {
        return isEmpty(text) || text.trim().length() == 0 || "null".equals(text);
    }
}
