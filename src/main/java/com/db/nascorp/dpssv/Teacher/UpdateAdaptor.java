/*
 * Adapts a list of UpdateAtt items to rows of the list_attendance layout, showing each item's
 * name, sid and remark; the item id is simply the position.
 */
package com.db.nascorp.dpssv.Teacher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

class UpdateAdaptor extends BaseAdapter {

    private ArrayList<UpdateAtt> alCustom;
    private Activity context;
    private AlertDialog alert;
    private EditText etRemark;
    private Spinner tvSpinner,spinner1;
    Activity activity;

    public UpdateAdaptor(Activity context, ArrayList<UpdateAtt> alCustom) {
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

    /**
     * TargetApi only silences lint warnings about newer-API calls; it does not stop this method
     * from running on older devices.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view argument is ignored, so
        // scrolling creates fresh rows instead of reusing old ones.
        final View listViewItem = context.getLayoutInflater().inflate(R.layout.list_attendance, null, true);
        final TextView tvName = listViewItem.findViewById(R.id.tv_Name);
        final TextView tvSid = listViewItem.findViewById(R.id.tv_sid);
        // etRemark and tvSpinner are fields overwritten on every call. After rendering, they point
        // at the most recently built row rather than at any particular item.
        etRemark = listViewItem.findViewById(R.id.et_remarks);
        tvSpinner = listViewItem.findViewById(R.id.spinner1);
        tvName.setText(alCustom.get(i).getSName());
        tvSid.setText(alCustom.get(i).getSid());
        etRemark.setText(alCustom.get(i).getRemark());
        return listViewItem;
    }
}
