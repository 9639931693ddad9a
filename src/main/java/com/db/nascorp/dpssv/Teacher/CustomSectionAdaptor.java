/*
 * Uses the same base list as the class picker but labels each row by getSectionname, so each row
 * shows one section name.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.Activity;

import com.db.nascorp.dpssv.AdaptorClasses.CustomTeachers;
import com.db.nascorp.dpssv.AdaptorClasses.CustomTeachersPojo;

import java.util.ArrayList;

/**
 * Lists the sections of the chosen class to pick from (AddHomework, TComposeMessage).
 */
public class CustomSectionAdaptor extends CustomTeachers {

    public CustomSectionAdaptor(Activity context, ArrayList<CustomTeachersPojo> alCustom) {
        super(context, alCustom);
    }

    @Override
    protected String label(CustomTeachersPojo item) {
        return item.getSectionname();
    }
}
