/*
 * Reads the attendance marks and totals cached in SharedPreferences and shows the totals as one
 * line per key. The marks are drawn on a month grid from an anonymous CalenAdapter whose showDay
 * looks each day up in AttendanceCollection's static list. cal_month is shared with the adapter,
 * so the previous and next buttons move it in place and refreshCalendar rebuilds the days.
 * Navigation stops at the months held in SPUser "stdate" and "endate".
 */
package com.db.nascorp.dpssv.Student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The student's attendance: the totals, and a month grid (CalenAdapter's) in which each marked day shows its mark
 * (PREFS "jsonobject" = [{dates, types}], "jsontotal" = the totals, both from StudentHome).
 */
public class StudentAttendance extends AppCompatActivity {
    /**
     * The same object the adapter holds; changing its month here changes what the adapter's
     * refreshDays builds.
     */
    public GregorianCalendar cal_month;
    private CalenAdapter att_adapter;
    private TextView tv_month, tv_total;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attendance);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_total = (TextView) findViewById(R.id.tv_total);

        SharedPreferences settings = getSharedPreferences("PREFS_NAME", 0);
        // A static list, rebuilt on every onCreate so marks from an earlier visit are not kept.
        AttendanceCollection.date_collection_arr = new ArrayList<AttendanceCollection>();
        try {
            // A missing entry parses as an empty array, which leaves every cell unmarked.
            JSONArray jsonArray = new JSONArray(settings.getString("jsonobject", "[]"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // "dates" is required, so an entry without it throws, and the catch then skips the
                // remaining marks and the totals; a missing "types" becomes an empty string, which
                // falls to the last branch of showDay.
                AttendanceCollection.date_collection_arr.add(
                        new AttendanceCollection(jsonObject.getString("dates"), jsonObject.optString("types")));
            }
            JSONObject jsontotal = new JSONObject(settings.getString("jsontotal", "{}"));
            StringBuilder totals = new StringBuilder();
            Iterator<String> keys = jsontotal.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each key becomes its own "key : value" line; a newline is added only before the
                // second and later lines.
                totals.append(totals.length() == 0 ? "" : "\n").append(key).append(" : ").append(jsontotal.getString(key));
            }
            tv_total.setText(totals.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
        cal_month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        // The base class gets an empty event list; the marks come only from the overridden
        // showDay.
        att_adapter = new CalenAdapter(this, cal_month, new ArrayList<CalenCollection>()) {
            // a marked day shows its mark
            @Override
            protected void showDay(View v, TextView tvEvent, String date) {
                for (AttendanceCollection day : AttendanceCollection.date_collection_arr) {
                    if (day.date.equals(date)) {
                        tvEvent.setText(day.types);
                        // The matches are exact and case-sensitive; any other mark, including an
                        // empty one, gets the third background.
                        if (day.types.equals("Present")) {
                            v.setBackgroundColor(Color.parseColor("#81C784"));
                        } else if (day.types.equals("Absent")) {
                            v.setBackgroundColor(Color.parseColor("#ea6060"));
                        } else {
                            v.setBackgroundColor(Color.parseColor("#FFB74D"));
                        }
                        break;
                    }
                }
            }
        };
        tv_month.setText(DateFormat.format("MMMM yyyy", cal_month));

        ImageButton previous = (ImageButton) findViewById(R.id.ib_prev);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value splits with the year first and then a 1-based month; MONTH is 0-based,
                // hence the -1. With a year part Y and a month part 4, the button stops once the
                // grid shows April of Y.
                String[] parts = SPUser.getValue(StudentAttendance.this, "stdate").split("-");
                if (cal_month.get(GregorianCalendar.MONTH) == Integer.parseInt(parts[1]) - 1
                        && cal_month.get(GregorianCalendar.YEAR) == Integer.parseInt(parts[0])) {
                    Toast.makeText(StudentAttendance.this, "Attendance is available for current session only.", Toast.LENGTH_SHORT).show();
                } else {
                    // add rolls the year when needed: MONTH 0 minus one becomes MONTH 11 of the
                    // previous year.
                    cal_month.add(GregorianCalendar.MONTH, -1);
                    refreshCalendar();
                }
            }
        });
        ImageButton next = (ImageButton) findViewById(R.id.Ib_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same check against "endate" blocks moves past that month.
                String[] parts = SPUser.getValue(StudentAttendance.this, "endate").split("-");
                if (cal_month.get(GregorianCalendar.MONTH) == Integer.parseInt(parts[1]) - 1
                        && cal_month.get(GregorianCalendar.YEAR) == Integer.parseInt(parts[0])) {
                    Toast.makeText(StudentAttendance.this, "Attendance is available for current session only.", Toast.LENGTH_SHORT).show();
                } else {
                    cal_month.add(GregorianCalendar.MONTH, 1);
                    refreshCalendar();
                }
            }
        });

        GridView gridview = (GridView) findViewById(R.id.gv_calendar);
        gridview.setAdapter(att_adapter);
    }

    public void refreshCalendar() {
        // The days must be rebuilt before notifying; notifying alone would redraw the old month's
        // cells.
        att_adapter.refreshDays();
        att_adapter.notifyDataSetChanged();
        tv_month.setText(DateFormat.format("MMMM yyyy", cal_month));
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(StudentAttendance.this, StudentHome.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
