// Stand-in for MPAndroidChart 3.0.3: base of the bar and line charts (axes and their ranges), see Chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    /**
     * These flags are stored but never read; MPAndroidChart draws the border and the grid
     * background and lets pinch zoom scale both axes together.
     */
    private boolean mDrawBorders, mDrawGridBackground = true, mPinchZoom;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    /** Half the room a value takes on the x axis beyond its x (bars are centred on their x). */
    protected float xSpace() { return 0f; }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null && mData.getEntryCount() > 0) {
            mXAxis.calculate(mData.getXMin() - xSpace(), mData.getXMax() + xSpace());
            mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
            mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        }
        super.notifyDataSetChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the data sets are drawn, all mapped with the left axis's range; unlike
        // MPAndroidChart, no axes, labels, grid, legend or description are drawn.
        if (mData == null || mData.getEntryCount() == 0 || getWidth() == 0 || getHeight() == 0) return;
        float xMin = mXAxis.getAxisMinimum(), xRange = mXAxis.getAxisMaximum() - xMin;
        float yMin = mAxisLeft.getAxisMinimum(), yRange = mAxisLeft.getAxisMaximum() - yMin;
        if (xRange <= 0 || yRange <= 0) return;
        float sx = getWidth() / xRange, sy = getHeight() / yRange;
        for (IDataSet<?> set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            drawDataSet(canvas, set, xMin, yMin, sx, sy);
        }
    }

    /** Draws one data set, with x and y mapped to pixels as (x - xMin) * sx and height - (y - yMin) * sy. */
    protected abstract void drawDataSet(Canvas c, IDataSet<?> set, float xMin, float yMin, float sx, float sy);
}
