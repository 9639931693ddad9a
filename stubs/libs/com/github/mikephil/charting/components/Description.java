// Stand-in for MPAndroidChart 3.0.3: the chart's description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String mText = "Description Label";

    public void setText(String text) { mText = text; }

    public String getText() { return mText; }
}
