// Stand-in for MPAndroidChart 3.0.3: a point with float coordinates (a marker's offset).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x, y;

    public MPPointF() { }

    public MPPointF(float x, float y) { this.x = x; this.y = y; }

    /**
     * A new point on each call in this stub; the library takes one from its pool.
     */
    public static MPPointF getInstance(float x, float y) { return new MPPointF(x, y); }
}
