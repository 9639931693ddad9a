/*
 * Supplies the pages of a two-tab pager. Position 0 builds a new InboxFragment and position 1 a
 * new OutboxFragment. The page count comes from the constructor.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class FragmentAdapterTeacher extends FragmentStatePagerAdapter {
   /**
    * Must not exceed 2, because any position above 1 makes getItem return null.
    */
   int TabCount;

    public FragmentAdapterTeacher(FragmentManager fragmentManager, int CountTabs) {
        super(fragmentManager);
        this.TabCount=CountTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        switch (position){
            case 0:
                InboxFragment tab1= new InboxFragment();
                fragment=tab1;
                break;
            case 1:
                OutboxFragment tab2= new OutboxFragment();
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
