/*
 * Turns the caller's AttendanceGrid list into grid tiles in list order; getItem returns the sheet
 * itself, so a tap handler can read it.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

/**
 * The attendance sheets taken on a date (AttendanceSection): one tile per sheet, showing its class and section.
 */
public class AttGridAdaptor extends BaseAdapter {
    private Activity context;
    private ArrayList<AttendanceGrid> alCustom;

    public AttGridAdaptor(Activity context, ArrayList<AttendanceGrid> alCustom) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Every tile is inflated fresh and gets the same attendance icon; only the text differs
        // between sheets.
        View listViewItem = inflater.inflate(R.layout.grid_row, null, true);
        TextView textViewName = (TextView) listViewItem.findViewById(R.id.tvName);
        ImageView imageids = (ImageView) listViewItem.findViewById(R.id.img_ids);
        // The text is the class, then " - ", then the section; a null part shows as the word
        // "null" through string concatenation.
        textViewName.setText(alCustom.get(position).getSClass() + " - " + alCustom.get(position).getSection());
        imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.attendance));
        return listViewItem;
    }
}
