/*
 * Supplies the pages of a three-tab pager. Positions 0, 1 and 2 build a new PendingFragment,
 * ApprovedFragment or RejectedFragment. The page count is fixed by the constructor argument.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class FragmentAdaptor extends FragmentStatePagerAdapter {
   /**
    * Must not exceed 3, because getItem returns null for any position above 2.
    */
   int TabCount;

    public FragmentAdaptor(FragmentManager fragmentManager, int CountTabs) {
        super(fragmentManager);
        this.TabCount=CountTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Starts as null, so a position outside 0 to 2 returns null to the pager.
        Fragment fragment=null;
        switch (position){
            case 0:
                PendingFragment tab1= new PendingFragment();
                fragment=tab1;
                break;
            case 1:
                ApprovedFragment tab2= new ApprovedFragment();
                fragment=tab2;
                break;
            case 2:
                RejectedFragment tab3= new RejectedFragment();
                fragment=tab3;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TabCount;
    }
}
