/*
 * Feeds the shared CustomTeachers list with each item's class name as its row text; everything
 * else comes from the base adapter.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.Activity;

import com.db.nascorp.dpssv.AdaptorClasses.CustomTeachers;
import com.db.nascorp.dpssv.AdaptorClasses.CustomTeachersPojo;

import java.util.ArrayList;

/**
 * Lists the classes to pick from (AddHomework, TComposeMessage): one row per class name.
 */
public class CustomClassAdaptor extends CustomTeachers {

    public CustomClassAdaptor(Activity context, ArrayList<CustomTeachersPojo> alCustom) {
        super(context, alCustom);
    }

    @Override
    protected String label(CustomTeachersPojo item) {
        return item.getClassname();
    }
}
