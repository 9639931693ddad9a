// Stand-in for MPAndroidChart 3.0.3: turns a drawn value into its text (the view-port argument of the
// library's form is left out: nothing here has one).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
