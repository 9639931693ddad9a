/*
 * Shows the inbox and sent tabs on a ViewPager backed by FragmentAdapterTeacher, with the page
 * count and the titles taken from TABS. Back, from the key or the back image, replaces the whole
 * task with a home screen chosen by the stored "ctyhgf" flag.
 */
package com.db.nascorp.dpssv.Teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.Management.ManagementHome;
import com.db.nascorp.dpssv.R;

/** The staff's messages, in tabs: inbox and sent. Opened by the teacher (SPUser ctyhgf = true) or the admin. */
public class TeacherCommunication extends AppCompatActivity {
    private static final String[] TABS = {"Inbox", "Sent"};
    ViewPager viewPager;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        imgBack = (ImageView) findViewById(R.id.img_back);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The count given here must equal TABS.length, because getPageTitle indexes TABS by
        // position.
        viewPager.setAdapter(new FragmentAdapterTeacher(getSupportFragmentManager(), TABS.length) {
            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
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
        Intent intent;
        // TeacherHome stores "ctyhgf" as true before opening this screen; any other stored value
        // leads to ManagementHome.
        if (SPUser.getBooleanValue(TeacherCommunication.this, "ctyhgf")) {
            intent = new Intent(TeacherCommunication.this, TeacherHome.class);
        } else {
            intent = new Intent(TeacherCommunication.this, ManagementHome.class);
        }
        // NEW_TASK with CLEAR_TASK ends every activity in the task, so no super call is made and
        // back never lands here again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
