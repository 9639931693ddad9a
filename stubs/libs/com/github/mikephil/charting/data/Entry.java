// Stand-in for MPAndroidChart 3.0.3: one value (x, y) of a data set.
package com.github.mikephil.charting.data;

public class Entry {
    private float x, y;

    public Entry() { }

    public Entry(float x, float y) { this.x = x; this.y = y; }

    public float getX() { return x; }

    public void setX(float x) { this.x = x; }

    public float getY() { return y; }

    @Override
    public String toString() { return "Entry, x: " + x + " y: " + y; }
}
