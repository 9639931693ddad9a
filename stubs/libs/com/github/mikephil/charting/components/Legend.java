// Stand-in for MPAndroidChart 3.0.3: the legend keeps its placement, form and custom entries.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    public enum LegendOrientation { HORIZONTAL, VERTICAL }
    /** @deprecated the old single placement, split into the alignments, orientation and inside flag. */
    @Deprecated
    public enum LegendPosition {
        RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER, RIGHT_OF_CHART_INSIDE, LEFT_OF_CHART, LEFT_OF_CHART_CENTER,
        LEFT_OF_CHART_INSIDE, BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER, ABOVE_CHART_LEFT,
        ABOVE_CHART_RIGHT, ABOVE_CHART_CENTER, PIECHART_CENTER
    }

    private LegendForm mForm = LegendForm.SQUARE;
    private LegendHorizontalAlignment mHorizontal = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVertical = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside;
    private float mXEntrySpace = 6f, mYEntrySpace;
    private List<LegendEntry> mCustom = new ArrayList<>();

    public void setForm(LegendForm form) { mForm = form; }

    public void setHorizontalAlignment(LegendHorizontalAlignment a) { mHorizontal = a; }

    public void setVerticalAlignment(LegendVerticalAlignment a) { mVertical = a; }

    public void setOrientation(LegendOrientation o) { mOrientation = o; }

    public void setDrawInside(boolean inside) { mDrawInside = inside; }

    public void setXEntrySpace(float space) { mXEntrySpace = space; }

    public void setYEntrySpace(float space) { mYEntrySpace = space; }

    @Deprecated
    public void setPosition(LegendPosition pos) {
        String n = pos.name();
        boolean side = n.startsWith("RIGHT") || n.startsWith("LEFT"), pie = pos == LegendPosition.PIECHART_CENTER;
        mHorizontal = n.startsWith("RIGHT") || n.endsWith("_RIGHT") ? LegendHorizontalAlignment.RIGHT
                : n.startsWith("LEFT") || n.endsWith("_LEFT") ? LegendHorizontalAlignment.LEFT : LegendHorizontalAlignment.CENTER;
        mVertical = n.startsWith("BELOW") ? LegendVerticalAlignment.BOTTOM
                : (side && n.endsWith("CENTER")) || pie ? LegendVerticalAlignment.CENTER : LegendVerticalAlignment.TOP;
        mOrientation = side || pie ? LegendOrientation.VERTICAL : LegendOrientation.HORIZONTAL;
        mDrawInside = n.endsWith("INSIDE") || pie;
    }

    /** The legend shows these entries instead of the ones made from the data sets. */
    public void setCustom(List<LegendEntry> entries) { mCustom = entries; }

    /**
     * Only the custom entries: with none set this is an empty list, whereas MPAndroidChart fills
     * the entries from the data sets' labels and colours when it computes the legend.
     */
    public List<LegendEntry> getEntries() { return mCustom; }
}
