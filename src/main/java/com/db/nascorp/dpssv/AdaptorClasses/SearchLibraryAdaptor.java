/*
 * Shows a list of SearchLib results in a list view, one list_search row per item, filling five
 * text fields from the item's getters. The caller's ArrayList is held by reference, so the count
 * and the items come straight from it and changes appear once the view redraws.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

public class SearchLibraryAdaptor extends BaseAdapter {
    Activity activity;
    private Activity context;
    private ArrayList<SearchLib> alCustom;
    public SearchLibraryAdaptor(Activity context, ArrayList<SearchLib> alCustom) {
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
        // Position doubles as the id, so ids are not stable when the list changes.
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parents) {
        // A fresh row is inflated on each call and convertView is ignored.
        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.list_search, null, true);

        TextView tvAcc = (TextView) listViewItem.findViewById(R.id.tv_accno);
        TextView tvBook = (TextView) listViewItem.findViewById(R.id.tv_book);
        TextView tvLibrary = (TextView) listViewItem.findViewById(R.id.tv_library);
        TextView tvStatus = (TextView) listViewItem.findViewById(R.id.tv_status);
        TextView tvRack = (TextView) listViewItem.findViewById(R.id.tv_rack);

        // Each value is read by position at bind time, so position must be below getCount().
        tvAcc.setText(alCustom.get(position).getAccesNo());
        tvBook.setText(alCustom.get(position).getTitle());
        tvLibrary.setText(alCustom.get(position).getLibrary());
        tvStatus.setText(alCustom.get(position).getStatus());
        tvRack.setText(alCustom.get(position).getRack());

        return listViewItem;
    }
}
