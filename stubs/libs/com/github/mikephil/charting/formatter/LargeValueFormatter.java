// Stand-in for MPAndroidChart 3.0.3: shows large numbers short, 1200 as "1.2k", 3500000 as "3.5m".
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LargeValueFormatter implements IValueFormatter, IAxisValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};

    /**
     * Divides by 1000 while the value has more than three whole digits (up to "t"), then keeps three
     * significant digits at most (one decimal below 100), without trailing zeros.
     */
    public String format(double value) {
        int s = 0;
        double v = value;
        while (Math.abs(v) >= 1000 && s < SUFFIX.length - 1) { v /= 1000; s++; }
        int decimals = Math.abs(v) >= 100 ? 0 : Math.abs(v) >= 10 || s > 0 ? 1 : 2;
        BigDecimal d = BigDecimal.valueOf(v).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros();
        return (d.signum() == 0 ? "0" : d.toPlainString()) + SUFFIX[s];
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) { return format(value); }

    @Override
    public String getFormattedValue(float value, AxisBase axis) { return format(value); }
}
