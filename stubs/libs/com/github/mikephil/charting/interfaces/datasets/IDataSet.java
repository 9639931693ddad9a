// Stand-in for MPAndroidChart 3.0.3: what charts and chart data need of a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IDataSet<T extends Entry> {
    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    int getColor();

    int getColor(int index);

    void setValueTextColor(int color);

    void setValueTextSize(float size);

    void setValueFormatter(IValueFormatter f);

    IValueFormatter getValueFormatter();

    void setHighlightEnabled(boolean enabled);

    boolean isHighlightEnabled();
}
