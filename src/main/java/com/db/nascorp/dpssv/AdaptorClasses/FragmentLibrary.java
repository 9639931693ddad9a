/*
 * Supplies the pages of a tabbed pager: position 0 yields a new IssuedFragment and position 1 a
 * new HistoryFragment. The tab count given by the caller sets how many pages the pager asks for.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.db.nascorp.dpssv.Student.HistoryFragment;
import com.db.nascorp.dpssv.Student.IssuedFragment;

public class FragmentLibrary extends FragmentStatePagerAdapter {
    // Count number of tabs
    int tabCount;

    public FragmentLibrary(FragmentManager fm, int tabCounts) {
        super(fm);
        this.tabCount = tabCounts;
    }

    @Override
    public Fragment getItem(int position) {

        // Returning the current tabs
        switch (position) {
            case 0:
                IssuedFragment tab1 = new IssuedFragment();
                return tab1;
            case 1:
                HistoryFragment tab2 = new HistoryFragment();
                return tab2;
            // Positions from 2 upward return null, so only counts up to 2 have a fragment for
            // every page.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

}
