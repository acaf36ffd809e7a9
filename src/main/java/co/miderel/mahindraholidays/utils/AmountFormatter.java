/*
 * Turns numeric strings into display text by parsing them as double and formatting with grouping
 * and no decimals in the default locale, so "1234567.8" becomes "1,234,568". Null, empty or "null"
 * input to formatAmount, and "0" to formatAmountNonZero, give "0.00" instead.
 */
package co.miderel.mahindraholidays.utils;

import java.text.DecimalFormat;

/**
 * Formats amount strings to be shown to the user.
 */

public class AmountFormatter {
    DecimalFormat formatter = new DecimalFormat("##,###,##0");

    public String formatAmount(String strAmount) {
        if (strAmount != null && !strAmount.equalsIgnoreCase("") && !strAmount.equalsIgnoreCase("null")) {
            double amount = Double.parseDouble(strAmount);
            return formatter.format(amount);
        } else {
            return "0.00";
        }
    }

    public String formatAmountNonZero(String strAmount) {
        if (strAmount.equalsIgnoreCase("0")) {
            return "0.00";
        } else {
            double amount = Double.parseDouble(String.valueOf(strAmount));
            return formatter.format(amount);
        }
    }
}
