/*
 * Binds Custom_MyStudents entries to ListView rows, each showing a student's name, enrolment
 * number, class-section and a round photo. Counts and items come straight from the list passed in,
 * and every row is inflated fresh from list_student_data.
 */
package com.db.nascorp.dpssv.Teacher;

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
    private Activity context;
    private ArrayList<Custom_MyStudents> alCustom;
    public CustomStudentAdaptor(Activity context, ArrayList<Custom_MyStudents> alCustom) {

        this.context = context;
        this.alCustom=alCustom;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        View listViewItem = layoutInflater.inflate(R.layout.list_student_data, null, true);
        // The variable names differ from the ids they bind: the name goes into tv_date_desc, the
        // enrolment into tv_reason_type and the class-section into tv_reason.
        final TextView tvName = (TextView) listViewItem.findViewById(R.id.tv_date_desc);
        final TextView tvEnrol = (TextView) listViewItem.findViewById(R.id.tv_reason_type);
        final TextView tvClass = (TextView) listViewItem.findViewById(R.id.tv_reason);
        final CircleImageView rlHolder = (CircleImageView) listViewItem.findViewById(R.id.rl_image);
        tvName.setText(alCustom.get(position).getName());
        tvEnrol.setText("En. No. : "+alCustom.get(position).getEnroll());
        // Class and section join with " - ", so classes "5" and section "A" show as "Class-Sec :5
        // - A".
        tvClass.setText("Class-Sec :"+alCustom.get(position).getClasses()+" - "+alCustom.get(position).getSection());


        // Glide loads the image from getImg in the background and shows blank_user until it
        // arrives or when there is nothing to load.
        Glide.with(context).load(alCustom.get(position).getImg()).placeholder(R.drawable.blank_user).into(rlHolder);
        return listViewItem;
    }
}
