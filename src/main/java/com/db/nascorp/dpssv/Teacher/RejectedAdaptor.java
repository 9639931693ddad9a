/*
 * List adapter that draws one list_reject row per Custom_TeacherOutbox in the list it is given. It
 * fills three text views with the title, the subject and type, and the class and section. The list
 * is held by reference, so changes the caller makes to it appear after the next redraw.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

class RejectedAdaptor extends BaseAdapter {
    private ArrayList<Custom_TeacherOutbox> alCustom;
    private Activity context;


    public RejectedAdaptor(Activity c, ArrayList<Custom_TeacherOutbox> alCustom) {
        this.context = c;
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
        // The position doubles as the row id.
        return i;
    }

    Activity activity;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and does not reuse convertView.
        View listViewItem = context.getLayoutInflater().inflate(R.layout.list_reject, null, true);

        TextView tvInitial = (TextView) listViewItem.findViewById(R.id.tvName);

        TextView tvName = (TextView) listViewItem.findViewById(R.id.tvenroll);
        TextView tvSubject = (TextView) listViewItem.findViewById(R.id.tvclass);


        tvInitial.setText("Title : " + alCustom.get(position).getNames());
        tvName.setText("Subject : " + alCustom.get(position).getSubject() + "/" + alCustom.get(position).getTypes());
        // For class "5" and section "B" this shows "Class-Sec5-B"; no separator follows the label.
        tvSubject.setText("Class-Sec" + alCustom.get(position).getClassesss() + "-" + alCustom.get(position).getSection());

        return listViewItem;
    }


}
