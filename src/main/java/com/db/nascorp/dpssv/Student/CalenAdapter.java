/*
 * Builds a Sunday-first month grid as a list of "yyyy-MM-dd" strings and draws each string as a
 * cell, with hooks that subclasses override. The constructor moves the caller's calendar to day 1
 * and fills the static day_string. Whenever that calendar object is moved, refreshDays must run
 * again, followed by notifyDataSetChanged. showDay decides how a cell is marked and
 * getPositionList builds the rows for a tapped day; showDayList draws the dialog they share.
 */
package com.db.nascorp.dpssv.Student;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.nascorp.dpssv.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The month grid of the school calendar (student, teacher and management calendars). Each cell is
 * a day ("yyyy-MM-dd" in day_string, by grid position), weeks starting on Sunday; a day with events
 * shows the first event's name, holidays in red. Tapping a day lists its events. The homework grids
 * (HwAdapter, MgmtHwAdapter) are this grid with homework in the days.
 */
public class CalenAdapter extends BaseAdapter {
    /**
     * Static, so every adapter instance reads and writes one list; constructing any new adapter
     * replaces it, and getCount and getView read whichever list is current.
     */
    public static List<String> day_string;

    private Activity context;
    /**
     * The same object the caller passed in: moving it from outside, as the attendance screen does,
     * changes which month refreshDays builds.
     */
    private GregorianCalendar month;
    private ArrayList<CalenCollection> date_collection_arr;
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public CalenAdapter(Activity context, GregorianCalendar monthCalendar, ArrayList<CalenCollection> date_collection_arr) {
        this.context = context;
        this.month = monthCalendar;
        this.date_collection_arr = date_collection_arr;
        CalenAdapter.day_string = new ArrayList<String>();
        // Day 1 means the grid and the month comparison in getView work from the month itself,
        // whatever day the caller's calendar held.
        month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        refreshDays();
    }

    @Override
    public int getCount() {
        return day_string.size();
    }

    @Override
    public Object getItem(int position) {
        return day_string.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = context.getLayoutInflater().inflate(R.layout.calendar_item, null, true);
        TextView tvDate = (TextView) v.findViewById(R.id.tv_date);
        TextView tvEvent = (TextView) v.findViewById(R.id.tv_event);

        String date = day_string.get(position);
        String[] parts = date.split("-");
        // The parts are year, month and day; the day part is parsed to drop its leading zero, so
        // "05" shows as 5.
        tvDate.setText(String.valueOf(Integer.parseInt(parts[2])));
        // MONTH is zero-based, so a month part of 3 matches MONTH 2; days shown from the
        // neighbouring months fail this test and are greyed.
        if (Integer.parseInt(parts[1]) != month.get(GregorianCalendar.MONTH) + 1) {
            tvDate.setTextColor(Color.parseColor("#A9A9A9"));
        }
        // Checked after the grey, so today keeps its highlight even when it falls in a
        // neighbouring month's cell.
        if (date.equals(df.format(new GregorianCalendar().getTime()))) {
            tvDate.setTextColor(Color.parseColor("#2196F3"));
        }
        showDay(v, tvEvent, date);
        return v;
    }

    /** Marks a day cell with what falls on that day: here the first event, holidays in red. */
    protected void showDay(View v, TextView tvEvent, String date) {
        // Only the first matching event is shown in the cell; later events of the same day appear
        // only in the tap dialog.
        for (CalenCollection event : date_collection_arr) {
            if (event.date.equals(date)) {
                tvEvent.setText(event.event_name);
                // A day counts as a holiday when event_message is "true" in any case or exactly
                // "1"; any other value, including null, gets the other background.
                if ("true".equalsIgnoreCase(event.event_message) || "1".equals(event.event_message)) {
                    v.setBackgroundColor(Color.parseColor("#ea6060"));
                } else {
                    v.setBackgroundColor(Color.parseColor("#fcbbbb"));
                }
                break;
            }
        }
    }

    /** Fills day_string with the weeks that cover the shown month. */
    public void refreshDays() {
        day_string.clear();
        GregorianCalendar first = (GregorianCalendar) month.clone();
        first.set(GregorianCalendar.DAY_OF_MONTH, 1);
        // SUNDAY is 1, so lead is the number of days before the 1st in its week: 0 when the month
        // starts on Sunday, 6 when it starts on Saturday.
        int lead = first.get(GregorianCalendar.DAY_OF_WEEK) - GregorianCalendar.SUNDAY;
        int days = first.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
        // Rounds lead plus days up to whole weeks: a 31-day month starting on Wednesday gives lead
        // 3, and (3+31+6)/7 = 5 weeks, which is 35 cells.
        int cells = (lead + days + 6) / 7 * 7;
        // Steps back to the Sunday that opens the first week; working on the clone leaves the
        // shared calendar untouched.
        first.add(GregorianCalendar.DATE, -lead);
        for (int n = 0; n < cells; n++) {
            day_string.add(df.format(first.getTime()));
            first.add(GregorianCalendar.DATE, 1);
        }
    }

    /** Shows the events of the given day ("yyyy-MM-dd") in a dialog, or says there are none. */
    public void getPositionList(String date, final Activity act) {
        ArrayList<String> events = new ArrayList<String>();
        for (CalenCollection event : date_collection_arr) {
            if (event.date.equals(date)) {
                // Uses the same holiday rule as showDay, but flags the holiday in the row text
                // instead of with a background.
                boolean holiday = "true".equalsIgnoreCase(event.event_message) || "1".equals(event.event_message);
                events.add(event.event_name + (holiday ? " (Holiday)" : ""));
            }
        }
        // The null listener leaves event rows without a tap action.
        showDayList(act, date, events, "No event on this date", null);
    }

    /** Lists the rows of a day in a dialog (a tap on a row goes to onRowClick), or toasts empty when there are none. */
    protected void showDayList(Activity act, String date, List<String> rows, String empty, AdapterView.OnItemClickListener onRowClick) {
        if (rows.isEmpty()) {
            Toast.makeText(act, empty, Toast.LENGTH_SHORT).show();
            return;
        }
        final Dialog dialog = new Dialog(act);
        dialog.setContentView(R.layout.dialog_day);
        ((TextView) dialog.findViewById(R.id.tv_day)).setText(date);
        ListView listDay = (ListView) dialog.findViewById(R.id.list_day);
        listDay.setAdapter(new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, rows));
        listDay.setOnItemClickListener(onRowClick);
        ((ImageView) dialog.findViewById(R.id.img_cross)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
