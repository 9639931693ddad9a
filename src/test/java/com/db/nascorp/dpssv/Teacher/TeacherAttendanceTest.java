/*
 * Tests the teacher's attendance flow: marking section VI-A for a chosen day, opening that day's
 * sheet, editing one student and reading the sheet again. The fill, openSheet and row helpers are
 * chained in that order, and each waits on the main looper until the next screen has data. Results
 * are checked both in the server's stored attendance records and on a freshly opened sheet. A
 * second case marks a day that already has a sheet and expects the server's refusal as a toast.
 */
package com.db.nascorp.dpssv.Teacher;

import static com.db.nascorp.dpssv.Teacher.TeacherHomeTest.openTile;
import static com.db.nascorp.dpssv.Teacher.TeacherHomeTest.pick;
import static com.db.nascorp.dpssv.Teacher.TeacherHomeTest.pickDate;
import static com.db.nascorp.dpssv.TestSupport.clickItem;
import static com.db.nascorp.dpssv.TestSupport.idleUntil;
import static com.db.nascorp.dpssv.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import java.time.Duration;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Attendance: marking a section for a date, the sheets of that date, editing each student's status and remark. */
@RunWith(RobolectricTestRunner.class)
public class TeacherAttendanceTest {

    @Before
    public void setUp() {
        TestSupport.resetData();
    }

    /**
     * Picks section VI-A, status Present and a December 2026 day, then sends. The day string is
     * parsed to an int, so "16" means 16-12-2026. The caller waits for either the next activity or
     * a toast.
     */
    static MarkAttendance fill(String day) {
        MarkAttendance mark = openTile("Attendance");
        mark.findViewById(R.id.et_teachers).performClick();
        pick("VI-A");
        mark.findViewById(R.id.et_subject).performClick();
        pick("Present");
        mark.findViewById(R.id.et_message).performClick();
        // pickDate takes months as 1..12, so 12 is December.
        pickDate(2026, 12, Integer.parseInt(day));
        mark.findViewById(R.id.btn_send).performClick();
        return mark;
    }

    /**
     * Waits for the single sheet of the date, opens it, then waits until the adapter holds three
     * students and at least two rows are laid out, because row only searches attached children.
     */
    static UpdateAttendance openSheet(AttendanceSection sheets) {
        GridView grid = sheets.findViewById(R.id.grid);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        clickItem(grid, "VI - A");
        UpdateAttendance update = next(sheets);
        RecyclerView list = update.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() >= 2);
        return update;
    }

    /**
     * Only laid-out children are searched, so a student scrolled off screen raises the
     * AssertionError even though the adapter holds that student.
     */
    static View row(UpdateAttendance update, String name) {
        RecyclerView list = update.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_Name)).getText().toString().equals(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row of " + name);
    }

    @Test
    public void markedSheetIsEditedAndTheNextReadShowsTheChange() throws Exception {
        // Day 16 has no sheet in the fixture, so the send succeeds and opens the sheet list.
        MarkAttendance mark = fill("16");
        AttendanceSection sheets = next(mark);
        UpdateAttendance update = openSheet(sheets);
        View ishaan = row(update, "Ishaan Verma");
        Spinner status = ishaan.findViewById(R.id.spinner1);
        assertEquals("Present", status.getSelectedItem());
        // Position 0 of the status spinner is Absent: the reread below shows it as Absent, and the
        // server stores it as status_id "2".
        status.setSelection(0);
        ((EditText) ishaan.findViewById(R.id.et_remarks)).setText("Came at 10 am");
        // Advances the main looper clock by half a second, so work posted with a delay after the
        // edits runs before submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        update.findViewById(R.id.btn_submit).performClick();
        AttendanceSection after = next(update);

        JSONObject sheet = null;
        // More than one sheet can share the date. The loop keeps the one for section s1, and if
        // there were several the last match wins.
        for (JSONObject s : TestSupport.server().data.where("attendance", "date", "2026-12-16")) {
            if (s.optString("section_id").equals("s1")) sheet = s;
        }
        JSONArray rows = sheet.getJSONArray("rows");
        // Row 1 is Ishaan's. Row 0 was not touched and must keep Present ("1"), which shows that
        // only the edited row changed.
        assertEquals("2", rows.getJSONObject(1).getString("status_id"));
        assertEquals("Came at 10 am", rows.getJSONObject(1).getString("remarks"));
        assertEquals("1", rows.getJSONObject(0).getString("status_id"));

        // The sheet is opened again from the activity shown after submit, so the new
        // UpdateAttendance has to load the change back.
        UpdateAttendance again = openSheet(after);
        View reread = row(again, "Ishaan Verma");
        assertEquals("Absent", ((Spinner) reread.findViewById(R.id.spinner1)).getSelectedItem());
        assertEquals("Came at 10 am", ((EditText) reread.findViewById(R.id.et_remarks)).getText().toString());
    }

    @Test
    public void markingADateAlreadyMarkedShowsTheServersError() {
        // A VI-A sheet already exists for 14-12-2026, so the server refuses and the toast carries
        // the server's message.
        MarkAttendance mark = fill("14");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Attendance of VI-A is already marked for 14-12-2026", ShadowToast.getTextOfLatestToast());
        // No activity starts on the refusal, so the teacher stays on the mark screen.
        assertNull(shadowOf(mark).getNextStartedActivity());
    }
}
