/*
 * Feeds a ListView from a list of CustomFee items, building one list_fee_row per item with the fee
 * component, its period and its amount. The list passed in is kept by reference, so rows show
 * later changes to it once the view is redrawn.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

/**
 * Lists the fee dues shown in the dues dialog: each row has the fee component, its period and the
 * amount due.
 */
public class CustomFeeAdaptor extends BaseAdapter {

    Activity activity;
    private ArrayList<CustomFee> alCustom;
    private Activity context;

    public CustomFeeAdaptor(Activity context, ArrayList<CustomFee> arrCall) {
        super();

        this.context = context;
        this.alCustom = arrCall;
    }

    public int getCount() {
        // The row count is the list size, and positions index straight into the same list.
        return alCustom.size();
    }

    public Object getItem(int arg0) {
        return alCustom.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * A new row is inflated on every call and convertView is ignored, so no row is reused. Period
     * and amount get fixed text prefixes, for example "Amount : 1500", while the component is
     * shown as it is.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflaterObj = context.getLayoutInflater();
        View listViewItem = inflaterObj.inflate(R.layout.list_fee_row, null, true);

        TextView tvComponent = (TextView) listViewItem.findViewById(R.id.tvComponent);
        TextView tvPeriod = (TextView) listViewItem.findViewById(R.id.tvPeriod);
        TextView tvAmount = (TextView) listViewItem.findViewById(R.id.tvAmount);

        tvComponent.setText(alCustom.get(position).getComponent());
        tvPeriod.setText("Period : " + alCustom.get(position).getPeriod());
        tvAmount.setText("Amount : " + alCustom.get(position).getAmount());

        return listViewItem;
    }
}
