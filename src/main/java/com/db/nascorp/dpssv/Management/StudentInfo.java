/*
 * Draws a grouped bar chart of boys, transgender and girls counts per class from a JSON array
 * stored in shared preferences under jsonobject. onCreate parses that array, builds one x label
 * and three BarEntry values per element, and groups the three data sets so each class fills one x
 * unit. It then sets up the axes and legend. Tapping the rl_thumb area opens StudentInfoList,
 * while the back image and the Back key restart ManagementHome with a cleared task.
 */
package com.db.nascorp.dpssv.Management;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.db.nascorp.dpssv.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentInfo extends AppCompatActivity implements OnChartValueSelectedListener {
    private BarChart chart;
    private JSONArray jsonArray;
    float barWidth;
    float barSpace;
    float groupSpace;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_info);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_thumb);
        // A missing preference yields "[]", and text that cannot be parsed falls back to an empty
        // array, so the chart is built with no bars instead of failing.
        SharedPreferences pref = getSharedPreferences("PREFS_NAME", 0);
        String json_object = pref.getString("jsonobject", "[]");
        Log.v("hgfhjghj", json_object);
        try {
            jsonArray = new JSONArray(json_object);
            Log.v("ghvgbh", jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = new JSONArray();
        }

        // Of these three fields, only groupSpace is read later, where it is passed as the
        // bar-space argument of groupBars.
        barWidth = 0.14f;
        barSpace = 0.01f;
        groupSpace = 0.05f;

        chart = (BarChart) findViewById(R.id.barChart);
        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MyMarkerView mv = new MyMarkerView(this, R.layout.admin_custom_marker_view);
        chart.setMarkerView(mv);
        chart.setOnChartValueSelectedListener(this);

        chart.setPinchZoom(false);

        chart.setDescription(null);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);

        final int totalLength = jsonArray.length();
        final int lenght;
        lenght = totalLength / 2;
        final ArrayList<String> xVals = new ArrayList<>();
        // Adds one label per element from classs. An element without classs is skipped, which
        // shifts every later label one index to the left of its bars.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray.getJSONObject(i);
                xVals.add(jsonObject.getString("classs"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        final ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
        final ArrayList<BarEntry> yVals3 = new ArrayList<BarEntry>();

        // Entry x is the array index i, so bar group i lines up with label i. Counts arrive as
        // strings and must parse as integers. If a key is missing, getString throws and the
        // remaining sets get no entry for that index: for example, a missing trans leaves a boy
        // bar but no trans or girls bar.
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = jsonArray.getJSONObject(i);
                    yVals1.add(new BarEntry(i, Integer.parseInt(jsonObject.getString("boy"))));
                    yVals2.add(new BarEntry(i, Integer.parseInt(jsonObject.getString("trans"))));
                    yVals3.add(new BarEntry(i, Integer.parseInt(jsonObject.getString("girls"))));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        String groupLabel1 = "Boys";
        String groupLabel2 = "TransGender";
        String groupLabel3 = "Girls";
        BarDataSet barDataSet1 = new BarDataSet(yVals1, groupLabel1);
        barDataSet1.setColor(Color.rgb(124, 181, 236));

        BarDataSet barDataSet2 = new BarDataSet(yVals2, groupLabel2);
        barDataSet2.setColor(Color.rgb(144, 237, 125));

        BarDataSet barDataSet3 = new BarDataSet(yVals3, groupLabel3);
        barDataSet3.setColor(Color.rgb(67, 67, 72));

        BarData data = new BarData(barDataSet1, barDataSet2, barDataSet3);
        data.setBarWidth(0.2f);

        // The arguments are groupBars(fromX, groupSpace, barSpace). With a bar width of 0.2, each
        // group is 3 × (0.2 + 0.05) + 0.25 = 1.0 wide, so group i spans i to i + 1, starting at 0.
        data.groupBars(0, 0.25f, groupSpace);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setCenterAxisLabels(true);
        xAxis.setGranularity(1f);
        xAxis.setTextSize(12f);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(data.getXMax() + 1);
        IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Returns an empty label outside the index range. The IndexAxisValueFormatter set
                // further down replaces this formatter.
                return (value >= 0 && value <= xVals.size() - 1) ? xVals.get((int) value) : "";
            }
        };
        xAxis.setValueFormatter(xAxisFormatter);
        chart.setData(data);

        data.setValueFormatter(new LargeValueFormatter());

        // set data
        chart.setData(data);

        chart.getBarData().setBarWidth(0.2f);

        // restrict the x-axis range
        chart.getXAxis().setAxisMinimum(0);
        // The maximum of 1 set here is overwritten by setAxisMaximum(jsonArray.length()) below,
        // which is the value in effect when the animation draws the chart.
        chart.getXAxis().setAxisMaximum(1);
        // Grouping again with the same numbers keeps the bar positions worked out above: group
        // width 1.0 from x = 0.
        chart.groupBars(0, 0.25f, 0.05f);
        ((BarData) chart.getData()).setHighlightEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.invalidate();


        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYOffset(20f);
        l.setXOffset(0f);
        l.setYEntrySpace(0f);
        l.setTextSize(8f);


        xAxis = chart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);

        xAxis.setCenterAxisLabels(true);
        // With n classes the axis runs from 0 to n, matching n groups of width 1. For example, 4
        // classes give the range 0 to 4 with group 3 at 3 to 4, and centered labels fall in the
        // middle of each group.
        xAxis.setAxisMaximum(jsonArray.length());
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setLabelRotationAngle(-90);
        // The final formatter shows xVals.get(i) for index i, in place of the anonymous formatter
        // above.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));
        // Asks for one label per class, matching the number of groups.
        chart.getXAxis().setLabelCount(jsonArray.length());

        YAxis rightAxis = chart.getAxisRight();

        rightAxis.setEnabled(false);

        chart.getAxisRight().setEnabled(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(false);
        // Leaves 25% headroom above the tallest bar, and the axis bottom is fixed at zero.
        leftAxis.setSpaceTop(25f);
        leftAxis.setAxisMinimum(0f);


        chart.animateX(1000);
        chart.animateY(1000);


        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentInfo.this, StudentInfoList.class);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            }
        });
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentInfo.this, ManagementHome.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Only logs the entry. Highlighting was turned off on the bar data above.
        Log.i("Activity", "Selected: " + e.toString());
    }

    @Override
    public void onNothingSelected() {
        Log.i("Activity", "Nothing selected.");
    }

    @Override
    public void onBackPressed() {
        // The same cleared-task restart as the back image, so the system Back key lands on
        // ManagementHome.
        Intent intent = new Intent(this, ManagementHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
