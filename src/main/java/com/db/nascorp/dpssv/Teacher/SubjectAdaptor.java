/*
 * Reuses the CustomTeachers adapter and overrides only label, so each row shows the item's subject
 * name.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.Activity;

import com.db.nascorp.dpssv.AdaptorClasses.CustomTeachers;
import com.db.nascorp.dpssv.AdaptorClasses.CustomTeachersPojo;

import java.util.ArrayList;

/**
 * Lists the subjects of the chosen section to pick from (AddHomework).
 */
public class SubjectAdaptor extends CustomTeachers {

    public SubjectAdaptor(Activity context, ArrayList<CustomTeachersPojo> alCustom) {
        super(context, alCustom);
    }

    @Override
    protected String label(CustomTeachersPojo item) {
        return item.getSubjname();
    }
}
