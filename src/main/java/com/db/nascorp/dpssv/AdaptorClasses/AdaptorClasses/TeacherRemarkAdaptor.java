/*
 * Fills a list of remarks from Custom_Remark items, inflating a new teacher_remark_row for every
 * position. Each row shows the student name, a category line, a class-section line and the remark
 * date split into day, month name and year.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

public class TeacherRemarkAdaptor extends BaseAdapter {
    private Activity context;
    private ArrayList<Custom_Remark> alCustom;
    Activity activity;

    public TeacherRemarkAdaptor(Activity context, ArrayList<Custom_Remark> alCustom) {
        this.context = context;
        this.alCustom = alCustom;
    }

    @Override
    public int getCount() {
        return alCustom.size();
    }

    @Override
    public Object getItem(int i) {
        return alCustom.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.teacher_remark_row, null, true);

        TextView tvday = listViewItem.findViewById(R.id.tv_day);
        TextView tvmonth = listViewItem.findViewById(R.id.tvMonth);
        TextView tvyear = listViewItem.findViewById(R.id.tvYear);
        // The names are crossed with the ids: tvtype is bound to tvclass and shows the name, while
        // tvclass is bound to tvtype and shows the class-section line.
        TextView tvtype = listViewItem.findViewById(R.id.tvclass);
        TextView tvcategary = listViewItem.findViewById(R.id.tvcategary);
        TextView tvclass = listViewItem.findViewById(R.id.tvtype);


        String datesd = alCustom.get(position).getDate();
        tvtype.setText(alCustom.get(position).getSName());
        tvcategary.setText("Category : " + alCustom.get(position).getCategary());
        // For class 5 and section B this reads Class-Sec : 5-B; a null part prints as the text
        // null.
        tvclass.setText("Class-Sec : " + alCustom.get(position).getClasse() + "-" + alCustom.get(position).getSection());


        // Same date rule as the circular list: the first part goes to the year view and the third
        // to the day view, so YYYY-07-DD gives DD, Jul and YYYY; fewer than three parts or a null
        // date throws.
        String[] items1 = datesd.split("-");
        String d1 = items1[0];
        String m1 = items1[1];
        String y1 = items1[2];
        tvday.setText(y1);
        tvyear.setText(d1);

        // A month string outside 01 to 12 leaves the month view unchanged.
        if (m1.equals("01")) {
            tvmonth.setText("Jan");
        } else if (m1.equals("02")) {
            tvmonth.setText("Feb");
        } else if (m1.equals("03")) {
            tvmonth.setText("Mar");
        } else if (m1.equals("04")) {
            tvmonth.setText("Apr");
        } else if (m1.equals("05")) {
            tvmonth.setText("May");
        } else if (m1.equals("06")) {
            tvmonth.setText("Jun");
        } else if (m1.equals("07")) {
            tvmonth.setText("Jul");
        } else if (m1.equals("08")) {
            tvmonth.setText("Aug");
        } else if (m1.equals("09")) {
            tvmonth.setText("Sep");
        } else if (m1.equals("10")) {
            tvmonth.setText("Oct");
        } else if (m1.equals("11")) {
            tvmonth.setText("Nov");
        } else if (m1.equals("12")) {
            tvmonth.setText("Dec");
        }

        return listViewItem;
    }
}
