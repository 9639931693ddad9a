/*
 * Adapts a list of CustomFee records to list_history_row rows, filling the balance, receipt
 * number, date and mode labels with fixed prefixes. The constructor keeps the given list itself,
 * so later changes to it appear once the list view redraws.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Student;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.CustomFee;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

class FeeHistoryAdaptor extends BaseAdapter {
    Activity activity;
    private ArrayList<CustomFee> alCustom;
    private Activity context;

    public FeeHistoryAdaptor(Activity context, ArrayList<CustomFee> alCustom) {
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
        // The position doubles as the id, so ids hold only while the list order is unchanged.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call and convertView is ignored, so no row view is
        // reused while scrolling.
        View listViewItem = inflater.inflate(R.layout.list_history_row, null, true);
        TextView tvBal = listViewItem.findViewById(R.id.tvBalance);
        TextView tvRno = listViewItem.findViewById(R.id.tvRno);
        TextView tvDate = listViewItem.findViewById(R.id.tvDate);
        TextView tvMode = listViewItem.findViewById(R.id.tvMode);

        tvBal.setText("Bal : "+alCustom.get(position).getBals());
        tvRno.setText("Receipt No. : "+alCustom.get(position).getRno());
        tvDate.setText("Date : "+alCustom.get(position).getDates());
        tvMode.setText("Mode : "+alCustom.get(position).getMode());
        return  listViewItem;

    }
}
