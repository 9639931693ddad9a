/*
 * Feeds a list of InboxMessage objects to an Android list view. Each row shows the sender, subject
 * and received value as text and loads the message image into a round image view with Glide.
 * Count, item and id come straight from the caller's list, which is held by reference.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.nascorp.dpssv.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class InboxAdaptor extends BaseAdapter {
    Activity activity;
    private Activity context;
    private ArrayList<InboxMessage> alCustom;


    public InboxAdaptor(Activity context, ArrayList<InboxMessage> alCustom) {
        this.context = context;
        this.alCustom = alCustom;

    }


    public int getCount() {

        return alCustom.size();
    }


    public Object getItem(int i) {

        return alCustom.get(i);
    }


    public long getItemId(int i) {

        // The position serves as the row id, so ids shift when the list is reordered.
        return i;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the list_outbox_row layout, and a fresh row is inflated on each call.
        View listViewItem = context.getLayoutInflater().inflate(R.layout.list_outbox_row, null, true);

        TextView tvTeacher = (TextView) listViewItem.findViewById(R.id.tvTeacher);
        TextView tvSubject = (TextView) listViewItem.findViewById(R.id.tvSubject);
        TextView tvDate = (TextView) listViewItem.findViewById(R.id.tvDate);
        CircleImageView imgTeacher = (CircleImageView) listViewItem.findViewById(R.id.img_teacher);
        // Glide loads the image off the UI thread and sets it into the view when it is ready. The
        // request is tied to the activity's lifecycle.
        Glide.with(context)
                .load(alCustom.get(position).getImage())
                .into(imgTeacher);
        tvTeacher.setText(alCustom.get(position).getFrom());
        tvSubject.setText(alCustom.get(position).getSubject());
        tvDate.setText(alCustom.get(position).getRecieved());
        return listViewItem;
    }


}
