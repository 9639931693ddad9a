/*
 * Backs a list widget with a caller-supplied list of StudentLibrary records. The list widget asks
 * getCount for the size and calls getView for each visible position. getView builds a new row from
 * the list_library layout and copies that record's number, title, due and issue strings into it.
 * The list is kept by reference, so changes made to it by the caller show after the list widget
 * redraws.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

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
    private Activity context;
    private ArrayList<StudentLibrary> alCustom;


    Activity activity;

    public StudentLibraryAdaptor(Activity context, ArrayList<StudentLibrary> alCustom) {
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
        // The position doubles as the id, so an id follows the slot rather than the record when
        // the list changes.
        return i;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call and convertView is never reused; with no parent
        // passed, the layout root's own layout params are not applied.
        View listViewItem = inflater.inflate(R.layout.list_library, null, true);
        final TextView accno_holder = listViewItem.findViewById(R.id.tv_accno_holder);
        TextView tvAccno = listViewItem.findViewById(R.id.tv_accno);
        final TextView name_holder = listViewItem.findViewById(R.id.tvname_holder);
        TextView title = listViewItem.findViewById(R.id.tvname);
        final TextView due_holder = listViewItem.findViewById(R.id.due_holder);
        TextView tvDue = listViewItem.findViewById(R.id.tvdue);
        final TextView issue_holder = listViewItem.findViewById(R.id.tvissue_holder);
        final TextView tvIssue = listViewItem.findViewById(R.id.tvissue);

        tvAccno.setText(alCustom.get(position).getNo());
        title.setText(alCustom.get(position).getTitle());

        tvDue.setText(alCustom.get(position).getDued());

        tvIssue.setText(alCustom.get(position).getIssue());

        return listViewItem;
    }
}
