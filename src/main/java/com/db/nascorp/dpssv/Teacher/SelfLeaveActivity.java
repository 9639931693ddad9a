/*
 * Shows two swipeable tabs on a ViewPager whose adapter builds a SelfLeaveFragment for the first
 * page and an ApprovalFragment for the second, with titles taken from TABS. The back key and the
 * on-screen back image both go through onBackPressed. That method replaces the whole task with a
 * home screen chosen by the stored "selfleave" flag.
 */
package com.db.nascorp.dpssv.Teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.Management.ManagementHome;
import com.db.nascorp.dpssv.R;

/** The employee's own leaves and the other staff's leaves to approve, in tabs. Opened by the teacher (SPUser selfleave = true) or the admin. */
public class SelfLeaveActivity extends AppCompatActivity {
    /**
     * Tab titles by page. Its length also sets the page count, so adding a title adds a page that
     * getItem fills with an ApprovalFragment.
     */
    private static final String[] TABS = {"My Leaves", "Approvals"};
    ViewPager viewPager;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        imgBack = (ImageView) findViewById(R.id.img_back);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every position other than 0 falls through to an ApprovalFragment. The state
                // pager adapter calls this again whenever it recreates a page.
                if (position == 0) {
                    return new SelfLeaveFragment();
                }
                return new ApprovalFragment();
            }

            @Override
            public int getCount() {
                return TABS.length;
            }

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
        // TeacherHome sets "selfleave" to true before opening this screen; any other stored value
        // sends the user to ManagementHome.
        if (SPUser.getBooleanValue(SelfLeaveActivity.this, "selfleave")) {
            intent = new Intent(SelfLeaveActivity.this, TeacherHome.class);
        } else {
            intent = new Intent(SelfLeaveActivity.this, ManagementHome.class);
        }
        // NEW_TASK with CLEAR_TASK finishes every activity in the task, this one included, so
        // super.onBackPressed is not called and back never returns here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
