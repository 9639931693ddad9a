/*
 * Supplies the pages of a tabbed pager: position 0 creates a new Tab_1_Activity fragment, position
 * 1 a new Tab_2_Activity, and the page count is the tab count the constructor received.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Student;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class FragmentAdapterClass extends FragmentStatePagerAdapter {
    int TabCount;
    public FragmentAdapterClass(FragmentManager fragmentManager, int CountTabs) {

        super(fragmentManager);

        this.TabCount = CountTabs;

    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 or 1, so a tab count above 2 yields null pages.
        Fragment fragment=null;

        switch (position) {

            case 0:
                Tab_1_Activity tab1 = new Tab_1_Activity();
                 fragment=tab1;
                break;
            case 1:
                Tab_2_Activity tab2 = new Tab_2_Activity();
                fragment=tab2;
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TabCount;
    }
}
