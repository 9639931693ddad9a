// Stand-in for MPAndroidChart 3.0.3: the line chart, see Chart. Draws plain lines between the values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void drawDataSet(Canvas c, IDataSet<?> set, float xMin, float yMin, float sx, float sy) {
        // Unlike MPAndroidChart, no circles, fill or value labels are drawn, and the line width is
        // ignored.
        for (int i = 1; i < set.getEntryCount(); i++) {
            Entry a = set.getEntryForIndex(i - 1), b = set.getEntryForIndex(i);
            c.drawLine((a.getX() - xMin) * sx, getHeight() - (a.getY() - yMin) * sy,
                    (b.getX() - xMin) * sx, getHeight() - (b.getY() - yMin) * sy, mPaint);
        }
    }
}
