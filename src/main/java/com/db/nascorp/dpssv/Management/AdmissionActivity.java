/*
 * Draws an admissions dashboard from JSON kept in the PREFS_NAME preferences under "jsonobject",
 * using MPAndroidChart. The admChart part becomes a bar chart and the soiChart part a pie chart,
 * both built in onCreate. The parse step fills the jsonX, jsony, jsonObject and arrpie fields that
 * the chart code reads afterwards, so the stored JSON must contain both parts. Tapping the
 * thumbnail opens AdmissionList, while the back arrow and the back key restart ManagementHome in a
 * cleared task.
 */
package com.db.nascorp.dpssv.Management;

import android.content.Context;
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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdmissionActivity extends AppCompatActivity {
    private PieChart pieChart;
    private JSONArray arrpie;
    ImageView imgBack;

    float barWidth;
    float barSpace;
    float groupSpace;
    private ArrayList<String> xVals;
    private BarChart chart;

    private JSONObject jsonobj;
    private PieDataSet dataSet;
    private JSONArray jsony;
    private JSONObject jsonObject;
    private JSONArray jsonX;
    private JSONArray jbcolors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_thumb);
        imgBack = (ImageView) findViewById(R.id.img_back);
        // Both keys read as null when absent. The parsing below expects "jsonobject" to hold
        // soiChart.data, an array of objects with name and y, and admChart with xAxis labels, data
        // values and a title.
        SharedPreferences pref = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        String json_object = pref.getString("jsonobject", null);

        String jbcolor = pref.getString("colors", null);

        try {
            // A JSONException at any step skips the rest of this block and leaves the later fields
            // unset; it is only printed.
            jsonobj = new JSONObject(json_object);
            JSONObject jsonpie = jsonobj.getJSONObject("soiChart");
            arrpie = jsonpie.getJSONArray("data");

            jbcolors = new JSONArray(jbcolor);

            jsonObject = jsonobj.getJSONObject("admChart");
            jsonX = jsonObject.getJSONArray("xAxis");
            jsony = jsonObject.getJSONArray("data");


            Log.v("fhghgh", jsonobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdmissionActivity.this, ManagementHome.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            }
        });

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdmissionActivity.this, AdmissionList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        chart = (BarChart) findViewById(R.id.chart);

        pieChart = (PieChart) findViewById(R.id.chartpie);


        ArrayList<BarEntry> entries = new ArrayList<>();
        // Bar i sits at x = i, with a height parsed as an int from the i-th data string. For
        // example, data ["12","30"] gives bars (0,12) and (1,30).
        for (int i = 0; i < jsony.length(); i++) {
            try {
                entries.add(new BarEntry(i, Integer.parseInt(jsony.getString(i))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The right axis is hidden, so only the left axis shows the value scale.
        chart.getAxisRight().setEnabled(false);
        chart.getAxisRight().setDrawZeroLine(true);

        chart.getXAxis().setDrawGridLines(false);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisRight().setDrawGridLines(false);


        BarDataSet bardataset = null;
        try {
            // The title becomes the data set's legend label, and the bar color is a fixed RGB
            // value.
            bardataset = new BarDataSet(entries, jsonObject.getString("title"));
            bardataset.setColor(Color.rgb(124, 181, 236));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<String> labels = new ArrayList<>();
        // labels[i] names the bar at x = i, so xAxis and data must be in the same order. With
        // xAxis ["A","B"], the bar (0,12) is labelled A.
        for (int i = 0; i < jsonX.length(); i++) {
            try {
                labels.add(jsonX.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        BarData data = new BarData(bardataset);


        chart.setData(data); // set the data and list of lables into chart


        // set a custom value formatter
        XAxis xAxis = chart.getXAxis();

        // Asks for about four x-axis labels. The index formatter turns each drawn x value into the
        // label at that index and shows an empty label for an index outside the list.
        chart.getXAxis().setLabelCount(4);

        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));

        chart.setDrawBorders(true);

        chart.setDrawGridBackground(true);
        chart.setDescription(null);


        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYOffset(20f);
        l.setXOffset(0f);
        l.setYEntrySpace(0f);
        l.setTextSize(10f);
        // Both animations start together: the bars grow vertically over 1000 ms and sweep in
        // horizontally over 500 ms.
        chart.animateY(1000);
        chart.animateX(500);

        ArrayList<PieEntry> yvalues = new ArrayList<>();
        // Each soiChart entry becomes one slice. y is parsed as a float for the slice size, and
        // name is the slice label. The pie draws each slice as its share of the total of all y
        // values.
        for (int i = 0; i < arrpie.length(); i++) {
            try {
                JSONObject jsonObject = arrpie.getJSONObject(i);
                yvalues.add(new PieEntry(Float.parseFloat(jsonObject.getString("y")), jsonObject.getString("name")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // This local variable shadows the dataSet field of the same name; the code below
        // configures the local one.
        PieDataSet dataSet = new PieDataSet(yvalues, "");
        PieData datas = new PieData();
        datas.addDataSet(dataSet);


        int colorBlack = Color.parseColor("#282828");
        pieChart.setEntryLabelColor(colorBlack);

        pieChart.setDescription(null);


        pieChart.setDrawHoleEnabled(true);

        pieChart.setTransparentCircleRadius(10.0f);
        datas.setValueTextColor(Color.BLACK);
        List<LegendEntry> entriesg = new ArrayList<>();

        // The legend is rebuilt from the slice names. setCustom makes the chart use this list
        // instead of the entries it would derive from the data set.
        for (int j = 0; j < arrpie.length(); j++) {
            try {
                LegendEntry entry = new LegendEntry();
                JSONObject jsonObject = arrpie.getJSONObject(j);
                entry.label = jsonObject.getString("name");
                entriesg.add(entry);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Six fixed colors. MPAndroidChart picks a slice's color by its index modulo the list
        // size, so a seventh slice reuses the first color.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#FAA18E"));
        colors.add(Color.parseColor("#8AF0E0"));
        colors.add(Color.parseColor("#AAD4F9"));
        colors.add(Color.parseColor("#D8F19F"));
        colors.add(Color.parseColor("#FCBCFC"));
        colors.add(Color.parseColor("#DAD5DA"));
        Legend l2 = pieChart.getLegend();
        l2.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l2.setXEntrySpace(0f);
        l2.setYEntrySpace(0f);
        l2.setForm(Legend.LegendForm.SQUARE);
        l2.setTextColor(Color.WHITE);
        l2.setTextSize(0f);

        l2.setCustom(entriesg);

        // The hole takes 20 percent of the pie radius. The transparent circle, set earlier to 10
        // percent, lies inside it.
        pieChart.setHoleRadius(20f);
        dataSet.setColors(colors);

        dataSet.setValueTextColor(Color.BLACK);

        // setData followed by invalidate redraws the pie immediately; the bar chart redraws
        // through its animations.
        pieChart.setData(datas);
        pieChart.invalidate();

        // These calls act on the same BarData object the bar chart already holds, so the text
        // settings still apply when it draws.
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.BLACK);


    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, ManagementHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
