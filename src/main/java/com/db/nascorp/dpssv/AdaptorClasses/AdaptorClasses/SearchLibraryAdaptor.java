/*
 * Feeds the library search results list from SearchLib items. Each row is inflated from
 * list_search and shows accession number, title, library, status and rack.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

public class SearchLibraryAdaptor extends BaseAdapter {

    private Activity context;
    /**
     * Kept by reference; getCount and getView read it afresh on every call.
     */
    private ArrayList<SearchLib> alCustom;
    Activity activity;

    public SearchLibraryAdaptor(Activity context, ArrayList<SearchLib> alCustom) {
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
        // A new row is inflated per call because convertView is ignored, which also makes every
        // row independent of earlier ones.
        @SuppressLint("ViewHolder") View listViewItem = inflater.inflate(R.layout.list_search, null, true);

        TextView tvAccNo=(TextView) listViewItem.findViewById(R.id.tv_accno);
        TextView tvBook=(TextView)listViewItem.findViewById(R.id.tv_book);
        TextView tvLib=(TextView)listViewItem.findViewById(R.id.tv_library);
        TextView tvStatus=(TextView)listViewItem.findViewById(R.id.tv_status);
        TextView tvRack=(TextView)listViewItem.findViewById(R.id.tv_rack);

        // Each TextView gets one getter's value as is; a field that was never set reaches setText
        // as null.
        tvAccNo.setText(alCustom.get(position).getAccesNo());
        tvBook.setText(alCustom.get(position).getTitle());
        tvLib.setText(alCustom.get(position).getLibrary());
        tvStatus.setText(alCustom.get(position).getStatus());
        tvRack.setText(alCustom.get(position).getRack());

        return  listViewItem;
    }
}
