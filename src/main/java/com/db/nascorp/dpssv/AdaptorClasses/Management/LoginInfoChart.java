/*
 * Shows two line charts of login counts per date, each built from a JSON array that an earlier
 * screen saved in shared preferences under "array_first" and "array_second". For every array
 * element the "date" string becomes an x-axis label, and the "web" and "mobile" values become one
 * point each in a "Computer" and a "Mobile" series at the element's index. Both charts use the
 * same styling and build steps, so a change to one block usually has to be repeated in the other.
 * The back arrow and the system back key both restart ManagementHome in a cleared task, and the
 * thumbnail opens LoginInfo on top of this screen.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Management;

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
    ImageView imgBack;

    private ArrayList<SInfo_pojo> alCustom = new ArrayList<>();
    SInfo_pojo sInfo_pojo;
    /**
     * These are fields, not locals, so the catch block below can test which arrays were parsed
     * before the failure and replace only the missing ones.
     */
    private JSONArray jsonArrayf,jsonArrays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_info_chart);

        RelativeLayout relativeLayout=(RelativeLayout)findViewById(R.id.rl_thumb);

        imgBack=(ImageView)findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginInfoChart.this,ManagementHome.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });
        //user thumbnail
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No flags are set here, so pressing back in LoginInfo returns to this chart
                // screen.
                Intent intent=new Intent(LoginInfoChart.this,LoginInfo.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });

        //shared preference for jsonarray
        SharedPreferences pref = getSharedPreferences("PREFS_NAME", 0);
        // The default "[]" makes a missing key parse as an empty array, so the charts are built
        // with no entries instead of failing.
        String arra_one = pref.getString("array_first", "[]");
        String arra_two = pref.getString("array_second", "[]");
        try {
            jsonArrayf = new JSONArray(arra_one);
            jsonArrays = new JSONArray(arra_two);
        } catch (JSONException e) {
            e.printStackTrace();
            // If the first parse throws, the second never runs, so both fields are null here and
            // both charts end up empty; if only the second throws, the first chart keeps its data.
            if (jsonArrayf == null) jsonArrayf = new JSONArray();
            if (jsonArrays == null) jsonArrays = new JSONArray();
        }
      //chart populating with jsonarray
        LineChart mchart=(LineChart)findViewById(R.id.chart);
        mchart.setDrawGridBackground(false);
        mchart.setVerticalFadingEdgeEnabled(false);

        Legend l = mchart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        mchart.setDescription(null);
        mchart. getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis rightYAxis = mchart.getAxisRight();
        rightYAxis.setEnabled(false);
        mchart.setDrawGridBackground(false);
        mchart.setDrawBorders(false);
        mchart.getAxisLeft().setEnabled(true);
        mchart.getAxisRight().setDrawAxisLine(true);
        mchart.getAxisRight().setDrawGridLines(false);
        mchart.getXAxis().setDrawAxisLine(false);
        mchart.getXAxis().setDrawGridLines(false);


        ArrayList<String> xVals = new ArrayList<String>();
        // Label i must belong to element i, because IndexAxisValueFormatter looks up each x-axis
        // label by the entry's x index.
        for (int i = 0; i < jsonArrayf.length(); i++) {
            try {
                JSONObject jsonObject = jsonArrayf.getJSONObject(i);
                xVals.add(jsonObject.getString("date"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // web and mobile login counts per date
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        for (int i = 0; i < jsonArrayf.length(); i++) {
            try {
                JSONObject jsonObject = jsonArrayf.getJSONObject(i);
                // Counts are read as strings and parsed to int. For example, element 0
                // {"date":"a","web":"12","mobile":"5"} gives the points (0,12) and (0,5) under the
                // label "a". BarEntry objects serve only as plain x/y points inside the line data
                // sets.
                yVals1.add(new BarEntry(i, Integer.parseInt(jsonObject.getString("web"))));
                yVals2.add(new BarEntry(i, Integer.parseInt(jsonObject.getString("mobile"))));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // set1 keeps the library's default line and circle colour, and only its highlight colour
        // is set. set2 below is fully dark grey, so the two series can be told apart.
        LineDataSet set1 = new LineDataSet(yVals1, "Computer");

        set1.setLineWidth(2.5f);
        set1.setCircleSize(4.5f);
        set1.setHighLightColor(Color.rgb(124, 181, 236));
        set1.setDrawValues(true);

        LineDataSet set2 = new LineDataSet(yVals2, "Mobile");
        set2.setLineWidth(2.5f);
        set2.setCircleSize(4.5f);
        set2.setHighLightColor(Color.rgb(67, 67, 72));
        set2.setColor(Color.rgb(67, 67, 72));
        set2.setCircleColor(Color.rgb(67, 67, 72));
        set2.setDrawValues(true);
        // create a data object with the data sets


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2);

        // The formatter turns the float x index of each point back into its date label from xVals.
        mchart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xVals));

        LineData data = new LineData(dataSets);

        // set data
        mchart.animateX(1000);
        // Both series go into one LineData, so they share the x axis and the left y axis, which is
        // the only enabled y axis.
        mchart. setData(data);

//student
        LineChart mchartb=(LineChart)findViewById(R.id.chart_student);
        // The second chart repeats every step above for the array stored under "array_second",
        // using the same series names, widths and colours.
        mchartb.setDrawGridBackground(false);
        mchartb.setVerticalFadingEdgeEnabled(false);

        Legend lb = mchartb.getLegend();
        lb.setForm(Legend.LegendForm.SQUARE);
        mchartb.setDescription(null);
        mchartb. getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis rightYAxisb = mchartb.getAxisRight();
        rightYAxisb.setEnabled(false);
        mchartb.setDrawGridBackground(false);
        mchartb.setDrawBorders(false);
        mchartb.getAxisLeft().setEnabled(true);
        mchartb.getAxisRight().setDrawAxisLine(true);
        mchartb.getAxisRight().setDrawGridLines(false);
        mchartb.getXAxis().setDrawAxisLine(false);
        mchartb.getXAxis().setDrawGridLines(false);

        ArrayList<String> xValsb = new ArrayList<String>();
        for (int i = 0; i < jsonArrays.length(); i++)
        {
            try
            {
                JSONObject jsonObject = jsonArrays.getJSONObject(i);
                xValsb.add(jsonObject.getString("date"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // web and mobile login counts per date
        ArrayList<Entry> yVals1b = new ArrayList<Entry>();
        ArrayList<Entry> yVals2b = new ArrayList<Entry>();

        for (int i = 0; i < jsonArrays.length(); i++)
        {
            try {
                JSONObject jsonObject = jsonArrays.getJSONObject(i);
                yVals1b.add(new BarEntry(i, Integer.parseInt(jsonObject.getString("web"))));
                yVals2b.add(new BarEntry(i, Integer.parseInt(jsonObject.getString("mobile"))));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LineDataSet set1b = new LineDataSet(yVals1b, "Computer");

        set1b.setLineWidth(2.5f);
        set1b.setCircleSize(4.5f);
        set1b.setHighLightColor(Color.rgb(124, 181, 236));
        set1b.setDrawValues(true);

        LineDataSet set2b = new LineDataSet(yVals2b, "Mobile");
        set2b.setLineWidth(2.5f);
        set2b.setCircleSize(4.5f);
        set2b.setHighLightColor(Color.rgb(67, 67, 72));
        set2b.setColor(Color.rgb(67, 67, 72));
        set2b.setCircleColor(Color.rgb(67, 67, 72));
        set2b.setDrawValues(true);
        // create a data object with the data sets


        ArrayList<ILineDataSet> dataSetsb = new ArrayList<>();
        dataSetsb.add(set1b); // add the datasets
        dataSetsb.add(set2b);

        mchartb.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xValsb));

        LineData datab = new LineData(dataSetsb);

        // set data
        mchartb.animateX(1000);
        mchartb. setData(datab);
    }

    @Override
    public void onBackPressed() {
        // super is not called. The task is cleared and ManagementHome is started fresh, so this
        // screen does not stay on the back stack.
        Intent intent = new Intent(LoginInfoChart.this, ManagementHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }
}
