// Stand-in for MPAndroidChart 3.0.3: a y axis, see AxisBase. Its automatic top leaves spaceTop percent of room.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean mDrawZeroLine;
    private float mSpaceTop = 10f;

    public void setDrawZeroLine(boolean enabled) { mDrawZeroLine = enabled; }

    /** Room above the highest value, in percent of the whole range. */
    public void setSpaceTop(float percent) { mSpaceTop = percent; }

    @Override
    public void calculate(float dataMin, float dataMax) {
        // Only the top gets room; MPAndroidChart also lowers the minimum by its space bottom, 10
        // percent by default.
        float range = Math.abs(dataMax - dataMin);
        super.calculate(dataMin, dataMax + (range == 0 ? 1f : range * mSpaceTop / 100f));
    }
}
