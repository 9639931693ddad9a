/*
 * Uses the shared CustomTeachers list with getTypename as each row's text, so one adapter serves
 * every picker of named types.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.Activity;

import com.db.nascorp.dpssv.AdaptorClasses.CustomTeachers;
import com.db.nascorp.dpssv.AdaptorClasses.CustomTeachersPojo;

import java.util.ArrayList;

/**
 * Lists named types to pick from: homework types (AddHomework), leave types and leave day types (Apply_Leave).
 */
public class CustomTypeAdaptor extends CustomTeachers {

    public CustomTypeAdaptor(Activity context, ArrayList<CustomTeachersPojo> alCustom) {
        super(context, alCustom);
    }

    @Override
    protected String label(CustomTeachersPojo item) {
        return item.getTypename();
    }
}
