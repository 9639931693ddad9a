/*
 * Renders one conversation as a list of SingleInbox messages and chooses one of two bubble blocks
 * for each row. A message whose sender is "Me" shows the green block and hides the yellow one;
 * every other message does the reverse. Both blocks receive the same sender, subject, message and
 * time, so toggling visibility is the only thing that tells them apart.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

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
    Activity activity;
    private Activity context;
    private ArrayList<SingleInbox> alCustom;
    public SingleInboxAdaptor(Activity context, ArrayList<SingleInbox> alCustom) {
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
    public View getView(final int position, View convertView, ViewGroup parents) {
        // The row is inflated anew on each call, so both blocks start from the layout's defaults
        // before visibility is set.
        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.list_inbox, null, true);

        TextView tvInitial = (TextView)listViewItem.findViewById(R.id.tv_from);
        TextView tvName = (TextView)listViewItem.findViewById(R.id.tv_subject);
        TextView tvSubject = (TextView)listViewItem.findViewById(R.id.tv_message);
        TextView tvDate = (TextView)listViewItem.findViewById(R.id.tv_time);

        RelativeLayout rlYello=(RelativeLayout)listViewItem.findViewById(R.id.rl_yello);
        RelativeLayout rlGreen=(RelativeLayout)listViewItem.findViewById(R.id.rl_green);

        TextView tvInitialb = (TextView)listViewItem.findViewById(R.id.tv_fromb);
        TextView tvNameb = (TextView)listViewItem.findViewById(R.id.tv_subjectb);
        TextView tvSubjectb = (TextView)listViewItem.findViewById(R.id.tv_messageb);
        TextView tvDateb = (TextView)listViewItem.findViewById(R.id.tv_timeb);

        // This is an exact, case-sensitive match on "Me", so "me" goes to the yellow side.
        // getFrom() must not be null, because equals is called on it.
        if (alCustom.get(position).getFrom().equals("Me")){
            rlGreen.setVisibility(View.VISIBLE);
            rlYello.setVisibility(View.GONE);
        }else {
            rlGreen.setVisibility(View.GONE);
            rlYello.setVisibility(View.VISIBLE);
        }

        // Text goes into both blocks whichever one is visible, so the hidden block always matches
        // the shown one.
        tvInitial.setText(alCustom.get(position).getFrom());
        tvName.setText(alCustom.get(position).getSubject());
        tvSubject.setText(alCustom.get(position).getMsg());
        tvDate.setText(alCustom.get(position).getTime());

        tvInitialb.setText(alCustom.get(position).getFrom());
        tvNameb.setText(alCustom.get(position).getSubject());
        tvSubjectb.setText(alCustom.get(position).getMsg());
        tvDateb.setText(alCustom.get(position).getTime());

        return listViewItem;
    }
}
