/*
 * Backs a selection dialog's list with CustomTeachersPojo items, one platform simple_list_item_1
 * row for each. The row text comes from label(), so subclasses change only that method while the
 * count, item lookup and row building stay here.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The pick list of a selection dialog (custom_teacher): one row per item, showing its name. The class, section,
 * subject and type pick lists (Teacher.CustomClassAdaptor and the others) are this list showing another name.
 */
public class CustomTeachers extends BaseAdapter {
    private Activity context;
    private ArrayList<CustomTeachersPojo> alCustom;

    public CustomTeachers(Activity context, ArrayList<CustomTeachersPojo> alCustom) {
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
        // The row id is the position itself, so ids move whenever the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call; convertView is not reused.
        View listViewItem = context.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, null, true);
        TextView tvName = (TextView) listViewItem.findViewById(android.R.id.text1);
        tvName.setText(label(alCustom.get(position)));
        return listViewItem;
    }

    /** What a row shows of its item. */
    protected String label(CustomTeachersPojo item) {
        return item.getTname();
    }
}
