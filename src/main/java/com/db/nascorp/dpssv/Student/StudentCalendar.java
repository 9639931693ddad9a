/*
 * Runs TeacherCalendar's screen unchanged and changes only where back leads: the header image and
 * the system back key both restart the student's home as a fresh task.
 */
package com.db.nascorp.dpssv.Student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.Teacher.TeacherCalendar;

/**
 * The school calendar for the student: the calendar screen of TeacherCalendar (PREFS "jsonobject"
 * with allDates and events, month grid of CalenAdapter), going back to the student's home.
 */
public class StudentCalendar extends TeacherCalendar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound after super.onCreate, so this listener is the one left on the view.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(StudentCalendar.this, StudentHome.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
