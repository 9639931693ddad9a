/*
 * A chart marker: it inflates the layout it is given, which must contain a tvContent TextView, and
 * places it over the touched entry.
 */
package com.db.nascorp.dpssv.Management;

import android.content.Context;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MyMarkerView extends MarkerView {

    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    // shows the count of the bar that was touched
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // y is cast to int, which drops any fraction, so 4.7 shows as 4. super runs after the text
        // is set, so the marker is laid out with the new text.
        tvContent.setText("" + (int) e.getY());
        super.refreshContent(e, highlight);
    }

    // centred above the bar
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
