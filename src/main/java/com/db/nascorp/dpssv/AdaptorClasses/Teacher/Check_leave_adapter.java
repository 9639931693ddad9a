/*
 * Turns a list of SelfLeaveData records into rows for a ListView. getCount and getItem read
 * straight from the list given to the constructor. For each position, getView inflates a new
 * list_cheak_balance_leave row and fills three labelled text fields from the record at that
 * position.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

class Check_leave_adapter extends BaseAdapter {

    Activity activity;
    private ArrayList<SelfLeaveData> alCustom;
    private Activity context;

    /**
     * The list is kept by reference, so rows show whatever it holds when the ListView next asks
     * for them.
     */
    public Check_leave_adapter(Activity context, ArrayList<SelfLeaveData> alCustom) {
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
        // The row position doubles as the id, so ids move if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.list_cheak_balance_leave, null, true);

        TextView tv_leave_name = (TextView) listViewItem.findViewById(R.id.tv_leave_name);
        TextView tv_remaining_leave = (TextView) listViewItem.findViewById(R.id.tv_remaining_leave);
        TextView tv_used_leave = (TextView) listViewItem.findViewById(R.id.tv_used_leave);
        // Each label is a fixed prefix joined to the record's value, so a null value appears as
        // the text null.
        tv_leave_name.setText("Leave Type : "+alCustom.get(i).getEmp());
        tv_remaining_leave.setText("No of Remaining Leave : "+alCustom.get(i).get_balance());
        tv_used_leave.setText("Leave ID : "+alCustom.get(i).getId());



        return listViewItem;
    }
}
