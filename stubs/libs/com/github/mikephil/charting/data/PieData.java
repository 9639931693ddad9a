// Stand-in for MPAndroidChart 3.0.3: the data of a pie chart, which draws one data set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieData extends ChartData<IPieDataSet> {
    public PieData() { super(); }

    public PieData(IPieDataSet dataSet) { super(dataSet); }

    /** The set the pie draws: the first one. */
    public IPieDataSet getDataSet() { return mDataSets.isEmpty() ? null : mDataSets.get(0); }

    /** Sum of the slice values of the drawn set. */
    public float getYValueSum() {
        IPieDataSet set = getDataSet();
        float sum = 0;
        for (int i = 0; set != null && i < set.getEntryCount(); i++) sum += set.getEntryForIndex(i).getY();
        return sum;
    }
}
