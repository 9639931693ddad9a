// Stand-in for MPAndroidChart 3.0.3: the bar chart, see Chart. Draws plain bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow;

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarData getBarData() { return mData; }

    /**
     * The flag is stored, but drawDataSet never draws bar shadows, unlike MPAndroidChart, which
     * draws a shadow behind each bar when it is set.
     */
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }

    /** Groups the bars of the data sets side by side, from fromX on (see BarData.groupBars). */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) throw new RuntimeException("You need to set data for the chart before grouping bars.");
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    @Override
    protected float xSpace() { return mData.getBarWidth() / 2f; }

    @Override
    protected void drawDataSet(Canvas c, IDataSet<?> set, float xMin, float yMin, float sx, float sy) {
        float half = mData.getBarWidth() / 2f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            c.drawRect((e.getX() - half - xMin) * sx, getHeight() - (e.getY() - yMin) * sy,
                    (e.getX() + half - xMin) * sx, getHeight() - (Math.min(0f, e.getY()) - yMin) * sy, mPaint);
        }
    }
}
