/*
 * Shows homework and informative entries on a month calendar grid. onCreate reads a cached JSON
 * object from shared preferences, converts each entry of its "informatives" array into a
 * MgmtCollection and fills the shared static list, then gives that list and the current month to
 * MgmtHwAdapter. The previous and next buttons move cal_month within the session start and end
 * months stored in SPUser, and refreshCalendar makes the adapter rebuild its days. Tapping a cell
 * passes that cell's date to the adapter's getPositionList.
 */
package com.db.nascorp.dpssv.Management;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MgmtHomework extends AppCompatActivity {
    private MgmtHwAdapter hwAdapter;
    private TextView tv_month;
    /**
     * cal_month is the month on display; the adapter receives this object and the month buttons
     * change it in place.
     */
    public GregorianCalendar cal_month, cal_month_copy;
    ImageView imgBack;
    JSONObject jsonobj;
    JSONArray jball;
    private String str_subject, str_att, str_desc, str_class, str_section;
    /**
     * Shared across loop iterations; it holds the most recently parsed entry date.
     */
    private Date oneWayTripDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mgmt_homework);
        SharedPreferences pref = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        // The cached value must be a JSON object holding an "informatives" array; if parsing
        // fails, the exception is only printed and jball stays null.
        String json_object = pref.getString("array_first", null);
        Log.v("ffdhfhsd", json_object);
        try {
            jsonobj = new JSONObject(json_object);
            jball = jsonobj.getJSONArray("informatives");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("fgghfh", jball.toString());
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MgmtHomework.this, ManagementHome.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        // Replaced before filling, so entries from an earlier visit do not remain in the shared
        // list.
        MgmtCollection.date_collection_arr = new ArrayList<>();
        for (int i = 0; i < jball.length(); i++) {
            try {
                // optional values must not carry over from the previous entry
                str_att = null;
                str_subject = null;
                str_desc = null;
                str_class = null;
                str_section = null;
                JSONObject jsonObject = jball.optJSONObject(i);
                // Dates arrive as day-month-year and are stored as year-month-day; for example,
                // "05-03-2024" becomes "2024-03-05".
                SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");

                SimpleDateFormat input = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    oneWayTripDate = input.parse(jsonObject.getString("date")); // parse input
                    Log.v("gvhhbh", oneWayTripDate.toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Log.v("datewised", output.format(oneWayTripDate));
                String str_date = output.format(oneWayTripDate);
                Log.v("datewised1", output.format(oneWayTripDate));
                // The keys name, lastSubmitDate and type are required: getString throws when one
                // is missing, and the catch below then skips the whole entry.
                String str_names = jsonObject.getString("name");
                Log.v("datewised2", output.format(oneWayTripDate));
                if (jsonObject.has("attachment")) {
                    str_att = jsonObject.getJSONObject("attachment").toString();
                }
                Log.v("datewised3", output.format(oneWayTripDate));
                if (jsonObject.has("subject")) {
                    str_subject = jsonObject.getString("subject");
                }
                Log.v("datewised4", output.format(oneWayTripDate));
                String str_lastlgn = jsonObject.getString("lastSubmitDate");
                String str_type = jsonObject.getString("type");
                if (jsonObject.has("description")) {
                    str_desc = jsonObject.getString("description");
                }
                if (jsonObject.has("class")) {
                    str_class = jsonObject.getString("class");
                }
                if (jsonObject.has("section")) {
                    str_section = jsonObject.getString("section");
                }
                Log.v("datewised5", output.format(oneWayTripDate));
                // The order follows the constructor, so the attachment goes third and the
                // description seventh.
                MgmtCollection.date_collection_arr.add(new MgmtCollection(str_date, str_names, str_att, str_subject, str_lastlgn, str_type,
                        str_desc, str_class, str_section));
                Log.v("datesd", output.format(oneWayTripDate));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
        cal_month_copy = (GregorianCalendar) cal_month.clone();


        // The adapter keeps working from cal_month, which is why refreshCalendar only needs to
        // rebuild days after the month changes.
        hwAdapter = new MgmtHwAdapter(this, cal_month, MgmtCollection.date_collection_arr);

        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));


        ImageButton previous = (ImageButton) findViewById(R.id.ib_prev);

        previous.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The session start is stored as year-month-day text, so index 0 is the year and
                // index 1 the month. For example, "2023-04-01" gives month 4, which matches the
                // calendar's zero-based MONTH value 3, so moving back stops at April 2023.
                String string_date = SPUser.getValue(MgmtHomework.this, "stdate");
                String[] separated = string_date.split("-");
                String stnmonth = separated[1];
                String stnyear = separated[0];
                if (cal_month.get(GregorianCalendar.MONTH) == Integer.parseInt(stnmonth) - 1 && cal_month.get(GregorianCalendar.YEAR) == Integer.parseInt(stnyear)) {
                    Toast.makeText(MgmtHomework.this, "Event Detail is available for current session only.", Toast.LENGTH_SHORT).show();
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
                // Same check against the session end date, so moving forward stops at the end
                // month.
                String string_date = SPUser.getValue(MgmtHomework.this, "endate");
                String[] separated = string_date.split("-");
                String stnmonth = separated[1];
                String stnyear = separated[0];
                if (cal_month.get(GregorianCalendar.MONTH) == Integer.parseInt(stnmonth) - 1 && cal_month.get(GregorianCalendar.YEAR) == Integer.parseInt(stnyear)) {
                    Toast.makeText(MgmtHomework.this, "Event Detail is available for current session only.", Toast.LENGTH_SHORT).show();
                } else {
                    setNextMonth();
                    refreshCalendar();
                }
            }
        });

        GridView gridview = (GridView) findViewById(R.id.gv_calendar);
        gridview.setAdapter(hwAdapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Reads the date string for the tapped cell from the adapter's static day_string
                // list by grid position.
                String selectedGridDate = MgmtHwAdapter.day_string
                        .get(position);
                ((MgmtHwAdapter) parent.getAdapter()).getPositionList(
                        selectedGridDate, MgmtHomework.this);

            }
        });
    }

    /**
     * When the month is December, which has the maximum MONTH value of 11, it jumps to day 1 of
     * January next year; for example, December 2023 becomes 1 January 2024. Otherwise add moves
     * one month and clamps the day, so 31 January becomes the last day of February.
     */
    protected void setNextMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            cal_month.set(
                    (cal_month.get(GregorianCalendar.YEAR) + 1),
                    cal_month.getActualMinimum(GregorianCalendar.MONTH),
                    1);
        } else {
            cal_month.add(GregorianCalendar.MONTH, 1);
        }

    }

    /**
     * Mirror of setNextMonth: January goes to 1 December of the previous year, and any other month
     * steps back by one with the day clamped.
     */
    protected void setPreviousMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1),
                    cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.add(GregorianCalendar.MONTH, -1);
        }

    }

    /**
     * refreshDays must run before notifyDataSetChanged so the grid redraws with the new month's
     * cells; the title is then reformatted, for example as "March 2024".
     */
    public void refreshCalendar() {

        hwAdapter.refreshDays();
        hwAdapter.notifyDataSetChanged();
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
    }

    /**
     * Restarts ManagementHome as a cleared task instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, ManagementHome.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
