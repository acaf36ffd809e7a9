/*
 * Turns a thumb's raw label text into the string drawn above it.
 */
package co.miderel.mahindraholidays.rangeslider;

public interface LabelFormatter {
    String format(String value);
}
