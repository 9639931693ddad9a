/*
 * Supplies the two library tab pages: position 0 gets a new IssuedFragment and position 1 gets a
 * new HistoryFragment.
 */
package com.db.nascorp.dpssv.Management;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.db.nascorp.dpssv.Student.HistoryFragment;
import com.db.nascorp.dpssv.Student.IssuedFragment;

class MgmtLibAdap extends FragmentStatePagerAdapter {
    /**
     * The page count comes from the caller; only positions 0 and 1 produce a fragment.
     */
    int TabCount;

    public MgmtLibAdap(FragmentManager fm, int CountTabs) {
        super(fm);
        this.TabCount = CountTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is built on each call; the state pager adapter keeps the instances it
        // needs, and any position other than 0 or 1 returns null.
        switch (position) {
            case 0:
                IssuedFragment tabFragment = new IssuedFragment();
                return tabFragment;

            case 1:
                HistoryFragment tab2 = new HistoryFragment();
                return tab2;

            default:
                return null;
        }

    }

    /**
     * Returns the tab count given to the constructor.
     */
    @Override
    public int getCount() {
        return TabCount;
    }
}
