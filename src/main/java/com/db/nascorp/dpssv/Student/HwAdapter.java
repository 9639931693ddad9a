/*
 * Reuses the base grid and dialog but keeps its own homework list. The base receives an empty
 * event list, so only the overridden showDay and getPositionList see any data. A day cell shows
 * the subject of the day's first homework. The tap dialog lists all of that day's homework, and
 * tapping a row opens its attachment in whichever app handles the built address.
 */
package com.db.nascorp.dpssv.Student;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.db.nascorp.dpssv.BaseClasses.SPUrl;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * The month grid of the student's homework (CalenAdapter's grid): a day with homework shows its
 * subject. Tapping a day lists its homework; tapping one that has an attachment opens the
 * attachment on the server.
 */
public class HwAdapter extends CalenAdapter {
    private ArrayList<HomeCollection> date_collection_arr;

    public HwAdapter(Activity context, GregorianCalendar monthCalendar, ArrayList<HomeCollection> date_collection_arr) {
        // The empty list makes the base lookups find nothing; the homework lives in this class's
        // own field of the same name.
        super(context, monthCalendar, new ArrayList<CalenCollection>());
        this.date_collection_arr = date_collection_arr;
    }

    @Override
    protected void showDay(View v, TextView tvEvent, String date) {
        for (HomeCollection homework : date_collection_arr) {
            if (homework.date.equals(date)) {
                tvEvent.setText(homework.subject);
                v.setBackgroundColor(Color.parseColor("#fcbbbb"));
                break;
            }
        }
    }

    /** Shows the homework of the given day ("yyyy-MM-dd") in a dialog, or says there is none. */
    @Override
    public void getPositionList(String date, final Activity act) {
        // dayList is filled in step with rows, so a row's position in the dialog indexes the same
        // homework here.
        final ArrayList<HomeCollection> dayList = new ArrayList<HomeCollection>();
        ArrayList<String> rows = new ArrayList<String>();
        for (HomeCollection homework : date_collection_arr) {
            if (homework.date.equals(date)) {
                dayList.add(homework);
                rows.add(homework.subject + " : " + homework.name
                        + "\n" + homework.type
                        + "\n" + homework.description
                        + "\nLast date : " + homework.lastSubmitDate
                        + (homework.attachment != null && homework.attachment.length() > 0 ? "\nAttachment" : ""));
            }
        }
        showDayList(act, date, rows, "No homework on this date", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String attachment = dayList.get(position).attachment;
                // A row whose attachment is null or empty ignores the tap.
                if (attachment != null && attachment.length() > 0) {
                    // The host comes from SPUrl "burl", and the attachment value is appended
                    // unchanged as the key parameter.
                    String urls = "http://" + SPUrl.getValue(act, "burl") + "/file?key=" + attachment;
                    act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urls)));
                }
            }
        });
    }
}
