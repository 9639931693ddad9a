/*
 * Turns Custom_Remark entries into list_download_row rows showing the title, the description and
 * the date split into day, month and year labels. Every call inflates a new row and ignores the
 * recycled view.
 */
package com.db.nascorp.dpssv.Student;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.nascorp.dpssv.AdaptorClasses.Custom_Remark;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.json.JSONObject;

class DownloadAdaptor extends BaseAdapter {
    Activity activity;
    private JSONObject jbobj;
    private String attatchment;
    private ArrayList<Custom_Remark> alCustom;
    private Activity context;
    public DownloadAdaptor(Activity context, ArrayList<Custom_Remark> alCustom) {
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.list_download_row, null, true);
        TextView tvday = listViewItem.findViewById(R.id.tv_day);
        TextView tvmonth = listViewItem.findViewById(R.id.tvMonth);
        TextView tvyear = listViewItem.findViewById(R.id.tvYear);
        TextView tvtype = listViewItem.findViewById(R.id.tvtype);
        TextView tvcategary = listViewItem.findViewById(R.id.tvcategary);
        ImageView img = listViewItem.findViewById(R.id.img_save);
        // The value must contain a comma with a hyphen before it; without either one, indexing [1]
        // below throws ArrayIndexOutOfBoundsException, and a null date throws
        // NullPointerException.
        String datesd=alCustom.get(position).getDates();
        tvtype.setText("Title : "+alCustom.get(position).getTitle());
        tvcategary.setText("Description : "+alCustom.get(position).getDesc());

        // date comes as "day-month,year"
        String[] elephantList = datesd.split(",");
        // For a value "a-b,c", splitting on the comma gives ["a-b", "c"], so d1 is "a-b" and m1 is
        // "c", the year part; any space after the comma stays in it.
        String d1=elephantList[0];
        String m1=elephantList[1];

        String[] items1 = d1.split("-");
        // Splitting "a-b" on the hyphen gives d2 "a", the day, and m2 "b", the month.
        String d2=items1[0];
        String m2=items1[1];

        tvday.setText(d2);
        tvyear.setText(m1);
        tvmonth.setText(m2);
        return listViewItem;

    }
}
