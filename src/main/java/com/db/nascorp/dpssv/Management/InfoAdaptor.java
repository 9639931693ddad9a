/*
 * Feeds a ListView from an ArrayList of SInfo_pojo, one list_info row per item, showing its class,
 * boys, girls and trans values as plain text. Item ids are simply the positions.
 */
package com.db.nascorp.dpssv.Management;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

class InfoAdaptor extends BaseAdapter {
    private String[] strings;
    private Activity context;
    private ArrayList<SInfo_pojo> alCustom;
    Activity activity;

    public InfoAdaptor(Activity context, ArrayList<SInfo_pojo> al) {

        this.context = context;
        alCustom = al;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, since its size is read directly.
        return alCustom.size();
    }

    @Override
    public Object getItem(int arg0) {
        return alCustom.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {

        // Each call builds a new row from list_info rather than reusing the passed view, then
        // fills its four text views from the item at position.
        View listViewItem = context.getLayoutInflater().inflate(
                R.layout.list_info, null, true);
        TextView tvClass = (TextView) listViewItem.findViewById(R.id.tv_class);
        TextView tvBoy = (TextView) listViewItem.findViewById(R.id.tv_boy);
        TextView tvGirl = (TextView) listViewItem.findViewById(R.id.tv_girl);
        TextView tvTrans = (TextView) listViewItem.findViewById(R.id.tv_trans);
        tvClass.setText(alCustom.get(position).getClasse());
        tvBoy.setText(alCustom.get(position).getBoys());
        tvGirl.setText(alCustom.get(position).getGirls());
        tvTrans.setText(alCustom.get(position).getTrans());

        return listViewItem;
    }

}
