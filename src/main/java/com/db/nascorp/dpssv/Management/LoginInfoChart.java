/*
 * Reads two JSON arrays saved in the "PREFS_NAME" preferences and draws each one as a two-line
 * chart. Web counts go in the "Computer" series and mobile counts in the "Mobile" series, plotted
 * against each element's date. Both charts are built the same way: style the chart, collect date
 * labels in array order, build one entry per element with x equal to its index, then attach an
 * index-based label formatter and the data. The back arrow and the system back key both restart
 * ManagementHome on a cleared task, while the thumbnail opens LoginInfo on top of this screen.
 */
package com.db.nascorp.dpssv.Management;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.db.nascorp.dpssv.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfoChart extends AppCompatActivity {
    private ArrayList<SInfo_pojo > alCustom = new ArrayList<>();
    private ImageView imgBack;
/**
 * Parsed from "array_first", where each element is expected to hold "date", "web" and "mobile"; it
 * feeds the first chart.
 */
private JSONArray jsonArrayf;
/**
 * Parsed from "array_second" with the same element shape; it feeds the second chart.
 */
private JSONArray jsonArrays;
    SInfo_pojo sInfo_pojo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_info_chart);
        RelativeLayout relativeLayout=(RelativeLayout)findViewById(R.id.rl_thumb);
        imgBack = (ImageView) findViewById(R.id.img_back);
        // NEW_TASK with CLEAR_TASK empties the back stack, so ManagementHome becomes the only
        // activity and back from there does not return here.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginInfoChart.this, ManagementHome.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        // Opens LoginInfo without flags, so this screen stays underneath and back returns to it.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(LoginInfoChart.this,LoginInfo.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        // Mode 0 is MODE_PRIVATE. A missing key falls back to "[]", which parses to an empty array
        // and leaves that chart with no entries.
        SharedPreferences pref = getSharedPreferences("PREFS_NAME", 0);
        String arra_one = pref.getString("array_first", "[]");
        String arra_two= pref.getString("array_second", "[]");
        // Both arrays are parsed in one try block. If the first string fails, the second is never
        // parsed and both fall back to empty arrays below. If only the second fails, the first is
        // kept.
        try {
            jsonArrayf = new JSONArray(arra_one);
            jsonArrays = new JSONArray(arra_two);

        } catch (JSONException e) {
            e.printStackTrace();
            if (jsonArrayf == null) jsonArrayf = new JSONArray();
            if (jsonArrays == null) jsonArrays = new JSONArray();
        }
/*----------------------------------------------------Chart-1------------------------------------------------------------------------------------------------------------  */
        LineChart lineChart1 = (LineChart) findViewById(R.id.chart);
        lineChart1.setDrawGridBackground(false);
        lineChart1.setVerticalFadingEdgeEnabled(false);
        Legend l = lineChart1.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        lineChart1.setDescription(null);

        lineChart1.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // The right axis is turned off, so only the left axis carries the scale.
        YAxis rightYAxis = lineChart1.getAxisRight();
        rightYAxis.setEnabled(false);

        lineChart1.setDrawGridBackground(false);
        lineChart1.setDrawBorders(false);
        lineChart1.getAxisLeft().setEnabled(true);
        lineChart1.getAxisRight().setDrawAxisLine(true);
        lineChart1.getAxisRight().setDrawGridLines(false);
        lineChart1.getXAxis().setDrawAxisLine(false);
        lineChart1.getXAxis().setDrawGridLines(false);

        // Labels are added in the same order as the entries below, so label i names the points at
        // x = i. This holds only while every element yields both a date and its counts, since a
        // skipped element shifts every later label.
        final ArrayList<String> xVals = new ArrayList<>();
            for (int i = 0; i < jsonArrayf.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArrayf.getJSONObject(i);
                    String tard = jsonObject.getString("date");
                    xVals.add(tard);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<Entry> yVals2 = new ArrayList<>();

            for (int i = 0; i <jsonArrayf.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArrayf.getJSONObject(i);
                    // The loop index becomes the x value, e.g. the third element gets x = 2.0,
                    // which IndexAxisValueFormatter turns back into xVals.get(2).
                    float someX = (int)i;
                    // The counts arrive as strings and are parsed to whole numbers; BarEntry is
                    // used here only as an Entry carrying x and y.
                    yVals1.add(new BarEntry(someX,(int)Integer.parseInt(jsonObject.getString("web"))));
                    yVals2.add(new BarEntry(someX,(int)Integer.parseInt(jsonObject.getString("mobile"))));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        // No colour is set on this series, so it keeps the chart's default line colour, while set2
        // is drawn in dark grey.
        LineDataSet set1 = new LineDataSet(yVals1, "Computer");
        set1.setLineWidth(2.5f);
        set1.setCircleSize(4.5f);
        set1.setHighLightColor(Color.rgb(124, 181, 236));
        set1.setDrawValues(true);
        // create a dataset and give it a type
        LineDataSet set2 = new LineDataSet(yVals2, "Mobile");
        set2.setLineWidth(2.5f);
        set2.setCircleSize(4.5f);
        set2.setHighLightColor(Color.rgb(67, 67, 72));
        set2.setColor(Color.rgb(67, 67, 72));
        set2.setCircleColor(Color.rgb(67, 67, 72));
        set2.setDrawValues(true);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        dataSets.add(set1);
        dataSets.add(set2);
        // The formatter maps each x value to the label at that index in xVals, so the axis shows
        // dates instead of 0, 1, 2.
        lineChart1.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xVals));
        LineData data = new LineData(dataSets);
        lineChart1.animateX(1000);
        lineChart1.setData(data);
