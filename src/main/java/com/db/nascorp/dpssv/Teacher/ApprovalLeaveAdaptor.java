/*
 * Binds a list of SelfLeaveData records to ListView rows, each showing the getEmp name, the from
 * and to dates, the type, the getRsn text, a status and a round photo. The Activity passed in
 * supplies both the layout inflater and the Glide context. The list is read by position on every
 * getView call, so changes to it appear only once the ListView redraws.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.nascorp.dpssv.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

class ApprovalLeaveAdaptor extends BaseAdapter {
    Activity activity;
    private Activity context;
    private ArrayList<SelfLeaveData> alCustom;

    public ApprovalLeaveAdaptor(Activity context, ArrayList<SelfLeaveData> alCustom) {
        super();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Every call inflates a fresh row and ignores convertView, so no view state from an
        // earlier row, such as a red status colour, can carry over into this one.
        View listViewItem = context.getLayoutInflater().inflate(R.layout.list_student_approval_row, null, true);

        final TextView tv_name = (TextView) listViewItem.findViewById(R.id.tv_name);
        TextView tv_status = (TextView) listViewItem.findViewById(R.id.tv_status);
        TextView tv_reason = (TextView) listViewItem.findViewById(R.id.tv_reason);
        TextView tv_date_desc = (TextView) listViewItem.findViewById(R.id.tv_date_desc);
        TextView tv_reason_type = (TextView) listViewItem.findViewById(R.id.tv_reason_type);
        final CircleImageView rlHolder = (CircleImageView) listViewItem.findViewById(R.id.rl_image);


        // The two dates are shown exactly as stored, joined by " to "; froms "A" and tos "B" give
        // "A to B".
        tv_date_desc.setText(alCustom.get(position).getFroms() + " to " + alCustom.get(position).getTos());
        tv_reason_type.setText(alCustom.get(position).getType());
        tv_reason.setText(alCustom.get(position).getRsn());
        tv_name.setText(alCustom.get(position).getEmp());


        // Pending and New are both coloured red; any other status keeps the colour set in the row
        // layout, because the row is always newly inflated.
        if (alCustom.get(position).getStatus().equals("Pending")){
            tv_status.setTextColor(Color.RED);
        }else if (alCustom.get(position).getStatus().equals("New")){
            tv_status.setTextColor(Color.RED);
        }
        tv_status.setText(alCustom.get(position).getStatus());

        // Glide loads the image from getUrls asynchronously and, having been given the Activity,
        // stops the load if that Activity is destroyed.
        Glide.with(context)
                .load(alCustom.get(position).getUrls())
                .into(rlHolder);

        return listViewItem;
    }
}
