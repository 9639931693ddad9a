package com.db.nascorp.dpssv.Teacher;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.nascorp.dpssv.AdaptorClasses.CustomTeachersPojo;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

/**
 * Lists named types to pick from: homework types (AddHomework), leave types and leave day types (Apply_Leave).
 */
public class CustomTypeAdaptor extends BaseAdapter {
    private Activity context;
    private ArrayList<CustomTeachersPojo> alCustom;

    public CustomTypeAdaptor(Activity context, ArrayList<CustomTeachersPojo> alCustom) {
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
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.list_class_row, null, true);
        TextView tvName = (TextView) listViewItem.findViewById(R.id.tv_name);
        tvName.setText(alCustom.get(position).getTypename());
        return listViewItem;
    }
}
