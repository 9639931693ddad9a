/*
 * Supplies only the three hooks StudentAdaptor needs: the text shown for each row, the id stored
 * when a row is picked, and the SPUser key that holds those ids.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.Activity;

import com.db.nascorp.dpssv.AdaptorClasses.CustomTeachersPojo;

import java.util.ArrayList;

/**
 * Picks teachers for a message (TComposeMessage): StudentAdaptor's check-box list with the employees' names.
 * The picked employees are kept in SPUser: "selectedarr" = JSON array of their ids,
 * "selteacherarrval" = their names as "[a, b]". A new list starts with nobody picked.
 */
public class AllEmployeAdaptor extends StudentAdaptor {

    public AllEmployeAdaptor(Activity context, ArrayList<CustomTeachersPojo> alCustom) {
        super(context, alCustom);
    }

    @Override
    protected String nameOf(CustomTeachersPojo item) {
        return item.getEmployeename();
    }

    @Override
    protected String idOf(CustomTeachersPojo item) {
        // The employee id, not the name, is what goes into the "selectedarr" array.
        return item.getEmployeeid();
    }

    @Override
    protected String idsKey() {
        return "selectedarr";
    }
}
