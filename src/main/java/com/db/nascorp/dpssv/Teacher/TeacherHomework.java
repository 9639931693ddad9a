/*
 * Builds the teacher's homework screen: a ViewPager whose tab titles come from the TABS array,
 * with TABS.length given to the adapter as its page count so titles and pages stay in step. The
 * add icon opens AddHomework on top of this screen with a slide animation. Both the back icon and
 * the system back key go through onBackPressed, which starts TeacherHome as a fresh task instead
 * of finishing this activity.
 */
package com.db.nascorp.dpssv.Teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.db.nascorp.dpssv.R;

/** The teacher's homework in tabs: the month calendar of homework given, rejected homework, pending homework; the add button opens AddHomework. */
public class TeacherHomework extends AppCompatActivity {
    /**
     * The order here is the tab order; a position from the pager indexes straight into this array,
     * so adding a title here changes the page count passed to the adapter as well.
     */
    private static final String[] TABS = {"Informative", "Rejected", "Pending"};
    ViewPager viewPager;
    ImageView imgBack, imgAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_homework);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgAdd = (ImageView) findViewById(R.id.img_add);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The anonymous subclass only supplies titles; the pager asks for positions 0 to
        // TABS.length - 1, the same count the adapter was built with.
        viewPager.setAdapter(new hOMEWORKAdapterTeacher(getSupportFragmentManager(), TABS.length) {
            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });

        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeacherHomework.this, AddHomework.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(TeacherHomework.this, TeacherHome.class);
        // NEW_TASK together with CLEAR_TASK drops the whole back stack, this screen included, so
        // TeacherHome becomes the only activity; super.onBackPressed is never called.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
