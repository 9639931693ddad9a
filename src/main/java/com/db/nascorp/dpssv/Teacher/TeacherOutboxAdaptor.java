/*
 * Binds a list of Custom_TeacherOutbox entries to list_inbox_row rows, showing the initial,
 * recipient, subject and sent time of each entry. getCount and getItem read the list given to the
 * constructor, and a row's id is its position.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

class TeacherOutboxAdaptor extends BaseAdapter {
    Activity activity;

    private Activity context;
    private ArrayList<Custom_TeacherOutbox> alCustom;

    public TeacherOutboxAdaptor(Activity context, ArrayList<Custom_TeacherOutbox> alCustom) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row always
        // reflects its entry fully.
        View listViewItem = context.getLayoutInflater().inflate(R.layout.list_inbox_row, null, true);

        TextView tvInitial = (TextView) listViewItem.findViewById(R.id.tv_initial);
        TextView tvName = (TextView) listViewItem.findViewById(R.id.tvName);
        // The row views tvenroll and tvclass show the subject and the sent time in this list.
        TextView tvSubject = (TextView) listViewItem.findViewById(R.id.tvenroll);
        TextView tvDate = (TextView) listViewItem.findViewById(R.id.tvclass);


        tvInitial.setText(alCustom.get(position).getInitial());
        tvName.setText(alCustom.get(position).getTo());
        tvSubject.setText(alCustom.get(position).getSubject());
        tvDate.setText(alCustom.get(position).getSenton());



        return listViewItem;
    }
}
