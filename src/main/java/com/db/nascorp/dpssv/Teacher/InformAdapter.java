/*
 * Keeps its own InformCollection list and hands the base grid an empty event list, so only the
 * overrides see the homework. homeworkOn collects every item of one day and feeds both the cell
 * marking and the tap dialog. The dialog shows those items through its own inline adapter, one row
 * per homework.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.Student.CalenAdapter;
import com.db.nascorp.dpssv.Student.CalenCollection;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * The month grid of InformativeFrag (CalenAdapter's grid): the days with homework marked.
 * getPositionList shows the homework given on a day.
 */
public class InformAdapter extends CalenAdapter {
    private ArrayList<InformCollection> date_collection_arr;

    public InformAdapter(Activity context, GregorianCalendar monthCalendar, ArrayList<InformCollection> date_collection_arr) {
        super(context, monthCalendar, new ArrayList<CalenCollection>());
        this.date_collection_arr = date_collection_arr;
    }

    @Override
    protected void showDay(View v, TextView tvEvent, String date) {
        // A day with homework is only coloured; tvEvent is left blank, unlike the other calendar
        // grids.
        if (!homeworkOn(date).isEmpty()) {
            v.setBackgroundColor(Color.parseColor("#81C784"));
        }
    }

    private ArrayList<InformCollection> homeworkOn(String day) {
        ArrayList<InformCollection> list = new ArrayList<>();
        // A null list is treated as empty, so neither the grid nor a tap fails when no homework
        // was given.
        if (date_collection_arr != null) {
            for (InformCollection item : date_collection_arr) {
                // This is an exact string match, so item dates must use the grid's "yyyy-MM-dd"
                // form.
                if (item.date.equals(day)) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /** Shows the homework given on the day, or says there is none. */
    @Override
    public void getPositionList(String date, final Activity act) {
        // A fresh list is built on each tap; the dialog shows a snapshot and does not follow later
        // changes to date_collection_arr.
        final ArrayList<InformCollection> list = homeworkOn(date);
        if (list.isEmpty()) {
            Toast.makeText(act, "No homework on this date", Toast.LENGTH_SHORT).show();
            return;
        }
        final Dialog dialog = new Dialog(act);
        dialog.setContentView(R.layout.inform_dialog);
        TextView tvDay = (TextView) dialog.findViewById(R.id.tv_day);
        ListView listInform = (ListView) dialog.findViewById(R.id.list_inform);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        String[] d = date.split("-");
        // Reorders the grid's year-month-day parts to day-month-year for the title, keeping the
        // zero padding.
        tvDay.setText(d[2] + "-" + d[1] + "-" + d[0]);
        listInform.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int i) {
                return list.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                View row = act.getLayoutInflater().inflate(R.layout.inform_row, null, true);
                // A missing or empty lastSubmitDate leaves the last-date line blank instead of
                // showing the label alone; the other fields are shown as stored.
                InformCollection item = list.get(i);
                ((TextView) row.findViewById(R.id.tv_title)).setText("Title : " + item.name);
                ((TextView) row.findViewById(R.id.tv_subject)).setText("Subject : " + item.subject + "/" + item.type);
                ((TextView) row.findViewById(R.id.tv_class)).setText("Class-Sec : " + item.aClass + "-" + item.section);
                ((TextView) row.findViewById(R.id.tv_desc)).setText(item.description);
                ((TextView) row.findViewById(R.id.tv_lastdate)).setText(item.lastSubmitDate == null || item.lastSubmitDate.isEmpty() ? "" : "Last Date : " + item.lastSubmitDate);
                return row;
            }
        });
        // The OK button only dismisses the dialog; nothing else is done on close.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
