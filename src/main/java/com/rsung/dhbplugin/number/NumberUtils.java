/*
 * Parses trimmed text into a BigDecimal, treating null or blank text as zero.
 */
package com.rsung.dhbplugin.number;

import java.math.BigDecimal;

public class NumberUtils {

    /** Empty text counts as zero. */
    public static BigDecimal toBigDecimal(String number) {
        return number == null || number.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(number.trim());
    }
}
