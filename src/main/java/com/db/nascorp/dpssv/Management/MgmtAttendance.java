/*
 * Draws a pie chart of total attendance from the JSON cached in "PREFS_NAME" under "jsonobject".
 * The "a", "p" and "l" counts of its "total" object become Absent, Present and Leave slices.
 * onCreate parses the cache, sets up navigation to MgmtAttList and ManagementHome, then builds the
 * chart data and a custom three-entry legend. Two data sets are put on the chart in turn, and the
 * second setData call replaces the first, so only the totals are drawn.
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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MgmtAttendance extends AppCompatActivity {
    JSONObject jsonobj;
    RelativeLayout rlThumb;
    private LegendEntry entry;
    private static final String TAG = "RecyclerViewExample";
    private ArrayList<SInfo_pojo> alCustom=new ArrayList<SInfo_pojo>();
    SInfo_pojo sInfo_pojo;
    private ImageView imgBack;
    private JSONArray jarray;
    private JSONArray jbarray;
    /**
     * Starts as an empty object, so when the cache has no "total" the getString calls below end in
     * a JSONException rather than a null reference.
     */
    private JSONObject jbtotla = new JSONObject();
    PieChart pieChart ;
    PieData pieData ;
    ArrayList<PieEntry> entries ;
    ArrayList<String> PieEntryLabels ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mgmt_attendance);
        SharedPreferences pref = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        String json_object=pref.getString("jsonobject",null);
        try {
            // A missing "total" or malformed cache only prints the exception; jbtotla then keeps
            // its empty initial value.
            jsonobj=new JSONObject(json_object);
            jbtotla=jsonobj.getJSONObject("total");
            jarray=jsonobj.getJSONArray("sections");
            Log.v("fhghgh",jarray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rlThumb=(RelativeLayout)findViewById(R.id.rl_thumb);
        imgBack=(ImageView)findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MgmtAttendance.this,ManagementHome.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });
        rlThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // Opens the per-section list built from the same cached data, without clearing the
             // task.
             Intent intent=new Intent(MgmtAttendance.this,MgmtAttList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });
        JSONObject student1 = new JSONObject();
        try {
            student1.put("name", "Absent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject student2 = new JSONObject();
        try {
            student2.put("name", "Present");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject student3 = new JSONObject();
        try {
            student3.put("name", "Leave");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This array only supplies the three legend labels for the first data set, in Absent,
        // Present, Leave order.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(student1);
        jsonArray.put(student2);
        jsonArray.put(student3);
        Log.v("hgjhgkj",jsonArray.toString());
        pieChart = (PieChart) findViewById(R.id.chart1);
        entries = new ArrayList<>();
        Legend legend = pieChart.getLegend();
        PieDataSet pieDataSet = new PieDataSet(entries, "Total Fees");
        List<LegendEntry>entries= new ArrayList<LegendEntry>();
        try {
            for(int i =0; i<jsonArray.length();i++){
                LegendEntry entrys=new LegendEntry();
                JSONObject jsonObject=jsonArray.optJSONObject(i);

                entrys.label=jsonObject.getString("name");
                entries.add(entrys);
            }
            } catch (JSONException e) {
            e.printStackTrace();
        }
        legend.setCustom(entries);
        pieData= new PieData(pieDataSet);
        pieDataSet.setColors(ColorTemplate.MATERIAL_COLORS);

        pieChart.setData(pieData);
        pieChart.animateY(1000);
        ArrayList<PieEntry> yvalues = new ArrayList<PieEntry>();
        try {
            // Counts are stored as strings and must be decimal integers; for example "12" gives a
            // slice of 12. A missing key throws JSONException and skips the remaining adds, so a
            // missing "p" leaves only the Absent slice.
            yvalues .add(new PieEntry(Integer.parseInt(jbtotla.getString("a")), "Absent"));
            yvalues .add(new PieEntry(Integer.parseInt(jbtotla.getString("p")), "Present"));
            yvalues .add(new PieEntry(Integer.parseInt(jbtotla.getString("l")), "Leave"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("gfhghg",jbtotla.toString());
        //create the data set
        PieDataSet dataSet = new PieDataSet(yvalues , "");

        //create pie data object and add the dataset to it
        PieData datas = new PieData();
        datas.addDataSet(dataSet);
        int colorBlack = Color.parseColor("#282828");
        pieChart.setEntryLabelColor(colorBlack);
        pieChart.setDescription(null);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setTransparentCircleRadius(10f);
        datas.setValueTextColor(Color.BLACK);

        // The custom legend repeats the slice order so its labels line up with the first three
        // colors below.
        List<LegendEntry>entriesg= new ArrayList<LegendEntry>();
        LegendEntry entry=new LegendEntry();
        entry.label="Absent";
        entriesg.add(entry);
        entry=new LegendEntry();
        entry.label="Present";
        entriesg.add(entry);
        entry=new LegendEntry();
        entry.label="Leave";
        entriesg.add(entry);
        // Slices take colors in list order: Absent the first, Present the second, Leave the third.
        // The last two colors are not reached with three slices.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(Color.parseColor("#FAA18E"));
        colors.add(Color.parseColor("#8AF0E0"));
        colors.add(Color.parseColor("#AAD4F9"));
        colors.add(Color.parseColor("#D8F19F"));
        colors.add(Color.parseColor("#FCBCFC"));
        Legend l2 = pieChart.getLegend();

        l2.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l2.setXEntrySpace(0f);
        l2.setYEntrySpace(0f);
        l2.setForm(Legend.LegendForm.SQUARE);
        l2.setTextColor(Color.WHITE);
        l2.setTextSize(0f);
        l2.setCustom(entriesg);
        //Generate the chart

        pieChart.setHoleRadius(20f);
        dataSet.setColors(colors);
        dataSet.setValueTextColor(Color.BLACK);
        // This replaces the pieData set earlier; invalidate then redraws the chart with the
        // totals.
        pieChart.setData(datas);
        pieChart.invalidate();
    }


    /**
     * Back always goes to ManagementHome in a cleared task.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(MgmtAttendance.this,ManagementHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }

}
