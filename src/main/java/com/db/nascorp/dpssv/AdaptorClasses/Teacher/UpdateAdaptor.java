/*
 * Adapts a list of UpdateAtt rows to a ListView. For each row it inflates list_attendance and
 * shows the student name, sid and remark. Positions map directly onto the list passed to the
 * constructor, which the adapter keeps by reference.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

class UpdateAdaptor extends BaseAdapter {
    private EditText etRemark;
    private Spinner tvSpinner;
    Activity activity;
    private Spinner spinner1;
    private AlertDialog alert;

    @Override
    public Object getItem(int i) {
        return alCustom.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private ArrayList<UpdateAtt> alCustom;
    private Activity context;
    public UpdateAdaptor(Activity context, ArrayList<UpdateAtt> alCustom){

        this.context = context;
        this.alCustom = alCustom;

    }

    @Override
    public int getCount() {
        return alCustom.size();
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        View listViewItem = layoutInflater.inflate(R.layout.list_attendance, null, true);

        TextView tvName = (TextView) listViewItem.findViewById(R.id.tv_Name);
        TextView tvSid = (TextView) listViewItem.findViewById(R.id.tv_sid);
         etRemark = (EditText) listViewItem.findViewById(R.id.et_remarks);
        tvSpinner = (Spinner) listViewItem.findViewById(R.id.spinner1);


        tvName.setText(alCustom.get(i).getSName());
        tvSid.setText(alCustom.get(i).getSid());
        etRemark.setText(alCustom.get(i).getRemark());

        return listViewItem;
    }

}
