// Stand-in for MPAndroidChart 3.0.3: labels an axis with the label at the rounded value used as an index.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IndexAxisValueFormatter implements IAxisValueFormatter {
    private final List<String> mValues;

    public IndexAxisValueFormatter(Collection<String> values) { mValues = new ArrayList<>(values); }

    public String[] getValues() { return mValues.toArray(new String[0]); }

    /** The label at index round(value), or "" when there is none. */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // MPAndroidChart also gives "" when rounding and truncating differ; here 1.6 gives the
        // label at index 2.
        int index = Math.round(value);
        return index < 0 || index >= mValues.size() ? "" : mValues.get(index);
    }
}
