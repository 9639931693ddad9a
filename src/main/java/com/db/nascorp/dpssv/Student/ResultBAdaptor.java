/*
 * Adapts a list of Result_pojo into rows that show only each report's name; the caller owns the
 * list and handles taps.
 */
package com.db.nascorp.dpssv.Student;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

/**
 * Lists the reports of one result entry by name; ResultDetail opens a tapped report's address.
 */
class ResultBAdaptor extends BaseAdapter {
    Activity activity;
    private ArrayList<Result_pojo> alCustom;
    private Activity context;

    public ResultBAdaptor(Activity context, ArrayList<Result_pojo> alCustom) {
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
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        final View listViewItem = inflater.inflate(R.layout.list_result_report, null, true);
        TextView tvName = (TextView) listViewItem.findViewById(R.id.tvName);
        // position indexes alCustom directly, so the list must not change without a following
        // notifyDataSetChanged.
        tvName.setText(alCustom.get(position).getNames());
        return listViewItem;
    }
}
