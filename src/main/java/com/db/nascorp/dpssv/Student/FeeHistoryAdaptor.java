/*
 * Adapts a list of CustomFee entries to a ListView, showing balance, receipt number, date and mode
 * on each row behind fixed text labels. The caller's list is kept by reference, so later changes
 * to it appear after the view refreshes.
 */
package com.db.nascorp.dpssv.Student;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.nascorp.dpssv.AdaptorClasses.CustomFee;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

class FeeHistoryAdaptor extends BaseAdapter{

    Activity activity;
    private ArrayList<CustomFee> alCustom;
    private Activity context;

    public FeeHistoryAdaptor(Activity context, ArrayList<CustomFee> arrCall) {
        super();

        this.context=context;
        // No copy is made; this adapter reads the caller's list directly.
        this.alCustom=arrCall;
    }

    /*-------------------------------------------------
        This method returns the list size of ListView
     *------------------------------------------------*/

    public int getCount() {
        return alCustom.size();
    }


    public Object getItem(int arg0) {

        return alCustom.get(arg0);
    }

    /*--------------------------------------------------------
        This method returns index of item in list
     ------------------------------------------------------- */
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids only stay tied to an entry while the list order
        // is unchanged.
        return arg0;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflaterObj=context.getLayoutInflater();
        // A row is inflated anew on each call and convertView is not reused.
        View listViewItem = inflaterObj.inflate(R.layout.list_history_row, null, true);

        TextView tvBal = (TextView)listViewItem.findViewById(R.id.tvBalance);
        TextView tvRno = (TextView)listViewItem.findViewById(R.id.tvRno);
        TextView tvDate = (TextView)listViewItem.findViewById(R.id.tvDate);
        TextView tvMode = (TextView)listViewItem.findViewById(R.id.tvMode);

            // Each label is joined to the getter's value; a balance of 500 shows as Bal : 500.
            tvBal.setText("Bal : "+alCustom.get(position).getBals());
            tvRno.setText("Receipt No. : "+alCustom.get(position).getRno());
            tvDate.setText("Date : "+alCustom.get(position).getDates());
            tvMode.setText("Mode : "+alCustom.get(position).getMode());

        return listViewItem;
    }


}
