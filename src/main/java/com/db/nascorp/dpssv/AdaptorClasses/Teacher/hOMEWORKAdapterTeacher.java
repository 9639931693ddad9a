/*
 * Supplies the fragments for a three-tab pager: position 0 is InformativeFrag, 1 is RejectedFrag
 * and 2 is PendingFrag, and the caller sets the tab count.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class hOMEWORKAdapterTeacher extends FragmentStatePagerAdapter {

    // Count number of tabs
    int TabCount;

    public hOMEWORKAdapterTeacher(FragmentManager fm, int CountTabs) {
        super(fm);

        this.TabCount = CountTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        // Any position above 2 returns null, so the count passed in must not exceed 3.
        switch (position) {
            case 0:
                f = new InformativeFrag();
                break;
            case 1:
                RejectedFrag tab2 = new RejectedFrag();
                f = tab2;
                break;
            case 2:
                PendingFrag tab3 = new PendingFrag();
                f = tab3;
                break;
        }
        return f;
    }


    @Override
    public int getCount() {
        return TabCount;
    }
}
