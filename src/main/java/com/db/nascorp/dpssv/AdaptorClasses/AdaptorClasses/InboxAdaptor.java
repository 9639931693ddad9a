/*
 * Feeds a ListView from a list of InboxMessage items. Each row is inflated from list_outbox_row
 * and shows the sender, subject and received time, with the sender's image loaded by Glide into a
 * circular view.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

import android.annotation.SuppressLint;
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

public class InboxAdaptor extends BaseAdapter {
    private Activity context;
    /**
     * The list is kept by reference, so changes to it appear only after the ListView asks the
     * adapter again, for example after notifyDataSetChanged.
     */
    private ArrayList<InboxMessage> alCustom;
    Activity activity;

    public InboxAdaptor(Activity context, ArrayList<InboxMessage> alCustom) {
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
        // The row id is simply the position, so ids change whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // convertView is not reused, so every call inflates a new row. With a null root,
        // attachToRoot has no effect and the row is returned unattached.
        @SuppressLint("ViewHolder") View listViewItem = inflater.inflate(R.layout.list_outbox_row, null, true);

        TextView tvTeac=(TextView) listViewItem.findViewById(R.id.tvTeacher);
        TextView tvSub=(TextView)listViewItem.findViewById(R.id.tvSubject);
        TextView tvDt=(TextView)listViewItem.findViewById(R.id.tvDate);

        CircleImageView imgTeac=(CircleImageView)listViewItem.findViewById(R.id.img_teacher);

        // Glide ties the request to the activity's lifecycle and fills imgTeac asynchronously,
        // after getView has returned.
        Glide.with(context).load(alCustom.get(position).getImage()).into(imgTeac);

        tvTeac.setText(alCustom.get(position).getFrom());
        tvSub.setText(alCustom.get(position).getSubject());
        tvDt.setText(alCustom.get(position).getRecieved());


        return  listViewItem;
    }
}
