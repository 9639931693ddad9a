/*
 * Binds Result_pojo records to list_result rows for ResultActivity, one row per entry in the list
 * it was given. The list is stored as passed, and getCount and getView read it each time the
 * ListView asks.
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

class ResultAdaptor extends BaseAdapter {
    Activity activity;
    private ArrayList<Result_pojo> alCustom;
    private Activity context;

    public ResultAdaptor(Activity context, ArrayList<Result_pojo> alCustom) {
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
        // The position doubles as the id, since the records carry no id of their own.
        return i;
    }

    /**
     * Inflates a new row on every call and never reuses the view passed in. Ids pair as written:
     * tvName shows the section, tvSession the roll number and tvSection the session.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        final View listViewItem = inflater.inflate(R.layout.list_result, null, true);
        TextView tvSession = (TextView) listViewItem.findViewById(R.id.tvName);
        TextView tvRollno = (TextView) listViewItem.findViewById(R.id.tvSession);
        TextView tvSection = (TextView) listViewItem.findViewById(R.id.tvSection);
        tvSession.setText("Class-Sec : " + alCustom.get(position).getSection());
        tvRollno.setText("Roll No. : " + alCustom.get(position).getRollno());
        tvSection.setText("Session : " + alCustom.get(position).getSession());
        return listViewItem;

    }
}
