/*
 * Feeds the library history list from StudentLibrary items. Each row is inflated from
 * list_history, and four value views are filled from the item. The label views beside them keep
 * whatever text the layout gives them.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

import android.annotation.SuppressLint;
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

public class LibraryHistoryAdaptor extends BaseAdapter {
    private Activity context;
    /**
     * Kept by reference, so the ListView sees changes only when it queries the adapter again.
     */
    private ArrayList<StudentLibrary> alCustom;
    Activity activity;

    public LibraryHistoryAdaptor(Activity context, ArrayList<StudentLibrary> alCustom) {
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
     * TargetApi only silences lint for API O calls in this method; it does not stop the method
     * from running on older devices.
     */
    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        @SuppressLint("ViewHolder") View listViewItem = inflater.inflate(R.layout.list_history, null, true);

        // The holder views are looked up but never changed, so their labels come from list_history
        // alone.
        TextView tvacchold=(TextView) listViewItem.findViewById(R.id.tv_accno_holder);
        TextView tvacc=(TextView) listViewItem.findViewById(R.id.tv_accno);

        TextView tvnchold=(TextView) listViewItem.findViewById(R.id.tvname_holder);
        TextView tvnc=(TextView) listViewItem.findViewById(R.id.tvname);

        TextView tvdueh=(TextView) listViewItem.findViewById(R.id.due_holder);
        TextView tvdue=(TextView) listViewItem.findViewById(R.id.tvdue);

        TextView tvisusehold=(TextView) listViewItem.findViewById(R.id.tvissue_holder);
        TextView tvissue=(TextView) listViewItem.findViewById(R.id.tvissue);

        tvacc.setText(alCustom.get(position).getNo());
        tvnc.setText(alCustom.get(position).getTitle());
        // The view named tvdue receives getType() and tvissue receives getDates(), so what these
        // rows show follows what StudentLibrary returns from those two getters.
        tvdue.setText(alCustom.get(position).getType());
        tvissue.setText(alCustom.get(position).getDates());

        return  listViewItem;
    }
}
