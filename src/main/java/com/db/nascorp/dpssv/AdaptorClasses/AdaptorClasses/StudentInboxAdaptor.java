/*
 * Feeds the student inbox list from Custom_Inbox items. Each row is inflated from list_inbox_row
 * and shows an initial, the sender, the subject and the received time.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

public class StudentInboxAdaptor extends BaseAdapter {
    private Activity context;
    private ArrayList<Custom_Inbox> alCustom;
    Activity activity;

    public StudentInboxAdaptor(Activity context, ArrayList<Custom_Inbox> alCustom) {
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
        LayoutInflater inflater = context.getLayoutInflater();
        @SuppressLint("ViewHolder") View listViewItem = inflater.inflate(R.layout.list_inbox_row, null, true);

        TextView tvInitial, tvName, tvSubject, tvDate;

        // Reused view ids: tvenroll shows the message subject and tvclass shows the received time.
        tvInitial = (TextView) listViewItem.findViewById(R.id.tv_initial);
        tvName = (TextView) listViewItem.findViewById(R.id.tvName);
        tvSubject = (TextView) listViewItem.findViewById(R.id.tvenroll);
        tvDate = (TextView) listViewItem.findViewById(R.id.tvclass);

        // Values are shown as stored, with no formatting; getRecOn's string goes straight into the
        // date slot.
        tvInitial.setText(alCustom.get(position).getInitial());
        tvName.setText(alCustom.get(position).getFrom());
        tvSubject.setText(alCustom.get(position).getSubject());
        tvDate.setText(alCustom.get(position).getRecOn());


        return  listViewItem;
    }
}
