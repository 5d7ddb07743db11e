package utils;

import java.util.Locale;

/**
 * Formats a height given in metres, with one decimal: in metres when metric, else in feet.
 */
public class UnitFormatter {
    public static String format(boolean metric, double metres) {
        return metric ? String.format(Locale.US, "%.1f m", metres) : String.format(Locale.US, "%.1f ft", metres * 3.28084);
    }
}
