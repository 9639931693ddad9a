/*
 * Shows leave records as list rows: each getView call inflates list_leave_row and fills the date
 * range, status, requester and reason from the Custom_Leave at that position, reading only its
 * fdate, tdate, leavStatus, leavby and leavreason fields.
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

public class CustomLeaveAdaptor extends BaseAdapter{
    private Activity context;
    Activity activity;
    private ArrayList<Custom_Leave> alCustom;
    public CustomLeaveAdaptor(Activity context, ArrayList<Custom_Leave> alCustom){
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
        View listViewItem = layoutInflater.inflate(R.layout.list_leave_row,null, true);

        TextView tv_date = listViewItem.findViewById(R.id.tv_date);
        TextView tv_status = listViewItem.findViewById(R.id.tv_status);
        TextView tv_by = listViewItem.findViewById(R.id.tv_by);
        TextView tv_reason = listViewItem.findViewById(R.id.tv_reason);

        tv_status.setText("Status : "+ alCustom.get(position).getLeavStatus());

        // leavby must not be null, since equals is called on it; an empty string hides the By
        // line, and although its text is still set below, a hidden "By : " is never shown.
        if(alCustom.get(position).getLeavby().equals("")){
            tv_by.setVisibility(View.GONE);
        }

        tv_by.setText("By : "+alCustom.get(position).getLeavby());

        tv_reason.setText("Reason : "+alCustom.get(position).getLeavreason());

        // The range is written as fdate, then " to ", then tdate with no reformatting, so both
        // dates appear exactly as stored.
        tv_date.setText(alCustom.get(position).getFdate() +" to "+alCustom.get(position).getTdate());



        return listViewItem;

    }
}
