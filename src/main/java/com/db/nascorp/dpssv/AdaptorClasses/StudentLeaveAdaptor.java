/*
 * Lists student leave entries from Custom_StudentLeave, one list_sleave_row each, showing the
 * name, enrolment number, class and section, and the leave's date range. Each row shows either the
 * student's photo, loaded by Glide into the circular image, or, when the image string is empty,
 * the student's initial inside the rl_stu block.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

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

public class StudentLeaveAdaptor extends BaseAdapter{
    Activity activity;
    private Activity context;
    private ArrayList<Custom_StudentLeave> alCustom;

    public StudentLeaveAdaptor(Activity context, ArrayList<Custom_StudentLeave> alCustom) {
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
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.list_sleave_row, null, true);

        TextView tvName = (TextView) listViewItem.findViewById(R.id.tvName);
        TextView tvEnrol=(TextView)listViewItem.findViewById(R.id.tvenroll);
        TextView tvClass=(TextView)listViewItem.findViewById(R.id.tvclass);
        TextView tvDate=(TextView)listViewItem.findViewById(R.id.tvdate);
        TextView tvinitial=(TextView)listViewItem.findViewById(R.id.tv_initial);
        CircleImageView imgStu = (CircleImageView) listViewItem.findViewById(R.id.img_stu);
        RelativeLayout rlCircle=(RelativeLayout)listViewItem.findViewById(R.id.rl_stu);

        tvName.setText(alCustom.get(position).getSName());
        // Labels are fixed prefixes. For example, class "5" and section "B" give "Class - Sec : 5
        // - B", and the from and to values give "<from> To <to>".
        tvEnrol.setText("En. No. : "+alCustom.get(position).getEnroll());
        tvClass.setText("Class - Sec : "+alCustom.get(position).getClasse()+" - " +alCustom.get(position).getSection());
        tvDate.setText(alCustom.get(position).getFdate()+" To "+alCustom.get(position).getTdate());

        // An empty string means there is no photo. getImg() must not be null, because equals is
        // called on it.
        if (alCustom.get(position).getImg().equals("")){
            tvinitial.setText(alCustom.get(position).getInitial());
        }
        else
        {
            // The photo loads asynchronously into imgStu, and the initial's block is hidden so it
            // does not cover the image.
            Glide
                    .with(context)
                    .load(alCustom.get(position).getImg())
                    .into(imgStu);
            rlCircle.setVisibility(View.GONE);
        }

        return listViewItem;
    }
}
