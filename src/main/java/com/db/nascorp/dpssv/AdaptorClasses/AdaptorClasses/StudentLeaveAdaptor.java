/*
 * Feeds the student leave list from Custom_StudentLeave records. Each row is inflated from
 * list_sleave_row and shows name, enrolment number, class and section, and the leave period. A
 * photo is loaded by Glide when the record has one; otherwise the student's initial is shown.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.nascorp.dpssv.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class StudentLeaveAdaptor extends BaseAdapter {
    private Activity context;
    private ArrayList<Custom_StudentLeave> alCustom;
    Activity activity;

    public StudentLeaveAdaptor(Activity context, ArrayList<Custom_StudentLeave> alCustom) {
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
        // A new row is inflated for every position, so the visibility change made below affects
        // only this row.
        @SuppressLint("ViewHolder") View listViewItem = inflater.inflate(R.layout.list_sleave_row, null, true);

        TextView tvName=(TextView) listViewItem.findViewById(R.id.tvName);
        TextView tvEnrol=(TextView)listViewItem.findViewById(R.id.tvenroll);
        TextView tvClass=(TextView)listViewItem.findViewById(R.id.tvclass);
        TextView tvDate=(TextView)listViewItem.findViewById(R.id.tvdate);
        TextView tvinitial=(TextView)listViewItem.findViewById(R.id.tv_initial);

        CircleImageView imgStu=(CircleImageView)listViewItem.findViewById(R.id.img_stu);

        RelativeLayout rlCircle=(RelativeLayout)listViewItem.findViewById(R.id.rl_stu);

        tvName.setText(alCustom.get(position).getSName());
        // Labels are added here rather than in the record: enroll "123" shows as "En. No. : 123".
        tvEnrol.setText("En. No. : "+alCustom.get(position).getEnroll());
        // Class "5" and section "B" produce "Class - Sec : 5 - B"; the dates are joined the same
        // way, as "<fdate> To <tdate>".
        tvClass.setText("Class - Sec : "+alCustom.get(position).getClasse()+" - "+
                alCustom.get(position).getSection());
        tvDate.setText(alCustom.get(position).getFdate()+" To "+
                alCustom.get(position).getTdate());

        // getImg must not be null, since equals is called on it. With an empty string the initial
        // is written and rl_stu stays visible. With any other value Glide loads that value into
        // img_stu and rl_stu is hidden.
        if (alCustom.get(position).getImg().equals("")){
            tvinitial.setText(alCustom.get(position).getInitial());
        }else {
            Glide.with(context).load(alCustom.get(position).getImg()).into(imgStu);
            rlCircle.setVisibility(View.GONE);
        }



        return  listViewItem;
    }
}
