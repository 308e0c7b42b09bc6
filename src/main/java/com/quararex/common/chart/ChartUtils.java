/*
 * Static helpers for chart drawing: converting between dp and pixels, choosing how many decimals
 * to show for a value, rounding, and turning floats into display strings. The only shared state is
 * a static Resources field, which setResources must fill before dpToPx or pxToDp is called,
 * because until then it is null and those calls fail. The precision helpers return digit counts of
 * the kind that formatValue and formatWithDecimals take.
 */
package com.quararex.common.chart;

import android.content.res.Resources;

import java.text.DecimalFormat;

public abstract class ChartUtils {
    private static Resources resources;
    /**
     * Indexed by precision in formatValue. It has ten entries, so precision is capped at 9 and
     * must not be negative.
     */
    private static final int[] powersOfTen = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};

    public static float dpToPx(float f) {
        // densityDpi / 160 gives pixels per dp, so at 320 dpi, 10 dp becomes 20 px.
        return (((float) resources.getDisplayMetrics().densityDpi) / 160.0f) * f;
    }

    // Digits are written from the end of the buffer backwards; ',' separates the decimals, '.' groups thousands.
    public static String formatValue(float value, int precision, boolean useThousandEmphasis) {
        boolean addZeroBeforePoint;
        int len;
        char[] cbuf = new char[35];
        // Both 0.0f and -0.0f return "0" here with no decimals, whatever the precision.
        if (value == 0.0f) {
            return "0";
        }
        addZeroBeforePoint = false;
        if (value < 1.0f && value > -1.0f) {
            addZeroBeforePoint = true;
        }
        boolean negativ = false;
        if (value < 0.0f) {
            negativ = true;
            value = -value;
        }
        if (precision >= powersOfTen.length) {
            precision = powersOfTen.length - 1;
        }
        // Math.round on a float returns an int, so the scaled value saturates at the int range;
        // for example, 1234.5f at precision 1 becomes 12345.
        long longr = Math.round(powersOfTen[precision] * value);
        boolean usingDecimalSep = false;
        int charCount = 0;
        len = cbuf.length - 1;
        // The loop runs until every integer digit is written and at least precision+1 characters
        // exist, which pads fractions with zeros. With grouping on, 12345 is written as 5, ',', 4,
        // 3, 2, '.', 1, which reads as "1.234,5".
        while (longr != 0L || charCount < precision + 1) {
            int digit = (int) (longr % 10L);
            longr /= 10L;
            cbuf[len--] = (char) (digit + 48);
            charCount++;
            // charCount also counts separators. That is why, after the decimal separator, a dot
            // goes in every fourth character (three digits plus the dot), and why the test is
            // modulo 4 equal to 3 when precision is 0, since then no decimal separator is ever
            // written.
            if (charCount == precision) {
                cbuf[len--] = ',';
                charCount++;
                usingDecimalSep = true;
            } else if (useThousandEmphasis && longr != 0L && charCount > precision) {
                if (usingDecimalSep) {
                    if ((charCount - precision) % 4 == 0) {
                        cbuf[len--] = '.';
                        charCount++;
                    }
                } else if ((charCount - precision) % 4 == 3) {
                    cbuf[len--] = '.';
                    charCount++;
                }
            }
        }
        // A magnitude below 1 leaves ',' as the leading char, so a '0' is put before it; 0.5f at
        // precision 1 gives "0,5".
        if (addZeroBeforePoint && cbuf[len + 1] == ',') {
            cbuf[len--] = '0';
        }
        if (negativ) {
            cbuf[len--] = '-';
        }
        return new String(cbuf, len + 1, cbuf.length - len - 1);
    }

    /**
     * Adds one extra decimal for each decade below 1, so 0.05 passes the 0.099 test and returns
     * start + 2. The tests use the signed value, so any negative input returns start + 6.
     */
    public static int getAdjustedPrecision(float value, int start) {
        if (value < 9.9E-6) {
            return start + 6;
        }
        if (value < 9.9E-5) {
            return start + 5;
        }
        if (value < 0.00099) {
            return start + 4;
        }
        if (value < 0.0099) {
            return start + 3;
        }
        if (value < 0.099) {
            return start + 2;
        }
        if (value < 0.99) {
            return start + 1;
        }
        return start;
    }

    /**
     * Maps magnitude bands to 4, 3, 2, 1 or 0 digits: 5 gives 1, and anything from 10 up gives 0.
     */
    public static int getDigitsForSmallValue(float value) {
        if (value < 0.01d) {
            return 4;
        }
        if (value < 0.1d) {
            return 3;
        }
        if (value < 1.0f) {
            return 2;
        }
        if (value < 10.0f) {
            return 1;
        }
        return 0;
    }

    /**
     * Uses the same scheme with wider bands. 1.0 itself still gets 4 digits because that test is
     * <=, while 15 gets 2 and 50 gets 1.
     */
    public static int getDigitsForValue(float value) {
        if (value < 0.1d) {
            return 6;
        }
        if (value <= 1.0f) {
            return 4;
        }
        if (value < 20.0f) {
            return 2;
        }
        if (value < 100.0f) {
            return 1;
        }
        return 0;
    }

    public static String formatWithDecimals(double value, int decimals) {
        // Builds a pattern such as "###,###,###,##0.00" for decimals 2, and no decimal point at
        // all for 0 or fewer. A DecimalFormat built this way uses the default locale's separators,
        // so its output can differ from formatValue's fixed ',' and '.'.
        StringBuffer decimalsFormatBuffer = new StringBuffer();
        for (int j = 0; j < decimals; j++) {
            if (j == 0) {
                decimalsFormatBuffer.append(".");
            }
            decimalsFormatBuffer.append("0");
        }
        return new DecimalFormat("###,###,###,##0" + decimalsFormatBuffer.toString()).format(value);
    }

    public static float pxToDp(float f) {
        return f / (((float) resources.getDisplayMetrics().densityDpi) / 160.0f);
    }

    // Rounds to two significant digits.
    public static float roundToSignificant(double d) {
        double d2;
        if (d < 0.0d) {
            d2 = -d;
        } else {
            d2 = d;
        }
        // Returns early because log10(0) is negative infinity.
        if (d2 == 0.0d) {
            return 0.0f;
        }
        // exp moves the leading digit into the ones place before rounding. For 1234: log10 is
        // about 3.09, ceil gives 4, exp is -3 and shift is 0.001; round(1.234) = 1, so the result
        // is 1000.
        int exp = 1 - (int) (float) Math.ceil((double) ((float) Math.log10(d2)));
        float shift = (float) Math.pow(10.0d, (double) exp);
        return ((float) Math.round(((double) shift) * d)) / shift;
    }

    /**
     * The field is static, so each call replaces the Resources used by dpToPx and pxToDp for every
     * caller.
     */
    public static void setResources(Resources resources2) {
        resources = resources2;
    }
}
