/*
 * Walks the management library. The tile opens a pager whose two lists hold the issued books and
 * the history, and the search button opens MgmtSerachLib. There the test pages with the right and
 * left buttons and searches by typed text. Every step waits with idleUntil for an adapter count or
 * a first row, since the lists fill only after the looper runs.
 */
package com.db.nascorp.dpssv.Management;

import static com.db.nascorp.dpssv.Management.MgmtTests.home;
import static com.db.nascorp.dpssv.Management.MgmtTests.shown;
import static com.db.nascorp.dpssv.Management.MgmtTests.tile;
import static com.db.nascorp.dpssv.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Library: the school's issued books and history in tabs, and the book search. */
@RunWith(RobolectricTestRunner.class)
public class MgmtLibraryTest {

    @Test
    public void issuedAndHistoryTabsThenBookSearch() {
        MgmtLibrary library = tile(home(), "Library");
        List<AdapterView<?>> tabs = MgmtTests.pages(library);
        String issued = shown(tabs.get(0)), history = shown(tabs.get(1));
        // The order of the two tabs is not relied on: the list that contains "Returned" is the
        // history, so the strings swap when it came first.
        if (issued.contains("Returned")) {
            String t = issued;
            issued = history;
            history = t;
        }
        // every book out now, whoever has it (a student's and two teachers')
        assertEquals(3, issued.split("\n").length);
        assertTrue(issued, issued.contains("The Jungle Book") && issued.contains("Concepts of Physics"));
        assertTrue(history, history.contains("Charlotte's Web") && history.contains("Returned"));

        library.findViewById(R.id.btn_search).performClick();
        MgmtSerachLib search = TestSupport.next(library);
        AdapterView<?> books = (AdapterView<?>) search.findViewById(R.id.list_search);
        // Four rows is the first page of results; btn_right then moves to the next page, which
        // holds a single book.
        idleUntil(() -> books.getAdapter() != null && books.getAdapter().getCount() == 4);
        search.findViewById(R.id.btn_right).performClick();
        idleUntil(() -> books.getAdapter().getCount() == 1);
        assertTrue(shown(books), shown(books).startsWith("A-2210 | Charlotte's Web | Junior Library | Available | J-2"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.btn_left).getVisibility());

        ((EditText) search.findViewById(R.id.et_search)).setText("physics");
        // btn_left is pressed with the query typed, and the result must be the single matching
        // book.
        search.findViewById(R.id.btn_left).performClick();
        idleUntil(() -> shown(books).startsWith("A-2034 | Concepts of Physics"));
        assertTrue(shown(books), shown(books).contains("Issued"));
        assertEquals(1, books.getAdapter().getCount());
        // a new search starts again at the first page
        search.findViewById(R.id.btn_right).performClick();
        // Paging right from a one-row result gives zero rows, so the later count of 1 can only
        // come from the search starting over.
        idleUntil(() -> books.getAdapter().getCount() == 0);
        search.findViewById(R.id.btn_search).performClick();
        idleUntil(() -> books.getAdapter().getCount() == 1);

        search.onBackPressed();
        assertEquals(MgmtLibrary.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
