/*
 * Lists sent messages: getView inflates list_outbox_row for each Custom_Outbox and shows the text
 * from getToSent, the subject and the sent-on value, while Glide loads the entry's image into a
 * circular view.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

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

public class CustomOutboxAdaptor extends BaseAdapter {
    private Activity context;
    Activity activity;
    private ArrayList<Custom_Outbox> alCustom;
    public CustomOutboxAdaptor(Activity context, ArrayList<Custom_Outbox> alCustom) {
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
        // Positions serve as ids, so an id names a slot in the list rather than a particular
        // message.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        View listViewItem = layoutInflater.inflate(R.layout.list_outbox_row, null, true);

        TextView tvTeacher = listViewItem.findViewById(R.id.tvTeacher);
        TextView tvSubject = listViewItem.findViewById(R.id.tvSubject);
        TextView tvDate = listViewItem.findViewById(R.id.tvDate);
        CircleImageView imgTeacher = listViewItem.findViewById(R.id.img_teacher);

        // Glide.with(context) ties the load to the Activity's lifecycle and loads in the
        // background, so the picture can appear after the row has already been returned and drawn.
        Glide.with(context).load(alCustom.get(position).getImage()).into(imgTeacher);

        tvTeacher.setText(alCustom.get(position).getToSent());
        tvSubject.setText(alCustom.get(position).getSubject());
        tvDate.setText(alCustom.get(position).getSenton());

        return listViewItem;
    }
}
