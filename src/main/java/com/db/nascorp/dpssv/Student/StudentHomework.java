/*
 * Shows a month calendar of dated items read from JSON text stored in SharedPreferences. onCreate
 * parses the "informatives" array and rewrites each entry's date from dd-MM-yyyy to yyyy-MM-dd. It
 * then stores every entry in the static HomeCollection.date_collection_arr, which HwAdapter
 * receives together with cal_month. The previous and next buttons move cal_month by one month, but
 * never past the months of the stored "stdate" and "endate". After each move, refreshCalendar
 * makes the adapter rebuild its days. A tap on the grid looks up that cell's date string in
 * HwAdapter.day_string and passes it to the adapter's getPositionList.
 */
package com.db.nascorp.dpssv.Student;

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

public class StudentHomework extends AppCompatActivity {
    /**
     * cal_month is the displayed month; it is changed in place, and the same object is held by
     * hwAdapter, so the adapter sees every change.
     */
    public GregorianCalendar cal_month, cal_month_copy;
    private HwAdapter hwAdapter;
    private TextView tv_month;
    ImageView imgBack;
    JSONArray jball;
    JSONObject jsonobj;
    private String str_names,str_att,str_subject,str_lastlgn,str_type,str_desc;
    private Date oneWayTripDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_homework);
        // Mode 0 is MODE_PRIVATE; the cached text is read under "jsonarrays" with null as the
        // default.
        SharedPreferences pref = getSharedPreferences("PREFS_NAME", 0);
        String json_object = pref.getString("jsonarrays",null);
        Log.v("ffdhfhsd",json_object);
        // If the stored text fails to parse or has no "informatives" array, jball becomes empty
        // and the loop below adds nothing.
        try {
            jsonobj = new JSONObject(json_object);
            jball=jsonobj.getJSONArray("informatives");
        } catch (JSONException e) {
            e.printStackTrace();
            jball = new JSONArray();
        }
        Log.v("fgghfh",jball.toString());

        imgBack= (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(StudentHomework.this, StudentHome.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_right);
            }
        });
        // The static list is replaced on each onCreate so entries from an earlier visit do not
        // pile up.
        HomeCollection.date_collection_arr = new ArrayList<HomeCollection>();
        /**************add the data to the array to filter**************/
        for (int i = 0; i < jball.length(); i++) {
            try {
                JSONObject jsonObject = jball.optJSONObject(i);
                // Reset for every entry so that a key missing here does not carry over the
                // previous entry's value.
                str_names = str_att = str_subject = str_lastlgn = str_type = str_desc = "";
                SimpleDateFormat output= new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat input = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    // SimpleDateFormat is lenient by default, so a day of 32 rolls into the next
                    // month instead of failing; text that cannot be parsed at all skips the entry
                    // through continue.
                    oneWayTripDate = input.parse(jsonObject.getString("date"));
                    Log.v("gvhhbh",oneWayTripDate.toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                    continue;
                }
                String str_date = output.format(oneWayTripDate);
                if (jsonObject.has("name")){
                    str_names=jsonObject.getString("name");
                }
                if (jsonObject.has("attachment")){
                    // Stored as the attachment object's JSON text; if "attachment" is not an
                    // object, getJSONObject throws and the outer catch drops the whole entry.
                    str_att=jsonObject.getJSONObject("attachment").toString();
                }
                if (jsonObject.has("subject")){
                    str_subject=jsonObject.getString("subject");
                }
                if (jsonObject.has("lastSubmitDate")){
                    str_lastlgn=jsonObject.getString("lastSubmitDate");
                }
                if (jsonObject.has("type")){
                    str_type=jsonObject.getString("type");
                }
                if (jsonObject.has("description")){
                    str_desc=jsonObject.getString("description");
                }

                HomeCollection.date_collection_arr.add(
                        new HomeCollection(str_date,  str_names, str_att, str_subject, str_lastlgn,str_type,str_desc));
                Log.v("dategdgdfsd",str_desc+str_date);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The calendar starts at the current month; the clone is taken before any navigation
        // changes cal_month.
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
        cal_month_copy = (GregorianCalendar) cal_month.clone();
        hwAdapter = new HwAdapter(this, cal_month, HomeCollection.date_collection_arr);

        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_month.setText(DateFormat.format("MMMM yyyy", cal_month));
        ImageButton previous = (ImageButton) findViewById(R.id.ib_prev);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stDate= SPUser.getValue(StudentHomework.this,"stdate");
                // The stored value is read as year first and month second, so a month part of "04"
                // gives 4 - 1 = 3, which matches Calendar's zero-based April.
                String[] items = stDate.split("-");
                String month = items[1];
                String year = items[0];

                // Once the displayed month equals the start month, going back is refused with a
                // toast instead of moving.
                if (cal_month.get(GregorianCalendar.MONTH) == Integer.parseInt(month) -1
                        && cal_month.get(GregorianCalendar.YEAR) == Integer.parseInt(year)) {
                    Toast.makeText(StudentHomework.this, "Event Detail is available for current session only.",Toast.LENGTH_SHORT).show();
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
                String stDate= SPUser.getValue(StudentHomework.this,"endate");
                String[] items = stDate.split("-");
                String month = items[1];
                String year = items[0];

                // The same check against the end month stops forward navigation.
                if (cal_month.get(GregorianCalendar.MONTH) == Integer.parseInt(month) -1
                        && cal_month.get(GregorianCalendar.YEAR) == Integer.parseInt(year)) {
                    Toast.makeText(StudentHomework.this, "Event Detail is available for current session only.",Toast.LENGTH_SHORT).show();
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
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // day_string is a static list indexed by grid position, so it must match the cells
                // the adapter is currently showing.
                String selectedGridDate = HwAdapter.day_string
                        .get(position);
                ((HwAdapter) parent.getAdapter()).getPositionList(selectedGridDate,
                        StudentHomework.this);
            }

        });

    }
    protected void setNextMonth() {
        // In the last month (11) the calendar rolls over to month 0 of the next year on day 1.
        // Otherwise the day is set to 1 before the month is incremented, so that day 31 moved into
        // a 30-day month does not roll past the target month.
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1),
                    cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(GregorianCalendar.DAY_OF_MONTH, 1);
            cal_month.set(GregorianCalendar.MONTH,
                    cal_month.get(GregorianCalendar.MONTH) + 1);
        }

    }
    protected void setPreviousMonth() {
        // Mirrors setNextMonth: from month 0 it goes to month 11 of the previous year, and
        // otherwise it sets day 1 before decrementing so the month cannot overflow.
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
    public void refreshCalendar() {
        // The days are rebuilt from cal_month before the grid is notified, otherwise it would
        // redraw the old month's cells.
        hwAdapter.refreshDays();
        hwAdapter.notifyDataSetChanged();
        tv_month.setText(DateFormat.format("MMMM yyyy", cal_month));
    }
    @Override
    public void onBackPressed() {
        Intent in = new Intent(StudentHomework.this, StudentHome.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
    }
}
