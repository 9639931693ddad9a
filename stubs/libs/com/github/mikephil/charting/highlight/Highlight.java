// Stand-in for MPAndroidChart 3.0.3: which value of which data set is selected.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float mX, mY;
    /**
     * The data set index is kept, but unlike MPAndroidChart there is no getter for it.
     */
    private final int mDataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) { mX = x; mY = y; mDataSetIndex = dataSetIndex; }

    public float getX() { return mX; }

    public float getY() { return mY; }
}
