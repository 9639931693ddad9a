// Stand-in for MPAndroidChart 3.0.3: what a chart needs of the marker shown over a selected value.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Lacks MPAndroidChart's draw and getOffsetForDrawingAtPoint, so a marker is never drawn through
 * this interface.
 */
public interface IMarker {
    MPPointF getOffset();

    void refreshContent(Entry e, Highlight highlight);
}
