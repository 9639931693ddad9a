/*
 * Checks the student Library screen: an issued-books tab and a history tab, each a fragment in a
 * ViewPager whose list is found through the fragment manager. list polls until the fragment of the
 * given class has a view and its list has an adapter, so counts are read only after the reply has
 * filled it. Each test starts from reset data, so the seeded counts hold.
 */
package com.db.nascorp.dpssv.Student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Library: the books the student has out and the borrowing history, in two tabs. */
@RunWith(RobolectricTestRunner.class)
public class StudentLibraryTest {

    @Before
    public void cleanData() {
        TestSupport.resetData();
    }

    private static LibraryActivity open(String un, String pwd) {
        StudentHome home = TestSupport.login(un, pwd);
        TestSupport.clickItem((GridView) home.findViewById(R.id.grid), "Library");
        return TestSupport.next(home);
    }

    /** The list of the tab's fragment, once its reply has filled it. */
    private static ListView list(LibraryActivity library, Class<? extends Fragment> tab) {
        // A one-element holder lets the polling lambda hand back the list it found.
        ListView[] list = new ListView[1];
        TestSupport.idleUntil(() -> {
            for (Fragment f : library.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) list[0] = (ListView) f.getView().findViewById(R.id.list_library);
            }
            // Waits only for an adapter, not for a count, so a zero-row adapter is accepted, as
            // the empty-tabs test needs.
            return list[0] != null && list[0].getAdapter() != null;
        });
        return list[0];
    }

    @Test
    public void showsTheIssuedBooksAndTheHistoryTab() {
        LibraryActivity library = open("aarav", "aarav123");
        ViewPager pager = (ViewPager) library.findViewById(R.id.pager);
        ListView issued = list(library, IssuedFragment.class);
        assertEquals(1, issued.getAdapter().getCount());
        View book = issued.getAdapter().getView(0, null, issued);
        assertNotNull(TestSupport.viewWithText(book, "The Jungle Book"));
        assertNotNull(TestSupport.viewWithText(book, "2026-12-15"));
        assertEquals("2026-12-15", ((TextView) book.findViewById(R.id.tvdue)).getText().toString());

        PagerTabStrip tabs = (PagerTabStrip) library.findViewById(R.id.pager_tabs);
        // Tapping the strip's History title moves the pager to page 1, where the history fragment
        // must be created before list can find it.
        TestSupport.viewWithText(tabs, "History").performClick();
        assertEquals(1, pager.getCurrentItem());
        ListView history = list(library, HistoryFragment.class);
        assertEquals(5, history.getAdapter().getCount());
        // Row 1 rather than row 0 is where the returned book is expected.
        View latest = history.getAdapter().getView(1, null, history);
        assertNotNull(TestSupport.viewWithText(latest, "Charlotte's Web"));
        assertNotNull(TestSupport.viewWithText(latest, "Returned"));
    }

    @Test
    public void aPasswordWithReservedCharactersStillLogsInAndLoadsTheBooks() throws Exception {
        // The stored password is changed to one containing &, + and a space, characters that need
        // encoding in a form or query. Logging in with it and loading the books shows the
        // credentials reach the server intact.
        TestSupport.server().data.userByUn("aarav").put("pwd", "a&b+c d");
        assertEquals(1, list(open("aarav", "a&b+c d"), IssuedFragment.class).getAdapter().getCount());
    }

    @Test
    public void aStudentWithNoBooksSeesEmptyTabs() {
        LibraryActivity library = open("diya", "diya123");
        assertEquals(0, list(library, IssuedFragment.class).getAdapter().getCount());
        // The history fragment is found without switching tabs, because ViewPager by default keeps
        // the neighbouring page alive.
        assertEquals(0, list(library, HistoryFragment.class).getAdapter().getCount());
    }

    @Test
    public void leavingBeforeTheLoadsRunDoesNotCrash() {
        // Opens Library and leaves before its loads run; the test passes if nothing throws.
        TestSupport.leaveBeforeLoadsRun(TestSupport.login("aarav", "aarav123"), "Library", LibraryActivity.class, 0);
    }
}
