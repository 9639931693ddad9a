/*
 * Supplies the pages of a three-tab pager: positions 0, 1 and 2 build a PendingFragment, an
 * ApprovedFragment and a RejectedFragment. The page count is set from outside through the
 * constructor.
 */
package com.db.nascorp.dpssv.Teacher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class FragmentAdaptor extends FragmentStatePagerAdapter {
    /**
     * Must be 0 to 3. With a count of 4, the pager would ask for position 3, and getItem returns
     * null for it.
     */
    int TabCount;
    //Constructor to the class
    public FragmentAdaptor(FragmentManager fragmentManager, int CountTabs) {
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
                // Each call makes a new fragment instance. The state pager may drop a page and
                // request it again later.
                PendingFragment tab_Latest=new PendingFragment();
                return tab_Latest;
            case 1:
                ApprovedFragment tab_Popular=new ApprovedFragment();
                return tab_Popular;
            case 2:
                RejectedFragment tab_Event=new RejectedFragment();
                return tab_Event;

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
