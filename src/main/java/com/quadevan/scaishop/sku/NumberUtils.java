/*
 * Formats numbers as strings, by a fixed two-decimal format or by a DecimalFormat pattern, and
 * turns formatted results back into int or double.
 */
package com.quadevan.scaishop.sku;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils {

    public static String formatNumber(double d) {
        // Uses the default locale, so the separator may be a comma; 3.14159 gives "3.14" under a
        // US locale.
        return String.format("%.2f", d);
    }

    public static String formatNumber(Object value, String numberFormat) {
        if (value != null) {
            DecimalFormat format = new DecimalFormat(numberFormat);
            return format.format(value);
        }
        return "";
    }

    public static int formatNumberReturnInteger(Object value, String numberFormat) {
        if (value != null) {
            String valueString = formatNumber(value, numberFormat);
            // The text must be a plain integer: 7.6 with "0" gives "8", then 8; a pattern with
            // decimals or grouping makes Integer.valueOf throw NumberFormatException.
            return Integer.valueOf(valueString);
        }
        return 0;
    }

    public static double formatNumberReturnDouble(Object value, String numberFormat) {
        if (value != null) {
            // US symbols keep a dot so Double.valueOf can parse; HALF_UP turns 2.125 with "0.00"
            // into 2.13, where formatNumber's default HALF_EVEN gives "2.12".
            DecimalFormat format = new DecimalFormat(numberFormat, DecimalFormatSymbols.getInstance(Locale.US));
            format.setRoundingMode(RoundingMode.HALF_UP);
            String formatStr_d = format.format(value);
            return Double.valueOf(formatStr_d);
        }
        return 0d;
    }
}
