// Stand-in for MPAndroidChart 3.0.3: the pie chart, see Chart. Draws plain slices.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends Chart<PieData> {
    private int mEntryLabelColor;
    private boolean mDrawHole = true;
    private float mHoleRadius = 50f, mTransparentCircleRadius = 55f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setEntryLabelColor(int color) { mEntryLabelColor = color; }

    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }

    /** Radius of the hole in percent of the pie's radius. */
    public void setHoleRadius(float percent) { mHoleRadius = percent; }

    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadius = percent; }

    @Override
    protected void onDraw(Canvas canvas) {
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        float total = set == null ? 0 : mData.getYValueSum();
        if (total <= 0) return;
        // Slices fill the whole circle; unlike MPAndroidChart, the hole, transparent circle, entry
        // labels and values are never drawn, whatever the setters hold.
        float r = Math.min(getWidth(), getHeight()) / 2f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * set.getEntryForIndex(i).getY() / total;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            angle += sweep;
        }
    }
}
