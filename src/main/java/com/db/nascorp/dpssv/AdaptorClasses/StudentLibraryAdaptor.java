/*
 * Shows a student's library records in a list view, one list_library row per StudentLibrary item.
 * It reads the same fields as LibraryHistoryAdaptor, except that the due and issue slots take
 * getDued and getIssue. The caller's ArrayList is held by reference, so edits to it appear once
 * the view redraws.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

public class StudentLibraryAdaptor extends BaseAdapter {
    Activity activity;
    private Activity context;
    private ArrayList<StudentLibrary> alCustom;
    public StudentLibraryAdaptor(Activity context, ArrayList<StudentLibrary> alCustom) {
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
        // The id equals the position, so it is not stable across list changes.
        return pos;
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public View getView(final int position, View convertView, ViewGroup parents) {
        // A new row is inflated for every call, and convertView is left unused.
        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.list_library, null, true);
        TextView tvAccnoHolder = (TextView) listViewItem.findViewById(R.id.tv_accno_holder);
        TextView tvAccno = (TextView) listViewItem.findViewById(R.id.tv_accno);
        TextView tvNameHolder = (TextView) listViewItem.findViewById(R.id.tvname_holder);
        TextView tvBook = (TextView) listViewItem.findViewById(R.id.tvname);
        TextView tvDueHolder = (TextView) listViewItem.findViewById(R.id.due_holder);
        TextView tvDue = (TextView) listViewItem.findViewById(R.id.tvdue);
        TextView tvIssueHolder = (TextView) listViewItem.findViewById(R.id.tvissue_holder);
        TextView tvIssue = (TextView) listViewItem.findViewById(R.id.tvissue);

        // Values are read by position at bind time, so position must be below getCount().
        tvAccno.setText(alCustom.get(position).getNo());
        tvBook.setText(alCustom.get(position).getTitle());
        tvDue.setText(alCustom.get(position).getDued());
        tvIssue.setText(alCustom.get(position).getIssue());

        return listViewItem;
    }
}
