/*
 * Checks the three month-grid screens opened from home tiles: attendance marks and totals, school
 * calendar events, and homework per day. openDecember logs in, opens a tile and steps from the
 * current month to December 2026, where the seeded data lies. cell, tap and mark then find a day
 * by the date string that its adapter item holds. The last test shows that a request the server
 * refuses keeps the user on the home screen.
 */
package com.db.nascorp.dpssv.Student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The month views: attendance (marks and totals), the school calendar, homework. */
@RunWith(RobolectricTestRunner.class)
public class StudentDiaryMonthViewsTest {

    @Before
    public void cleanData() {
        TestSupport.resetData();
    }

    /** Logs in as Aarav, taps a home tile and returns the screen it opens, showing December 2026. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T openDecember(String tile) {
        StudentHome home = TestSupport.login("aarav", "aarav123");
        TestSupport.clickItem((GridView) home.findViewById(R.id.grid), tile);
        T screen = TestSupport.next(home);
        Calendar now = Calendar.getInstance();
        // Months from December 2026 to today. In March 2027 this is 12 + 2 - 11 = 3, so ib_prev is
        // pressed three times. In July 2026 it is 6 - 11 = -5, so Ib_next is pressed five times.
        // Zero means no press.
        int months = (now.get(Calendar.YEAR) - 2026) * 12 + now.get(Calendar.MONTH) - Calendar.DECEMBER;
        for (int i = 0; i < Math.abs(months); i++) screen.findViewById(months > 0 ? R.id.ib_prev : R.id.Ib_next).performClick();
        // Confirms the stepping landed on the seeded month before any day is read.
        assertEquals("December 2026", ((TextView) screen.findViewById(R.id.tv_month)).getText().toString());
        return screen;
    }

    /** The grid cell of a day ("yyyy-MM-dd"), as the grid draws it. */
    private static View cell(Activity screen, String date) {
        GridView grid = (GridView) screen.findViewById(R.id.gv_calendar);
        // Matches on the adapter item, not the position, and builds a fresh view with getView, so
        // the result is what the adapter draws even for a cell that is not on screen; a date
        // outside the grid fails the test at once.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (date.equals(grid.getAdapter().getItem(i))) return grid.getAdapter().getView(i, null, grid);
        }
        throw new AssertionError(date + " is not in the grid");
    }

    private static void tap(Activity screen, String date) {
        GridView grid = (GridView) screen.findViewById(R.id.gv_calendar);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Clicks every position whose item equals the date, handing the grid's item listener
            // the freshly built cell, the position, and that same position as the id.
            if (date.equals(grid.getAdapter().getItem(i))) grid.performItemClick(cell(screen, date), i, i);
        }
    }

    private static String mark(Activity screen, String date) {
        // tv_event holds the day's label; an empty string means nothing is marked that day.
        return ((TextView) cell(screen, date).findViewById(R.id.tv_event)).getText().toString();
    }

    @Test
    public void attendanceShowsTheTotalsAndEachMarkedDay() {
        StudentAttendance attendance = openDecember("Attendance");
        String totals = ((TextView) attendance.findViewById(R.id.tv_total)).getText().toString();
        // The totals are one text, so contains checks each figure however the lines are joined,
        // and the message prints the whole text on failure.
        assertTrue(totals, totals.contains("Working Days : 15"));
        assertTrue(totals, totals.contains("Present : 11"));
        assertTrue(totals, totals.contains("Absent : 1"));
        assertEquals("Absent", mark(attendance, "2026-12-09"));
        assertEquals("Half Day", mark(attendance, "2026-12-04"));
        assertEquals("Present", mark(attendance, "2026-12-10"));
        // Day 12 carries no mark, so its label is empty rather than missing.
        assertEquals("", mark(attendance, "2026-12-12"));
    }

    @Test
    public void calendarShowsTheEventsAndADaysDetails() {
        StudentCalendar calendar = openDecember("Calendar");
        assertEquals("Annual Day", mark(calendar, "2026-12-19"));
        assertEquals("", mark(calendar, "2026-12-18"));
        // Tapping a day with events opens a dialog listing them, each with its type in brackets.
        tap(calendar, "2026-12-25");
        Dialog day = ShadowDialog.getLatestDialog();
        ListView events = (ListView) day.findViewById(R.id.list_day);
        assertEquals(1, events.getAdapter().getCount());
        assertEquals("Christmas (Holiday)", events.getAdapter().getItem(0));
    }

    @Test
    public void aCalendarDayWithoutEventsSaysSo() {
        StudentCalendar calendar = openDecember("Calendar");
        // A day with no events shows a toast instead of a dialog.
        tap(calendar, "2026-12-18");
        assertEquals("No event on this date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeworkDayListsItsHomeworkAndOpensAnAttachment() {
        StudentHomework homework = openDecember("Homework");
        assertEquals("Mathematics", mark(homework, "2026-12-14"));
        assertEquals("", mark(homework, "2026-12-15"));
        tap(homework, "2026-12-14");
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_day);
        assertEquals(2, list.getAdapter().getCount());
        // Each homework row is one string: subject, title, last date and, only when a file is
        // attached, a trailing Attachment.
        String maths = (String) list.getAdapter().getItem(0);
        String essay = (String) list.getAdapter().getItem(1);
        assertTrue(maths, maths.startsWith("Mathematics : Fractions worksheet") && maths.contains("Last date : 16-12-2026"));
        assertTrue(maths, maths.endsWith("Attachment"));
        assertTrue(essay, essay.startsWith("English : Essay: My Favourite Festival"));
        assertFalse(essay, essay.contains("Attachment"));

        // Tapping the row with an attachment starts a view intent for the server's file URL, whose
        // key names the file as JSON.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(homework).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString(), open.getDataString().contains("/file?key={\"filename\":\"fractions-5-2.pdf\"}"));
    }

    @Test
    public void aRefusedRequestShowsTheServersMessageAndStaysHome() throws Exception {
        StudentHome home = TestSupport.login("aarav", "aarav123");
        // Waits for the login loading dialog to close, so the requests made at log in finish with
        // the old password and only the tile's request meets the changed one.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> !loading.isShowing());
        TestSupport.server().data.userByUn("aarav").put("pwd", "changed-elsewhere");
        TestSupport.clickItem((GridView) home.findViewById(R.id.grid), "Attendance");
        // Attendance is fetched before its screen opens. On refusal, the server's message is
        // toasted and home starts nothing.
        TestSupport.idleUntil(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
