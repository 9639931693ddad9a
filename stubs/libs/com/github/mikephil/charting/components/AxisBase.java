// Stand-in for MPAndroidChart 3.0.3: an axis keeps its settings, range and value formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private boolean mDrawGridLines = true, mDrawAxisLine = true, mCenterAxisLabels, mGranularityEnabled;
    private float mGranularity = 1f;
    private int mLabelCount = 6;
    private IAxisValueFormatter mFormatter;
    private boolean mCustomMin, mCustomMax;
    protected float mAxisMinimum, mAxisMaximum;

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }

    public void setCenterAxisLabels(boolean enabled) { mCenterAxisLabels = enabled; }

    /** Smallest step between two labels; setting it turns granularity on. */
    public void setGranularity(float granularity) { mGranularity = granularity; mGranularityEnabled = true; }

    public void setGranularityEnabled(boolean enabled) { mGranularityEnabled = enabled; }

    public void setLabelCount(int count) { mLabelCount = Math.max(2, Math.min(25, count)); }

    public void setValueFormatter(IAxisValueFormatter f) { mFormatter = f; }

    /**
     * Gives null until a formatter is set, unlike MPAndroidChart, which then creates its default
     * axis formatter.
     */
    public IAxisValueFormatter getValueFormatter() { return mFormatter; }

    /** The label shown for a value on this axis (the plain number when no formatter is set). */
    public String getFormattedLabel(float value) {
        return mFormatter != null ? mFormatter.getFormattedValue(value, this) : String.valueOf(value);
    }

    public void setAxisMinimum(float min) { mCustomMin = true; mAxisMinimum = min; }

    public void setAxisMaximum(float max) { mCustomMax = true; mAxisMaximum = max; }

    public float getAxisMinimum() { return mAxisMinimum; }

    public float getAxisMaximum() { return mAxisMaximum; }

    /** Sets the range from the data's min and max, except the ends that were set by hand. */
    public void calculate(float dataMin, float dataMax) {
        if (!mCustomMin) mAxisMinimum = dataMin;
        if (!mCustomMax) mAxisMaximum = dataMax;
    }
}
