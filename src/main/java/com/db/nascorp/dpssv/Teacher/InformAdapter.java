package com.db.nascorp.dpssv.Teacher;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
 * The month grid of InformativeFrag: one cell per day ("yyyy-MM-dd" in day_string), whole weeks from
 * Sunday, the days of other months greyed, the days with homework marked. getPositionList shows the
 * homework given on a day.
 */
public class InformAdapter extends BaseAdapter {
    public static List<String> day_string;
    private Activity context;
    private GregorianCalendar month;
    private ArrayList<InformCollection> date_collection_arr;
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public InformAdapter(Activity context, GregorianCalendar monthCalendar, ArrayList<InformCollection> date_collection_arr) {
        this.context = context;
        this.month = monthCalendar;
        this.date_collection_arr = date_collection_arr;
        day_string = new ArrayList<>();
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
        LayoutInflater inflater = context.getLayoutInflater();
        View v = inflater.inflate(R.layout.inform_cal_item, null, true);
        TextView dayView = (TextView) v.findViewById(R.id.date);
        String day = day_string.get(position);
        dayView.setText(String.valueOf(Integer.parseInt(day.split("-")[2])));
        boolean inMonth = Integer.parseInt(day.split("-")[1]) == month.get(GregorianCalendar.MONTH) + 1;
        dayView.setTextColor(inMonth ? Color.BLACK : Color.LTGRAY);
        if (inMonth && !homeworkOn(day).isEmpty()) {
            dayView.setBackgroundColor(Color.parseColor("#81C784"));
        }
        return v;
    }

    /** Rebuilds the days of the shown month, padded to whole weeks. */
    public void refreshDays() {
        day_string.clear();
        GregorianCalendar first = (GregorianCalendar) month.clone();
        first.set(GregorianCalendar.DAY_OF_MONTH, 1);
        GregorianCalendar cell = (GregorianCalendar) first.clone();
        cell.add(GregorianCalendar.DAY_OF_MONTH, -(first.get(GregorianCalendar.DAY_OF_WEEK) - GregorianCalendar.SUNDAY));
        int cells = first.get(GregorianCalendar.DAY_OF_WEEK) - GregorianCalendar.SUNDAY + first.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
        cells = ((cells + 6) / 7) * 7;
        for (int i = 0; i < cells; i++) {
            day_string.add(df.format(cell.getTime()));
            cell.add(GregorianCalendar.DAY_OF_MONTH, 1);
        }
    }

    private ArrayList<InformCollection> homeworkOn(String day) {
        ArrayList<InformCollection> list = new ArrayList<>();
        if (date_collection_arr != null) {
            for (InformCollection item : date_collection_arr) {
                if (item.date.equals(day)) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /** Shows the homework given on the day, or says there is none. */
    public void getPositionList(String date, final Activity act) {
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
                InformCollection item = list.get(i);
                ((TextView) row.findViewById(R.id.tv_title)).setText("Title : " + item.name);
                ((TextView) row.findViewById(R.id.tv_subject)).setText("Subject : " + item.subject + "/" + item.type);
                ((TextView) row.findViewById(R.id.tv_class)).setText("Class-Sec : " + item.aClass + "-" + item.section);
                ((TextView) row.findViewById(R.id.tv_desc)).setText(item.description);
                ((TextView) row.findViewById(R.id.tv_lastdate)).setText(item.lastSubmitDate == null || item.lastSubmitDate.isEmpty() ? "" : "Last Date : " + item.lastSubmitDate);
                return row;
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
