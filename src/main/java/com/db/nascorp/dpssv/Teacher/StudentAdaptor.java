/*
 * Backs a list of check-box rows, one per CustomTeachersPojo, and copies the checked rows into
 * SPUser on every change. The checked array, indexed like alCustom, is the only selection state:
 * getView reads it to draw a row, the row's listener writes it, and saveSelection rebuilds both
 * stored values from it. The name source, id source and id key are protected hooks a subclass can
 * override; the names key stays fixed.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.db.nascorp.dpssv.AdaptorClasses.CustomTeachersPojo;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Picks students for a message (TComposeMessage): each row is a check box with the student's name.
 * The picked students are kept in SPUser: "selteacherarr" = JSON array of their sids,
 * "selteacherarrval" = their names as "[a, b]". A new list starts with nobody picked.
 */
public class StudentAdaptor extends BaseAdapter {
    private Activity context;
    private ArrayList<CustomTeachersPojo> alCustom;
    /**
     * Sized once from alCustom, so the list must not change length after construction or the
     * indices no longer match the rows.
     */
    private boolean[] checked;

    public StudentAdaptor(Activity context, ArrayList<CustomTeachersPojo> alCustom) {
        super();
        this.context = context;
        this.alCustom = alCustom;
        this.checked = new boolean[alCustom.size()];
        // With every entry still false, this stores an empty id array and "[]" as the names,
        // replacing whatever an earlier list had saved.
        saveSelection();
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
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and convertView is ignored, so each row's check box
        // state comes only from checked[position].
        View listViewItem = inflater.inflate(R.layout.list_select_row, null, true);
        CheckBox cbSelect = (CheckBox) listViewItem.findViewById(R.id.cb_select);
        cbSelect.setText(nameOf(alCustom.get(position)));
        // The state is set before the listener is attached, so restoring a row's state does not
        // trigger a save.
        cbSelect.setChecked(checked[position]);
        cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked[position] = isChecked;
                saveSelection();
            }
        });
        return listViewItem;
    }

    protected String nameOf(CustomTeachersPojo item) {
        return item.getStudentname();
    }

    protected String idOf(CustomTeachersPojo item) {
        return item.getSid();
    }

    protected String idsKey() {
        return "selteacherarr";
    }

    /**
     * Walks the list in order and keeps the checked entries. For example, rows A (sid 5) and B
     * (sid 7) with only B checked store ids ["7"] and names "[B]".
     */
    private void saveSelection() {
        JSONArray ids = new JSONArray();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < alCustom.size(); i++) {
            if (checked[i]) {
                ids.put(idOf(alCustom.get(i)));
                names.add(nameOf(alCustom.get(i)));
            }
        }
        SPUser.setValue(context, idsKey(), ids.toString());
        SPUser.setValue(context, "selteacherarrval", names.toString());
    }
}
