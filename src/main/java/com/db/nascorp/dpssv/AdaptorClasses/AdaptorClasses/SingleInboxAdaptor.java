/*
 * Feeds a message thread list from SingleInbox items. Each row from list_inbox holds two complete
 * bubbles, a green one and a yellow one. Both are filled, and the sender decides which one is
 * visible.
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

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

public class SingleInboxAdaptor extends BaseAdapter {
    private Activity context;
    private ArrayList<SingleInbox> alCustom;
    Activity activity;

    public SingleInboxAdaptor(Activity context, ArrayList<SingleInbox> alCustom) {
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
        // Inflated fresh for every position, so the visibility set below never carries over from a
        // recycled row.
        @SuppressLint("ViewHolder") View listViewItem = inflater.inflate(R.layout.list_inbox, null, true);

        TextView tvInitial, tvName, tvSubject, tvDate;

        // The view ids do not follow the fields: tv_subject receives the subject while tvName
        // holds it, and tv_message receives the message.
        tvInitial = (TextView) listViewItem.findViewById(R.id.tv_from);
        tvName = (TextView) listViewItem.findViewById(R.id.tv_subject);
        tvSubject = (TextView) listViewItem.findViewById(R.id.tv_message);
        tvDate = (TextView) listViewItem.findViewById(R.id.tv_time);

        RelativeLayout rlY = (RelativeLayout) listViewItem.findViewById(R.id.rl_yello);
        RelativeLayout rlG = (RelativeLayout) listViewItem.findViewById(R.id.rl_green);

        TextView tvInitialb, tvNameb, tvSubjectb, tvDateb;
        tvInitialb = (TextView) listViewItem.findViewById(R.id.tv_fromb);
        tvNameb = (TextView) listViewItem.findViewById(R.id.tv_subjectb);
        tvSubjectb = (TextView) listViewItem.findViewById(R.id.tv_messageb);
        tvDateb = (TextView) listViewItem.findViewById(R.id.tv_timeb);

        // The check is an exact, case-sensitive equals, so "Me" shows the green bubble and "me"
        // shows the yellow one. getFrom must not be null here.
        if (alCustom.get(position).getFrom().equals("Me")) {
            rlG.setVisibility(View.VISIBLE);
            rlY.setVisibility(View.GONE);
        } else {
            rlG.setVisibility(View.GONE);
            rlY.setVisibility(View.VISIBLE);
        }

        // Both bubbles get the same text, so the visibility switch above is the only thing that
        // changes between sent and received rows.
        tvInitial.setText(alCustom.get(position).getFrom());
        tvName.setText(alCustom.get(position).getSubject());
        tvSubject.setText(alCustom.get(position).getMsg());
        tvDate.setText(alCustom.get(position).getTime());

        tvInitialb.setText(alCustom.get(position).getFrom());
        tvNameb.setText(alCustom.get(position).getSubject());
        tvSubjectb.setText(alCustom.get(position).getMsg());
        tvDateb.setText(alCustom.get(position).getTime());


        return  listViewItem;
    }
}
