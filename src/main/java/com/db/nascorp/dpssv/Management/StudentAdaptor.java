/*
 * Backs a ListView with StudentPojo rows, each showing the name, enrollment number, class-section
 * and a circular photo loaded by Glide. The adapter holds the ArrayList it was given by reference,
 * so rows come from whatever that list contains when the ListView asks for them.
 */
package com.db.nascorp.dpssv.Management;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.nascorp.dpssv.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

class StudentAdaptor extends BaseAdapter {
    Activity activity;
    private Activity context;
    private ArrayList<StudentPojo> alCustom;

    public StudentAdaptor(Activity context, ArrayList<StudentPojo> alCustom) {

        this.context = context;
        this.alCustom = alCustom;
    }


    @Override
    public int getCount() {
        // The list must be non-null, because size() is called without a check.
        return  alCustom.size();
    }
    @Override
    public Object getItem(int position) {
        return alCustom.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id stays stable only while the list order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listViewItem = this.context.getLayoutInflater().inflate(R.layout.list_student, null, true);

        //Initializing Views
        TextView tvName = (TextView) listViewItem.findViewById(R.id.tv_name);
        TextView tvCode = (TextView) listViewItem.findViewById(R.id.tv_code);
        TextView tvDepart = (TextView) listViewItem.findViewById(R.id.tv_depart);
       final CircleImageView imgPic = (CircleImageView) listViewItem.findViewById(R.id.img_pic);

        //Setting Text
        tvName.setText(alCustom.get(position).getName());
        // getDatas holds the data field of each student's enrollmentNo object, as filled in by
        // StudentDetails.getMatchList.
        tvCode.setText("En. No. : "+alCustom.get(position).getDatas());
        tvDepart.setText("Class-Sec :"+alCustom.get(position).getClasse()+"-"+alCustom.get(position).getSection() );
        // The blank_user drawable shows in the circle until Glide finishes loading the image URL.
        Glide.with(this.context).load(alCustom.get(position).getImg()).placeholder(R.drawable.blank_user).into(imgPic);
        return listViewItem;
    }

}
