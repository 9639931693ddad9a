/*
 * Supplies the pages of a tabbed pager: position 0 gets a new IssuedFragment, position 1 a new
 * HistoryFragment, and the page count is whatever the caller passes in.
 */
package com.db.nascorp.dpssv.Teacher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.db.nascorp.dpssv.Student.HistoryFragment;
import com.db.nascorp.dpssv.Student.IssuedFragment;

class TeacherLibAdaptor extends FragmentStatePagerAdapter {

    int TabCount;

    public TeacherLibAdaptor(FragmentManager fragmentManager, int CountTabs) {
        super(fragmentManager);

        this.TabCount = CountTabs;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        // Positions other than 0 and 1 return null, so getCount depends on CountTabs being at most
        // 2.
        switch (position) {
            case 0:
                IssuedFragment tab1 = new IssuedFragment();
                fragment = tab1;
                break;
            case 1:
                HistoryFragment tab2 = new HistoryFragment();
                fragment = tab2;
                break;
        }
        return fragment;
    }
    @Override
    public int getCount() {
        return TabCount;
    }
}
