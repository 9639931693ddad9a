/*
 * Supplies the pages for a tabbed pager: position 0 builds InformativeFrag, 1 builds RejectedFrag
 * and 2 builds PendingFrag, and the constructor fixes the page count.
 */
package com.db.nascorp.dpssv.Teacher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class hOMEWORKAdapterTeacher  extends FragmentStatePagerAdapter {
    /**
     * Page count reported to the pager, as passed by the caller.
     */
    int TabCount;

    public hOMEWORKAdapterTeacher(FragmentManager fragmentManager, int CountTabs) {

        super(fragmentManager);
        this.TabCount = CountTabs;


    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        // FragmentStatePagerAdapter may call this again when a page is recreated, so every call
        // builds a fresh fragment. Any position above 2 returns null, so TabCount must not exceed
        // 3.
        switch (position) {


            case 0:

                fragment=new InformativeFrag();
                break;
            case 1:


                RejectedFrag rejectedFrag=new RejectedFrag();
                fragment=rejectedFrag;
                break;
            case 2:


                PendingFrag pendingFrag=new PendingFrag();
                fragment=pendingFrag;
                break;




        }

        return fragment;
    }

    @Override
    public int getCount() {
        return TabCount;
    }

}
