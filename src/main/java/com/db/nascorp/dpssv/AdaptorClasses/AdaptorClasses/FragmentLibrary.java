/*
 * Supplies the pages of a tabbed pager: position 0 is an IssuedFragment and position 1 is a
 * HistoryFragment. The page count is the TabCount given to the constructor.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.db.nascorp.dpssv.AdaptorClasses.Student.HistoryFragment;
import com.db.nascorp.dpssv.AdaptorClasses.Student.IssuedFragment;

public class FragmentLibrary extends FragmentStatePagerAdapter {

    int TabCount;

    public FragmentLibrary(FragmentManager fm, int TabCount) {
        super(fm);
        this.TabCount = TabCount;
    }

    /**
     * A new fragment is built for each request, and FragmentStatePagerAdapter saves and restores
     * the state of pages it destroys. Only positions 0 and 1 have a fragment, so TabCount is
     * expected to be at most 2.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                IssuedFragment tab1 = new IssuedFragment();
                return tab1;
            case 1:
                HistoryFragment tab2 = new HistoryFragment();
                return tab2;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return TabCount;
    }
}
