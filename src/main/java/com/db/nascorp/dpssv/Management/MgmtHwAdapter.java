package com.db.nascorp.dpssv.Management;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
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
 * The month grid of the school's homework for the admin (MgmtHomework). Each cell is a day
 * ("yyyy-MM-dd" in day_string, by grid position), weeks starting on Sunday; a day with homework
 * shows how many were given. Tapping a day lists its homework with class, subject and last date.
 */
class MgmtHwAdapter extends BaseAdapter {
    public static List<String> day_string;

    private Activity context;
    private GregorianCalendar month;
    private ArrayList<MgmtCollection> date_collection_arr;
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public MgmtHwAdapter(Activity context, GregorianCalendar monthCalendar, ArrayList<MgmtCollection> date_collection_arr) {
        this.context = context;
        this.month = monthCalendar;
        this.date_collection_arr = date_collection_arr;
        MgmtHwAdapter.day_string = new ArrayList<String>();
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
        tvDate.setText(String.valueOf(Integer.parseInt(parts[2])));
        if (Integer.parseInt(parts[1]) != month.get(GregorianCalendar.MONTH) + 1) {
            tvDate.setTextColor(Color.parseColor("#A9A9A9"));
        }
        if (date.equals(df.format(new GregorianCalendar().getTime()))) {
            tvDate.setTextColor(Color.parseColor("#2196F3"));
        }
        int count = homeworkOn(date).size();
        if (count > 0) {
            tvEvent.setText(count + " HW");
            v.setBackgroundColor(Color.parseColor("#fcbbbb"));
        }
        return v;
    }

    private ArrayList<MgmtCollection> homeworkOn(String date) {
        ArrayList<MgmtCollection> list = new ArrayList<MgmtCollection>();
        for (MgmtCollection item : date_collection_arr) {
            if (item.date.equals(date)) {
                list.add(item);
            }
        }
        return list;
    }

    /** Fills day_string with the weeks that cover the shown month. */
    public void refreshDays() {
        day_string.clear();
        GregorianCalendar first = (GregorianCalendar) month.clone();
        first.set(GregorianCalendar.DAY_OF_MONTH, 1);
        int lead = first.get(GregorianCalendar.DAY_OF_WEEK) - GregorianCalendar.SUNDAY;
        int days = first.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
        int cells = (lead + days + 6) / 7 * 7;
        first.add(GregorianCalendar.DATE, -lead);
        for (int n = 0; n < cells; n++) {
            day_string.add(df.format(first.getTime()));
            first.add(GregorianCalendar.DATE, 1);
        }
    }

    /** Shows the homework given on the day ("yyyy-MM-dd") in a dialog, or says there is none. */
    public void getPositionList(String date, final Activity act) {
        ArrayList<String> lines = new ArrayList<String>();
        for (MgmtCollection item : homeworkOn(date)) {
            StringBuilder line = new StringBuilder();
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
        if (lines.isEmpty()) {
            Toast.makeText(act, "No homework on this date", Toast.LENGTH_SHORT).show();
            return;
        }
        final Dialog dialog = new Dialog(act);
        dialog.setContentView(R.layout.dialog_day);
        ((TextView) dialog.findViewById(R.id.tv_day)).setText(date);
        ((ListView) dialog.findViewById(R.id.list_day)).setAdapter(new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, lines));
        ((ImageView) dialog.findViewById(R.id.img_cross)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
