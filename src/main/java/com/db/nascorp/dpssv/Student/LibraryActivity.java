/*
 * Sets up a two-page pager titled from TABS and sends both the header back image and the system
 * back key to the same restart of the student's home. The page count passed to FragmentLibrary is
 * TABS.length, so titles and pages stay in step only while the two agree.
 */
package com.db.nascorp.dpssv.Student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.db.nascorp.dpssv.AdaptorClasses.FragmentLibrary;
import com.db.nascorp.dpssv.R;

/**
 * The student's library: the issued books and the borrowing history in two tabs of a pager
 * (FragmentLibrary pages them; the fragments call the endpoints of the mode in SPUser "lints").
 */
public class LibraryActivity extends AppCompatActivity {

    private static final String[] TABS = {"Issued", "History"};
    ViewPager viewPager;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);

        viewPager = (ViewPager) findViewById(R.id.pager);
        imgBack = (ImageView) findViewById(R.id.img_back);

        viewPager.setAdapter(new FragmentLibrary(getSupportFragmentManager(), TABS.length) {
            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });

        // Builds the same intent as onBackPressed, inside the listener instead of calling that
        // method.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LibraryActivity.this, StudentHome.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, StudentHome.class);
        // Clearing the task leaves the home screen as the only activity, so pressing back on the
        // home screen does not return to the library.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
