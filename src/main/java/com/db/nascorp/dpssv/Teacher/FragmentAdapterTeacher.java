/*
 * Supplies the pages of a two-tab pager: position 0 builds an InboxFragment and position 1 an
 * OutboxFragment. The page count comes from the constructor and does not depend on the switch.
 */
package com.db.nascorp.dpssv.Teacher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class FragmentAdapterTeacher extends FragmentStatePagerAdapter {
    /**
     * Must be 0 to 2. The pager asks getItem for every position below this count, and any position
     * from 2 up gets null.
     */
    int TabCount;
    //Constructor to the class
    public FragmentAdapterTeacher(FragmentManager fragmentManager, int CountTabs) {
        super(fragmentManager);
        //Sets the tab integer count to tab count
        this.TabCount=CountTabs;
    }

    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        switch (position) {
            case 0:
                // A new fragment is made on each request. The state pager can destroy pages and
                // ask for them again.
                InboxFragment tab_Latest=new InboxFragment();
                return tab_Latest;
            case 1:
                OutboxFragment tab_Popular=new OutboxFragment();
                return tab_Popular;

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
