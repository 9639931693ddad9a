/*
 * Lists inbox entries from Custom_Inbox, one list_inbox_row per entry. Each row shows an initial,
 * the sender, the subject and the received-on time. The subject and time go into views whose ids
 * are tvenroll and tvclass, so any layout change must keep those ids.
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

public class StudentInboxAdaptor extends BaseAdapter {
    Activity activity;
    private Activity context;
    private ArrayList<Custom_Inbox> alCustom;
    public StudentInboxAdaptor(Activity context, ArrayList<Custom_Inbox> alCustom) {
        super();
        this.context = context;
        this.alCustom = alCustom;

    }

    @Override
    public int getCount() {
        return alCustom.size();
    }

    @Override
    public Object getItem(int pos) {

        return alCustom.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Position serves as the id, so it shifts when entries are added or removed ahead of it.
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parents) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Inflates a new row on every call and never reuses convertView.
        View listViewItem = inflater.inflate(R.layout.list_inbox_row, null, true);

        TextView tvInitial = (TextView) listViewItem.findViewById(R.id.tv_initial);
        TextView tvName = (TextView) listViewItem.findViewById(R.id.tvName);
        TextView tvSubject = (TextView) listViewItem.findViewById(R.id.tvenroll);
        TextView tvDate = (TextView) listViewItem.findViewById(R.id.tvclass);

        tvInitial.setText(alCustom.get(position).getInitial());
        tvName.setText(alCustom.get(position).getFrom());
        tvSubject.setText(alCustom.get(position).getSubject());
        tvDate.setText(alCustom.get(position).getRecOn());


        return listViewItem;
    }
}
