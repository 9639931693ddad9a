/*
 * Builds a month calendar of events from a JSON object cached in shared preferences. onCreate
 * takes the dates listed in allDates that also appear in events, keeps the first event of each as
 * a small object in arrayf, then copies those into the static CalenCollection.date_collection_arr
 * that is handed to CalenAdapter. cal_month holds the month on screen. The prev and next buttons
 * move it with setPreviousMonth and setNextMonth, stopping at the session start and end months
 * stored in SPUser, and refreshCalendar then redraws the grid and the title. Tapping a day passes
 * its date text to the adapter's getPositionList.
 */
package com.db.nascorp.dpssv.Teacher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.Student.CalenAdapter;
import com.db.nascorp.dpssv.Student.CalenCollection;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherCalendar extends AppCompatActivity {

    /**
     * cal_month is changed in place by the navigation methods; cal_month_copy is taken once at
     * start and is not changed by the code shown here.
     */
    public GregorianCalendar cal_month, cal_month_copy;
    private CalenAdapter cal_adapter;
    private TextView tv_month;
    private HashMap<String, String> map;
    private JSONArray arrayf,arrForB;
    JSONArray jball, jbfinal;
    JSONObject jsonobj;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_calendar);


        imgBack = (ImageView)findViewById(R.id.img_back);

        SharedPreferences settings = getSharedPreferences("PREFS_NAME", 0);
        // With the "{}" default there is no allDates array, so getJSONArray throws, the catch
        // runs, arrayf stays empty and the calendar shows no events.
        String json_object = settings.getString("jsonobject", "{}");
        arrayf = new JSONArray();
        try {
            jbfinal = new JSONArray();
            jsonobj = new JSONObject(json_object);
            jball = jsonobj.getJSONArray("allDates");
            JSONObject jbdates = jsonobj.getJSONObject("events");
            for(int i=0;i< jball.length();i++)
            {
                // The test searches the serialized events text rather than its keys; if a date
                // appears there without being a key, getJSONArray below throws and the catch ends
                // the whole loop, keeping the entries added so far.
                if(jbdates.toString().contains(jball.getString(i)))
                {
                    arrForB = new JSONArray();
                    map  = new HashMap<>();
                    // Only the first event of each date is kept; name, isHoliday and type must all
                    // be present, or the JSONException ends the loop.
                    JSONObject jbnew = jbdates.getJSONArray(jball.getString(i)).getJSONObject(0);
                    map.put("dates",jball.getString(i));
                    map.put("name", jbnew.getString("name"));
                    map.put("holiday",jbnew.getString("isHoliday"));
                    map.put("types",jbnew.getString("type"));
                    // Only dates, holiday and name are read back when CalenCollection is filled
                    // below.
                    JSONObject json1=new JSONObject(map);
                    arrayf.put(json1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("final_array", arrayf.toString());

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(TeacherCalendar.this, TeacherHome.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });


        // The static list is replaced on each onCreate, so events from an earlier visit do not
        // pile up.
        CalenCollection.date_collection_arr=new ArrayList<CalenCollection>();

        for(int i =0;i<arrayf.length();i++){

            // Each entry has its own try, so a malformed entry is skipped without dropping the
            // rest.
            try{
                JSONObject jsonObject = arrayf.optJSONObject(i);
                    CalenCollection.date_collection_arr.add( new CalenCollection( jsonObject.getString("dates"),jsonObject.getString("holiday"),jsonObject.getString("name")));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
        cal_month_copy = (GregorianCalendar) cal_month.clone();

        cal_adapter = new CalenAdapter(TeacherCalendar.this, cal_month, CalenCollection.date_collection_arr);

        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_month.setText(DateFormat.format("MMMM yyyy", cal_month));

        ImageButton previous = (ImageButton) findViewById(R.id.ib_prev);


        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // stdate is split on "-" with the year first and the month second; a month part of
                // "04" gives 4 - 1 = 3, matching Calendar's zero-based months, so the button stops
                // at the session's first month.
                String startDate = SPUser.getValue(TeacherCalendar.this, "stdate");
                String[] parts = startDate.split("-");
                String month = parts[1];
                String year = parts[0];

                if (cal_month.get(GregorianCalendar.MONTH) == Integer.parseInt(month) - 1 && cal_month.get(GregorianCalendar.YEAR) == Integer.parseInt(year) ) {
                    Toast.makeText(TeacherCalendar.this, "Event Detail is available for current session only.", Toast.LENGTH_SHORT).show();
                } else {
                    setPreviousMonth();
                    refreshCalendar();
                }

            }
        });

        ImageButton next = (ImageButton) findViewById(R.id.Ib_next);
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same check against endate, so moving forward stops at the session's last month.
                String endDate = SPUser.getValue(TeacherCalendar.this, "endate");
                String[] parts = endDate.split("-");
                String month = parts[1];
                String year = parts[0];

                if (cal_month.get(GregorianCalendar.MONTH) == Integer.parseInt(month) - 1 && cal_month.get(GregorianCalendar.YEAR) == Integer.parseInt(year)) {
                    Toast.makeText(TeacherCalendar.this, "Event Detail is available for current session only.", Toast.LENGTH_SHORT).show();
                } else {
                    setNextMonth();
                    refreshCalendar();
                }

            }
        });


        GridView gridview = (GridView) findViewById(R.id.gv_calendar);

        gridview.setAdapter(cal_adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // day_string is a static list on CalenAdapter indexed by grid position, so the
                // tapped cell's position gives its date text.
                String selectedGridDate = CalenAdapter.day_string
                        .get(position);

                ((CalenAdapter) parent.getAdapter()).getPositionList(
                        selectedGridDate, TeacherCalendar.this);

            }


        });

    }


    /**
     * In the last month of the year it moves to year + 1, the first month, day 1. Otherwise the
     * day is set to 1 first: day 31 moved into a 28-day month would roll 3 days into the month
     * after, skipping a month.
     */
    protected void setNextMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMaximum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1),
                    cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(GregorianCalendar.DAY_OF_MONTH, 1);
            cal_month.set(GregorianCalendar.MONTH,
                    cal_month.get(GregorianCalendar.MONTH) + 1);
        }

    }

    /**
     * Mirror of setNextMonth: the first month goes to year - 1 and the last month. The day is
     * reset to 1 for the same reason, so the lenient calendar cannot roll into the wrong month.
     */
    protected void setPreviousMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1),
                    cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(GregorianCalendar.DAY_OF_MONTH, 1);
            cal_month.set(GregorianCalendar.MONTH,
                    cal_month.get(GregorianCalendar.MONTH) - 1);
        }

    }

    /**
     * Call this after every change to cal_month so the grid and the month title match the new
     * month.
     */
    public void refreshCalendar() {

        cal_adapter.refreshDays();
        cal_adapter.notifyDataSetChanged();
        tv_month.setText(DateFormat.format("MMMM yyyy", cal_month));

    }

    @Override
    public void onBackPressed() {
        // Leaves for TeacherHome as a fresh task, the same as the back image.
        Intent i = new Intent(TeacherCalendar.this, TeacherHome.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }
}
