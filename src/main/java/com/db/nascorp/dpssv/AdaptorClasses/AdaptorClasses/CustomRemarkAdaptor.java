/*
 * Lists remarks from Custom_Remark entries: for each position getView inflates list_remark_row,
 * prints the type and category after fixed labels, and splits the entry's getDate value into three
 * parts for the day, month and year views. The middle part is turned into a three-letter English
 * month name by a chain of string comparisons.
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

public class CustomRemarkAdaptor extends BaseAdapter {
    private Activity context;
    Activity activity;
    private ArrayList<Custom_Remark> alCustom;
    public CustomRemarkAdaptor(Activity context, ArrayList<Custom_Remark> alCustom){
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        View listViewItem = layoutInflater.inflate(R.layout.list_remark_row,null,true);

        TextView tvday = listViewItem.findViewById(R.id.tv_day);
        TextView tvmonth = listViewItem.findViewById(R.id.tvMonth);
        TextView tvyear = listViewItem.findViewById(R.id.tvYear);
        TextView tvtype = listViewItem.findViewById(R.id.tvtype);
        TextView tvcategary = listViewItem.findViewById(R.id.tvcategary);

        // Reads the date field set through setDate; the separate dates field set through setDates
        // is not used here.
        String datesd = alCustom.get(position).getDate();

        tvtype.setText("Type : "  +alCustom.get(position).getType());

        tvcategary.setText("Categary : " + alCustom.get(position).getCategary());



        // The value must have at least three parts separated by "-", or the index reads below
        // throw ArrayIndexOutOfBoundsException; a null date throws NullPointerException at split.
        String[] items1 = datesd.split("-");
        String d1=items1[0];
        String m1=items1[1];
        String y1=items1[2];

        tvday.setText(y1);
        tvyear.setText(d1);

        // Only two-digit, zero-padded months match: "05" gives "May", while "5" or "13" matches no
        // branch and the month view keeps whatever text the layout gives it.
        if(m1.equals("01")){
            tvmonth.setText("Jan");
        }else if(m1.equals("02")){
            tvmonth.setText("Feb");
        }else if(m1.equals("03")){
            tvmonth.setText("Mar");
        }else if(m1.equals("04")){
            tvmonth.setText("Apr");
        }else if(m1.equals("05")){
            tvmonth.setText("May");
        }else if(m1.equals("06")){
            tvmonth.setText("Jun");
        }else if(m1.equals("07")){
            tvmonth.setText("Jul");
        }else if(m1.equals("08")){
            tvmonth.setText("Aug");
        }else if(m1.equals("09")){
            tvmonth.setText("Sep");
        }else if(m1.equals("10")){
            tvmonth.setText("Oct");
        }else if(m1.equals("11")){
            tvmonth.setText("Nov");
        }else if(m1.equals("12")){
            tvmonth.setText("Dec");
        }


        return listViewItem;
    }
}
