/*
 * Feeds a list of Custom_Remark objects to an Android list view. Count, item and id come straight
 * from the caller's list, which is held by reference. getView builds one row that shows the
 * remark's type and category and splits its date into day, month name and year.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

public class CustomRemarkAdaptor extends BaseAdapter
{
    Activity activity;
    private Activity context;
    private ArrayList<Custom_Remark> alCustom;


    /**
     * Stores the list by reference. It must not be null, because getCount calls size on it.
     */
    public CustomRemarkAdaptor(Activity context, ArrayList<Custom_Remark> alCustom)
    {
        this.context = context;
        this.alCustom = alCustom;

    }


    public int getCount()
    {

        return alCustom.size();
    }


    public Object getItem(int i)
    {

        return alCustom.get(i);
    }


    public long getItemId(int i)
    {

        // The position doubles as the row id, so ids change if the list is reordered.
        return i;
    }


    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Inflating with a null parent returns the layout's own root view, so the attach flag has
        // no effect. A new row is inflated on each call.
        View listViewItem = context.getLayoutInflater().inflate(R.layout.list_remark_row, null, true);

        TextView tvday = (TextView) listViewItem.findViewById(R.id.tv_day);
        TextView tvmonth = (TextView) listViewItem.findViewById(R.id.tvMonth);
        TextView tvyear = (TextView) listViewItem.findViewById(R.id.tvYear);

        TextView tvtype = (TextView) listViewItem.findViewById(R.id.tvtype);
        TextView tvcategary = (TextView) listViewItem.findViewById(R.id.tvcategary);
        // The date must hold at least three dash-separated parts. A null date, or one with fewer
        // parts, throws when it is split or indexed.
        String datesd= alCustom.get(position).getDate();
        tvtype.setText("Type : "+ alCustom.get(position).getType());
        tvcategary.setText("Categary : "+ alCustom.get(position).getCategary());
        String[] items1 = datesd.split("-");
        String d1 = items1[0];
        String m1 = items1[1];
        String y1 = items1[2];
        // The third part goes to the day view and the first to the year view, which fits a
        // year-first date: "2019-03-14" shows 14, Mar and 2019.
        tvday.setText(y1);
        tvyear.setText(d1);

        // Only the two-digit codes "01" to "12" match. A month such as "3" or "13" leaves the
        // month view with whatever text the layout gives it.
        if (m1.equals("01")) {
            tvmonth.setText("Jan");
        }else if (m1.equals("02")) {
            tvmonth.setText("Feb");
        }else if (m1.equals("03")) {
            tvmonth.setText("Mar");
        }else if (m1.equals("04")) {
            tvmonth.setText("Apr");
        }else if (m1.equals("05")) {
            tvmonth.setText("May");
        }else if (m1.equals("06")) {
            tvmonth.setText("Jun");
        }else if (m1.equals("07")) {
            tvmonth.setText("Jul");
        }else if (m1.equals("08")) {
            tvmonth.setText("Aug");
        }else if (m1.equals("09")) {
            tvmonth.setText("Sep");
        }else if (m1.equals("10")) {
            tvmonth.setText("Oct");
        }else if (m1.equals("11")) {
            tvmonth.setText("Nov");
        }else if (m1.equals("12")) {
            tvmonth.setText("Dec");
        }
        return listViewItem;
    }


}
