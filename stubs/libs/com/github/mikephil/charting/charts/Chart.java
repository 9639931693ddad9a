// Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart), which is not served here.
// A chart renderer stand-in: a plain View that keeps the data, legend, description, marker and listener it is given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private IMarker mMarker;
    private OnChartValueSelectedListener mListener;
    private int mAnimationMillisX, mAnimationMillisY;

    public Chart(Context context) { super(context); }

    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() { return mData; }

    /** Recomputes what depends on the data (the axis ranges of bar and line charts) and redraws. */
    public void notifyDataSetChanged() { invalidate(); }

    public Legend getLegend() { return mLegend; }

    public void setDescription(Description desc) { mDescription = desc; }

    /** @deprecated kept as the 3.0.3 API has it; same as setting the marker. */
    @Deprecated
    public void setMarkerView(IMarker marker) { mMarker = marker; }

    public IMarker getMarker() { return mMarker; }

    /**
     * The listener is stored but never called, since this stub handles no touches; MPAndroidChart
     * calls it when a tapped value is highlighted.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mListener = l; }

    /** No animation is played: the chart is drawn in its final state; the duration is kept. */
    public void animateX(int durationMillis) { mAnimationMillisX = durationMillis; invalidate(); }

    public void animateY(int durationMillis) { mAnimationMillisY = durationMillis; invalidate(); }
}
