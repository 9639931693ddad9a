// Stand-in for MPAndroidChart 3.0.3: a line with its circles, see DataSet.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float mLineWidth = 1f, mCircleRadius = 8f;
    private int mCircleColor = Color.rgb(140, 234, 255), mFillAlpha = 85;
    private boolean mDrawCircleHole = true, mDrawFilled;

    public LineDataSet(List<Entry> values, String label) { super(values, label); }

    /**
     * Width and radius are kept as given; MPAndroidChart caps the width at 10 and converts both
     * from dp to pixels.
     */
    public void setLineWidth(float width) { mLineWidth = width; }

    public void setCircleRadius(float radius) { mCircleRadius = radius; }

    /** @deprecated the old name of setCircleRadius. */
    @Deprecated
    public void setCircleSize(float size) { setCircleRadius(size); }

    public void setCircleColor(int color) { mCircleColor = color; }

    public void setFillAlpha(int alpha) { mFillAlpha = alpha; }

    public void setDrawCircleHole(boolean enabled) { mDrawCircleHole = enabled; }

    public void setDrawFilled(boolean enabled) { mDrawFilled = enabled; }
}
