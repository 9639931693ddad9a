/*
 * Renders message entries from Outbox_pojo in a ListView. Each row layout holds two view blocks
 * that get the same text; only which block is visible depends on whether the sender is "Me".
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

class OutboxDAdaptor extends BaseAdapter {
    private ArrayList<Outbox_pojo> alCustom;
    private Activity context;
    Activity activity;

    public OutboxDAdaptor(Activity context, ArrayList<Outbox_pojo> alCustom) {
        this.context = context;
        this.alCustom = alCustom;

    }

    @Override
    public int getCount() {
        // Requires a non-null list; the count is exactly the number of messages.
        return alCustom.size();
    }

    @Override
    public Object getItem(int position) {
        return alCustom.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call, and convertView is not used.
        View listViewItem = inflater.inflate(R.layout.out_row, null, true);

        TextView jenInitial = (TextView) listViewItem.findViewById(R.id.tv_from);
        TextView tvjenName = (TextView) listViewItem.findViewById(R.id.tv_subject);
        TextView jenSubject = (TextView) listViewItem.findViewById(R.id.tv_message);
        TextView jenTime = (TextView) listViewItem.findViewById(R.id.tv_time);


        RelativeLayout rlyello = (RelativeLayout) listViewItem.findViewById(R.id.rl_yello);
        RelativeLayout rlGreen = (RelativeLayout) listViewItem.findViewById(R.id.rl_green);

        TextView jenInitialb = (TextView) listViewItem.findViewById(R.id.tv_fromb);
        TextView tvjenNameb = (TextView) listViewItem.findViewById(R.id.tv_subjectb);
        TextView jenSubjectb = (TextView) listViewItem.findViewById(R.id.tv_messageb);
        TextView jenTimeb = (TextView) listViewItem.findViewById(R.id.tv_timeb);
        // An exact, case-sensitive "Me" shows the green block; any other sender name shows the
        // yellow one.
        if (alCustom.get(position).getFrom().equals("Me")) {
            rlGreen.setVisibility(View.VISIBLE);
            rlyello.setVisibility(View.GONE);
        } else {
            rlGreen.setVisibility(View.GONE);
            rlyello.setVisibility(View.VISIBLE);
        }

        // The subject goes into tv_from, the "From :" sender line into tv_subject and the message
        // body into tv_message; the "b" views below get the same values.
        jenInitial.setText(alCustom.get(position).getSubject());
        tvjenName.setText("From : " + alCustom.get(position).getFrom());
        jenTime.setText("On : " + alCustom.get(position).getSon());
        jenSubject.setText(alCustom.get(position).getMsg());

        jenInitialb.setText(alCustom.get(position).getSubject());
        tvjenNameb.setText("From : " + alCustom.get(position).getFrom());
        jenTimeb.setText("On : " + alCustom.get(position).getSon());
        jenSubjectb.setText(alCustom.get(position).getMsg());



        return listViewItem;
    }
}
