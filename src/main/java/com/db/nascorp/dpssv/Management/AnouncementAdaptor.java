/*
 * ListView adapter for Custom_Remark announcements. Each row shows a day and a month cut from the
 * item's date, plus its title and description. A "more" view opens a Dialog built from ann_dialog
 * that repeats the same fields and closes through a cross image. A new row is inflated on every
 * getView call, and the dialog reads its values from alCustom again at the moment of the tap.
 */
package com.db.nascorp.dpssv.Management;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.nascorp.dpssv.AdaptorClasses.Custom_Remark;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

class AnouncementAdaptor extends BaseAdapter {

    Activity activity;
    private Activity context;
    private ArrayList<Custom_Remark> alCustom;

    public AnouncementAdaptor(Activity context, ArrayList<Custom_Remark> alCustom) {

        this.context = context;
        this.alCustom = alCustom;

    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.mgmt_ann_row, null, true);
        // tvyear ends up showing the title and tvtype the description.
        TextView tvday,tvmonth,tvyear,tvtype,tvMor;
        tvday=(TextView)listViewItem.findViewById(R.id.tv_day);
        tvmonth = (TextView) listViewItem.findViewById(R.id.tvMonth);
        tvyear=(TextView)listViewItem.findViewById(R.id.tvtype);
        tvtype = (TextView) listViewItem.findViewById(R.id.tvby);
        tvMor=(TextView) listViewItem.findViewById(R.id.tv_more);

        String datesd = alCustom.get(position).getDate();


        tvyear.setText(alCustom.get(position).getTitle());
        tvtype.setText(alCustom.get(position).getDesc());


        // The date must contain at least one '-'. "x-y-z" gives day "x" and month "y". A date with
        // no '-' has no items1[1], and the resulting ArrayIndexOutOfBoundsException is not caught
        // in getView.
        String[] items1 = datesd.split("-");
        String d1 = items1[0];
        String m1 = items1[1];


        tvday.setText(d1);
        tvmonth.setText(m1);
        // position is final so that this listener, run later, still refers to the row it was
        // created for.
        tvMor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Dialog is built on every tap and tied to the hosting Activity, so it must
                // be shown while that Activity is alive.
                final Dialog dialog=new Dialog(context);
                dialog.setContentView(R.layout.ann_dialog);
                TextView tvday,tvmonth,tvTitle,tvDesc;
                ImageView imgCross;
                tvday=(TextView)dialog.findViewById(R.id.tv_day);
                tvmonth = (TextView) dialog.findViewById(R.id.tvMonth);
                tvTitle=(TextView)dialog.findViewById(R.id.tvtype);
                tvDesc = (TextView) dialog.findViewById(R.id.tvby);
                imgCross=(ImageView)dialog.findViewById(R.id.img_cross);
                // The cross image only dismisses the dialog; the row and the data are left
                // unchanged.
                imgCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                String datesd = alCustom.get(position).getDate();
                tvTitle.setText(alCustom.get(position).getTitle());
                tvDesc.setText(alCustom.get(position).getDesc());

                // The same split rule as the row applies: the date needs a '-', or indexing
                // items1[1] throws inside the click handler.
                String[] items1 = datesd.split("-");
                String d1 = items1[0];
                String m1 = items1[1];

                tvday.setText(d1);
                tvmonth.setText(m1);

                dialog.show();
            }
        });



        return listViewItem;
    }
}