/*----------------------------------------------------------------Chart -2-----------------------------------------------------------------------*/
        LineChart lineChart2 = (LineChart) findViewById(R.id.chart_student);
        lineChart2.setDrawGridBackground(false);
        lineChart2.setVerticalFadingEdgeEnabled(false);
        Legend l1 = lineChart2.getLegend();
        l1.setForm(Legend.LegendForm.SQUARE);

        lineChart2.setDescription(null);

        lineChart2.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis rightYAxisb= lineChart2.getAxisRight();
        rightYAxisb.setEnabled(false);
        lineChart2.setDrawGridBackground(false);
        lineChart2.setDrawBorders(false);
        lineChart2.getAxisLeft().setEnabled(true);
        lineChart2.getAxisRight().setDrawAxisLine(true);
        lineChart2.getAxisRight().setDrawGridLines(false);
        lineChart2.getXAxis().setDrawAxisLine(false);
        lineChart2.getXAxis().setDrawGridLines(false);

        final ArrayList<String> xValsb = new ArrayList<>();
            for (int i = 0; i <jsonArrays.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArrays.getJSONObject(i);
                    String cou = jsonObject.getString("date");
                        xValsb.add(cou);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                }

        ArrayList<Entry> yVals1b = new ArrayList<>();
        ArrayList<Entry> yVals2b = new ArrayList<>();

            // Uses the same index-to-x mapping as the first chart, so label i in xValsb matches
            // the points at x = i.
            for (int i = 0; i < jsonArrays.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArrays.getJSONObject(i);
                    float someX = (int)i;
                    yVals1b.add(new BarEntry(someX,(int)Integer.parseInt(jsonObject.getString("web"))));
                    yVals2b.add(new BarEntry(someX,(int)Integer.parseInt(jsonObject.getString("mobile"))));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        LineDataSet set1b = new LineDataSet(yVals1b, "Computer");
        set1b.setLineWidth(2.5f);
        set1b.setCircleSize(4.5f);
        set1b.setHighLightColor(Color.rgb(124, 181, 236));
        set1b.setDrawValues(true);
        // create a dataset and give it a type
        LineDataSet set2b = new LineDataSet(yVals2b, "Mobile");
        set2b.setLineWidth(2.5f);
        set2b.setCircleSize(4.5f);
        set2b.setHighLightColor(Color.rgb(67, 67, 72));
        set2b.setColor(Color.rgb(67, 67, 72));
        set2b.setCircleColor(Color.rgb(67, 67, 72));
        set2b.setDrawValues(true);

// create a data object with the datasets
        ArrayList<ILineDataSet> dataSetsb = new ArrayList<>();

        dataSetsb.add(set1b);
        dataSetsb.add(set2b);

        lineChart2.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xValsb));
        LineData datab = new LineData(dataSetsb);
        // set data
        lineChart2.animateX(1000);
        lineChart2.setData(datab);

    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(LoginInfoChart.this, ManagementHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
