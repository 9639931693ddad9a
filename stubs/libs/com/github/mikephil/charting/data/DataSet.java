// Stand-in for MPAndroidChart 3.0.3: a labelled list of entries with its colours and value settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private final List<T> mValues;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private int mValueTextColor = Color.BLACK, mHighLightColor = Color.rgb(255, 187, 115);
    private float mValueTextSize = 17f;
    private boolean mDrawValues = true, mHighlightEnabled = true;
    private IValueFormatter mValueFormatter;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() { return mValues; }

    @Override public String getLabel() { return mLabel; }

    @Override public int getEntryCount() { return mValues.size(); }

    @Override public T getEntryForIndex(int index) { return mValues.get(index); }

    /** One colour for every value. */
    public void setColor(int color) { mColors = new ArrayList<>(); mColors.add(color); }

    public void setColors(List<Integer> colors) { mColors = colors; }

    public void setColors(int... colors) {
        mColors = new ArrayList<>();
        for (int c : colors) mColors.add(c);
    }

    @Override public int getColor() { return mColors.get(0); }

    /** The colour of the value at index; the colours repeat when there are more values than colours. */
    @Override public int getColor(int index) { return mColors.get(index % mColors.size()); }

    @Override public void setValueTextColor(int color) { mValueTextColor = color; }

    /**
     * Kept as given; MPAndroidChart converts the size from dp to pixels.
     */
    @Override public void setValueTextSize(float size) { mValueTextSize = size; }

    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }

    public void setHighLightColor(int color) { mHighLightColor = color; }

    @Override public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }

    @Override public boolean isHighlightEnabled() { return mHighlightEnabled; }

    /**
     * A null formatter is stored here, while MPAndroidChart ignores null and hands back its
     * default formatter while none is set.
     */
    @Override public void setValueFormatter(IValueFormatter f) { mValueFormatter = f; }

    @Override public IValueFormatter getValueFormatter() { return mValueFormatter; }
}
