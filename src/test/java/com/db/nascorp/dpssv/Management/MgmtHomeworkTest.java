/*
 * Checks the management homework calendar. The december helper steps the month with the prev and
 * next buttons until the target month shows, and a tap on a grid cell then opens either a dialog
 * listing that day's homework or a toast. Cell positions come from MgmtHwAdapter.day_string, a
 * static list the grid is built from, so the lookup is only valid after the grid has been drawn
 * for the target month.
 */
package com.db.nascorp.dpssv.Management;

import static com.db.nascorp.dpssv.Management.MgmtTests.home;
import static com.db.nascorp.dpssv.Management.MgmtTests.shown;
import static com.db.nascorp.dpssv.Management.MgmtTests.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.format.DateFormat;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import com.db.nascorp.dpssv.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Homeworks: the month grid of the school's homework; a day lists what was given. */
@RunWith(RobolectricTestRunner.class)
public class MgmtHomeworkTest {

    private static GridView december(MgmtHomework screen) {
        // At most 24 steps, so a month that never matches fails at the assertion below instead of
        // looping forever. Comparing yyyy-MM strings works because the zero-padded fixed-width
        // form sorts in calendar order, so an earlier month presses Ib_next and a later one
        // ib_prev.
        for (int i = 0; i < 24 && !"2026-12".equals(DateFormat.format("yyyy-MM", screen.cal_month).toString()); i++) {
            boolean before = DateFormat.format("yyyy-MM", screen.cal_month).toString().compareTo("2026-12") < 0;
            screen.findViewById(before ? R.id.Ib_next : R.id.ib_prev).performClick();
        }
        assertEquals("December 2026", ((TextView) screen.findViewById(R.id.tv_month)).getText().toString());
        return (GridView) screen.findViewById(R.id.gv_calendar);
    }

    @Test
    public void dayOfTheGridListsItsHomework() {
        MgmtHomework screen = tile(home(), "Homeworks");
        GridView grid = december(screen);
        int day = MgmtHwAdapter.day_string.indexOf("2026-12-14");
        // shown writes one grid cell per line, so splitting on newlines and taking index day reads
        // the same cell that the click below hits.
        assertTrue(shown(grid).split("\n")[day].startsWith("14 | 3 HW"));
        // With a null view, the position is passed as both position and id.
        grid.performItemClick(null, day, day);
        String dialog = shown((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.list_day));
        assertTrue(dialog, dialog.startsWith("VI-A Mathematics (Homework): Fractions worksheet\n"
                + "Solve exercise 5.2, questions 1 to 10.\nLast date: 16-12-2026"));
        assertTrue(dialog, dialog.contains("VI-B Mathematics (Homework): Place value quiz"));
    }

    @Test
    public void dayWithoutHomeworkSaysSo() {
        MgmtHomework screen = tile(home(), "Homeworks");
        GridView grid = december(screen);
        // homework waiting for approval is not shown to the management
        int day = MgmtHwAdapter.day_string.indexOf("2026-12-15");
        grid.performItemClick(null, day, day);
        assertEquals("No homework on this date", ShadowToast.getTextOfLatestToast());
    }
}
