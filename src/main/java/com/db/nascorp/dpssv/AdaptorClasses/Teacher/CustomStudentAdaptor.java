/*
 * Shows a list of Custom_MyStudents as ListView rows. The adaptor sizes and indexes itself
 * directly on the list given to its constructor. For each position, getView inflates
 * list_student_data and writes the name, the enrolment number and the class-section text. It then
 * asks Glide to load the record's image into the round image view.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.nascorp.dpssv.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

class CustomStudentAdaptor extends BaseAdapter {
    Activity activity;
    private ArrayList<Custom_MyStudents> alCustom;
    private Activity context;

    public CustomStudentAdaptor(Activity context, ArrayList<Custom_MyStudents> alCustom) {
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.list_student_data, null, true);

        TextView tvName = (TextView) listViewItem.findViewById(R.id.tv_date_desc);
        TextView tvEnrol = (TextView) listViewItem.findViewById(R.id.tv_reason_type);
        TextView tvClass = (TextView) listViewItem.findViewById(R.id.tv_reason);
        // This round image view receives the student photo; Glide shows blank_user until the load
        // finishes.
        CircleImageView rlHolder = (CircleImageView) listViewItem.findViewById(R.id.rl_image);

        tvName.setText(alCustom.get(i).getName());
        tvEnrol.setText("En. No. : "+alCustom.get(i).getEnroll());
        // Class and section are joined with a spaced dash; for example, classes 5 and section A
        // give "Class-Sec :5 - A".
        tvClass.setText("Class-Sec :"+alCustom.get(i).getClasses()+" - "+alCustom.get(i).getSection());

        // Glide is bound to the activity, so the image request follows that activity's lifecycle.
        Glide
                .with(context)
                .load(alCustom.get(i).getImg())
                .placeholder(R.drawable.blank_user)
                .into(rlHolder);

        return listViewItem;
    }
}
