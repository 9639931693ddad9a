/*
 * Hosts a ViewPager whose MgmtLibAdap is given the tab count, with titles taken from TABS by
 * position, so the order of TABS must match the page order the adapter builds. Back, from the
 * arrow or the system button, reopens ManagementHome in a cleared task instead of popping this
 * screen.
 */
package com.db.nascorp.dpssv.Management;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.db.nascorp.dpssv.R;

/** The admin's library (SPUser lints = "3"), in tabs: books issued now, and the history; the search button opens the book search. */
public class MgmtLibrary extends AppCompatActivity {
    private static final String[] TABS = {"Issued", "History"};
    ViewPager viewPager;
    ImageView imgBack;
    Button btnSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mgmt_library);
        imgBack = (ImageView) findViewById(R.id.img_back);
        btnSearch = (Button) findViewById(R.id.btn_search);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The count passed must stay TABS.length, because getPageTitle indexes TABS directly and a
        // larger count would throw.
        viewPager.setAdapter(new MgmtLibAdap(getSupportFragmentManager(), TABS.length) {
            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is pushed on top, so pressing back there returns here.
                Intent intent = new Intent(MgmtLibrary.this, MgmtSerachLib.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * super is not called. This screen leaves because CLEAR_TASK removes it along with the old
     * task.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MgmtLibrary.this, ManagementHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
