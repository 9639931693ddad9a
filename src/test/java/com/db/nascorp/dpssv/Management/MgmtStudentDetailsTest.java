/*
 * Pages through and searches the management student list, then opens a profile. The after helper
 * is the synchronisation point: it remembers the list's current adapter, clicks a button and waits
 * until a different adapter is set, so every step sees the result of its own click. Passing 0 as
 * the button only waits for the first load. btn_left is GONE on a first page and VISIBLE after
 * paging right.
 */
package com.db.nascorp.dpssv.Management;

import static com.db.nascorp.dpssv.Management.MgmtTests.home;
import static com.db.nascorp.dpssv.Management.MgmtTests.shown;
import static com.db.nascorp.dpssv.Management.MgmtTests.tile;
import static com.db.nascorp.dpssv.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Student details: the admin pages through and searches the school's students, and opens a profile. */
@RunWith(RobolectricTestRunner.class)
public class MgmtStudentDetailsTest {

    /** Runs a click and waits until the list shows a new adapter. */
    private static AdapterView<?> after(StudentDetails screen, int button) {
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.list_search);
        // Adapters are compared by identity, not content, so a click that sets a new adapter with
        // the same rows still ends the wait. With button 0 there is no previous adapter, and any
        // non-null adapter ends the wait.
        Object before = button == 0 ? null : list.getAdapter();
        if (button != 0) screen.findViewById(button).performClick();
        idleUntil(() -> list.getAdapter() != null && list.getAdapter() != before);
        return list;
    }

    @Test
    public void pageSearchAndOpenAProfile() {
        StudentDetails screen = tile(home(), "Student Details");
        AdapterView<?> list = after(screen, 0);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_left).getVisibility());

        list = after(screen, R.id.btn_right);
        assertTrue(shown(list), shown(list).startsWith("Vivaan Singh | En. No. : DPS2021005 | Class-Sec :VI-B"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_left).getVisibility());

        ((EditText) screen.findViewById(R.id.et_search)).setText("VII");
        // With text typed, btn_left brings a first page of matches: three rows and no left button.
        list = after(screen, R.id.btn_left);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_left).getVisibility());

        // Position 1 is the second match of the filtered list, and its profile opens as the next
        // activity.
        list.performItemClick(null, 1, 1);
        ProfileDetail profile = TestSupport.next(screen);
        assertEquals("Arjun Nair", text(profile, R.id.tvUsername));
        assertEquals("Suresh Nair", text(profile, R.id.tvFname));
        // The school section is shown only after rlSchool is clicked, and the admission and class
        // fields are read after that.
        profile.findViewById(R.id.rlSchool).performClick();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.rlcolleg).getVisibility());
        assertEquals("DPS2020008", text(profile, R.id.tvAdno));
        assertEquals("VII-A", text(profile, R.id.tvClasssec));
    }

    @Test
    public void searchWithoutMatchShowsAnEmptyList() {
        StudentDetails screen = tile(home(), "Student Details");
        after(screen, 0);
        ((EditText) screen.findViewById(R.id.et_search)).setText("Nobody Such");
        // A query with no match still sets an adapter, with zero rows; after depends on that,
        // since it waits for a non-null adapter.
        AdapterView<?> list = after(screen, R.id.btn_search);
        assertEquals(0, list.getAdapter().getCount());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
