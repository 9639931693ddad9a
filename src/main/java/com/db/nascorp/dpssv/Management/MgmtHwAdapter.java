/*
 * Reuses CalenAdapter's month grid but passes it an empty event list and keeps its own
 * MgmtCollection items. The two hooks, showDay and getPositionList, look up those items by exact
 * date string, so item dates must use the same text form as the dates the grid passes.
 */
package com.db.nascorp.dpssv.Management;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.db.nascorp.dpssv.Student.CalenAdapter;
import com.db.nascorp.dpssv.Student.CalenCollection;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * The month grid of the school's homework for the admin (MgmtHomework), CalenAdapter's grid: a day
 * with homework shows how many were given. Tapping a day lists its homework with class, subject and
 * last date.
 */
class MgmtHwAdapter extends CalenAdapter {
    private ArrayList<MgmtCollection> date_collection_arr;

    public MgmtHwAdapter(Activity context, GregorianCalendar monthCalendar, ArrayList<MgmtCollection> date_collection_arr) {
        // CalenAdapter gets no events of its own, so every homework mark comes from showDay below.
        super(context, monthCalendar, new ArrayList<CalenCollection>());
        this.date_collection_arr = date_collection_arr;
    }

    /**
     * A linear scan with an exact string match. It runs for each day cell drawn and again on a
     * tap, so its cost grows with cells times items. An item with a null date throws.
     */
    private ArrayList<MgmtCollection> homeworkOn(String date) {
        ArrayList<MgmtCollection> list = new ArrayList<MgmtCollection>();
        for (MgmtCollection item : date_collection_arr) {
            if (item.date.equals(date)) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    protected void showDay(View v, TextView tvEvent, String date) {
        int count = homeworkOn(date).size();
        // Days without homework are left untouched here, so they keep whatever CalenAdapter set.
        // For example, three items on the same date show "3 HW".
        if (count > 0) {
            tvEvent.setText(count + " HW");
            v.setBackgroundColor(Color.parseColor("#fcbbbb"));
        }
    }

    /** Shows the homework given on the day ("yyyy-MM-dd") in a dialog, or says there is none. */
    @Override
    public void getPositionList(String date, final Activity act) {
        ArrayList<String> lines = new ArrayList<String>();
        for (MgmtCollection item : homeworkOn(date)) {
            StringBuilder line = new StringBuilder();
            // Class, section and subject are each optional, and a section appears only after a
            // class, joined by a dash. For example, class 5, section A and subject Maths give "5-A
            // Maths (type): name". Type and name are appended even when null.
            if (item.classe != null) {
                line.append(item.classe);
                if (item.sections != null) {
                    line.append("-").append(item.sections);
                }
                line.append(" ");
            }
            if (item.subject != null) {
                line.append(item.subject).append(" ");
            }
            line.append("(").append(item.type).append("): ").append(item.name);
            if (item.description != null) {
                line.append("\n").append(item.description);
            }
            line.append("\nLast date: ").append(item.lastSubmitDate);
            lines.add(line.toString());
        }
        showDayList(act, date, lines, "No homework on this date", null);
    }
}
