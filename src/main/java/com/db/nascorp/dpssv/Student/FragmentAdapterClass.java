/*
 * Supplies the pages of a tab pager: position 0 gets a new Tab_1_Activity fragment and position 1
 * a new Tab_2_Activity one, each created whenever the pager asks for that page.
 */
package com.db.nascorp.dpssv.Student;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class FragmentAdapterClass extends FragmentStatePagerAdapter {

    /**
     * Page count set by the caller; getItem only builds positions 0 and 1, so any higher position
     * returns null.
     */
    int TabCount;

    //Constructor to the class
    public FragmentAdapterClass(FragmentManager fm, int CountTabs) {
        super(fm);
        this.TabCount = CountTabs;
    }

    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        switch (position) {
            case 0:
                Tab_1_Activity tab1 = new Tab_1_Activity();
                return tab1;
            case 1:
                Tab_2_Activity tab2 = new Tab_2_Activity();
                return tab2;
            default:
                return null;
        }
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        return TabCount;
    }
}
