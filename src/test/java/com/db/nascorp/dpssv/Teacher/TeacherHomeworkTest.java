/*
 * Drives the teacher Homework screen, a ViewPager holding a month calendar, a rejected tab and a
 * pending tab, plus the add-homework form. The helpers come in layers: tab switches the pager and
 * polls that page's list for an exact count, addForMathematicsOfVIA fills class, section and
 * subject through the shared pick helper, and gridOf finds the calendar grid once it has an
 * adapter. Tests add homework, then approve or reject pending items, and check both the status
 * stored on the fake server and the tab counts. Downloads use ShadowStatFs to set how much storage
 * appears free.
 */
package com.db.nascorp.dpssv.Teacher;

import static com.db.nascorp.dpssv.Teacher.TeacherHomeTest.openTile;
import static com.db.nascorp.dpssv.Teacher.TeacherHomeTest.pick;
import static com.db.nascorp.dpssv.Teacher.TeacherHomeTest.pickDate;
import static com.db.nascorp.dpssv.TestSupport.clickItem;
import static com.db.nascorp.dpssv.TestSupport.idleUntil;
import static com.db.nascorp.dpssv.TestSupport.next;
import static com.db.nascorp.dpssv.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Homework in tabs: the month calendar, rejected and pending homework (approve, reject, attachment), adding homework. */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeworkTest {

    @Before
    public void setUp() {
        TestSupport.resetData();
    }

    /** Shows tab page of the pager and returns the list of that page's fragment once it shows count rows. */
    static ListView tab(TeacherHomework hw, int page, Class<? extends Fragment> cls, int count) {
        ((ViewPager) hw.findViewById(R.id.pager)).setCurrentItem(page);
        // A holder for the list found by the polling lambda; the page's fragment may only be
        // created after the pager moves.
        ListView[] found = new ListView[1];
        idleUntil(() -> {
            for (Fragment f : hw.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) found[0] = f.getView().findViewById(R.id.list_outbox);
            }
            // An exact count is required: after an approve or reject, the list must reload to the
            // new count, not merely exist.
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getCount() == count;
        });
        return found[0];
    }

    static void idleUntilLoaded() {
        // Passes when the latest dialog is not a progress dialog, or is one that has closed, so a
        // picker dialog left open does not block the wait.
        idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens adding a homework from the Homework tile and picks class VI, section A and Mathematics. */
    static AddHomework addForMathematicsOfVIA() {
        TeacherHomework hw = openTile("Homework");
        hw.findViewById(R.id.img_add).performClick();
        AddHomework add = next(hw);
        // The class, section and subject choices come from loads, so the form is used only after
        // the progress dialog closes.
        idleUntilLoaded();
        add.findViewById(R.id.et_class).performClick();
        pick("VI");
        add.findViewById(R.id.et_section).performClick();
        pick("A");
        // The subject is chosen through the et_student field.
        add.findViewById(R.id.et_student).performClick();
        pick("Mathematics");
        return add;
    }

    @Test
    public void addedHomeworkIsApprovedIntoTheMonthCalendar() throws Exception {
        AddHomework add = addForMathematicsOfVIA();
        add.findViewById(R.id.et_type).performClick();
        pick("Homework");
        ((EditText) add.findViewById(R.id.et_subject)).setText("Shapes around us");
        add.findViewById(R.id.et_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's preset date is read back and confirmed. Month is plus 1 because DatePicker
        // months start at 0, while pickDate is given the month as written.
        pickDate(picker.getDatePicker().getYear(), picker.getDatePicker().getMonth() + 1, picker.getDatePicker().getDayOfMonth());
        ((EditText) add.findViewById(R.id.et_messsage)).setText("Draw five shapes you see at home.");
        add.findViewById(R.id.btn_send).performClick();
        TeacherHomework after = next(add);

        JSONObject stored = TestSupport.server().data.find("homework", "name", "Shapes around us");
        // New homework waits as pending, so the pending tab grows from the seeded 2 to 3.
        assertEquals("pending", stored.getString("status"));
        ListView pending = tab(after, 2, PendingFrag.class, 3);
        clickItem(pending, "Shapes around us");
        // The latest dialog is the detail dialog opened by the row tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_approve).performClick();
        tab(after, 2, PendingFrag.class, 2);
        // The approval drops the pending count back to 2, and the status read from stored is
        // approved.
        assertEquals("approved", stored.getString("status"));

        // Going back and reopening the tile gives a new screen whose calendar load should include
        // the approved homework.
        after.onBackPressed();
        TeacherHome home = next(after);
        clickItem((GridView) home.findViewById(R.id.grid), "Homework");
        TeacherHomework again = next(home);
        // Formatted as yyyy-MM-dd to match the entries of the static InformAdapter.day_string
        // list, whose index for today is used as the grid position.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        idleUntil(() -> InformAdapter.day_string != null && InformAdapter.day_string.contains(today) && gridOf(again) != null);
        GridView grid = gridOf(again);
        // Today's index in day_string is taken as its cell. For example, if today sits at index
        // 17, the view at position 17 is clicked with id 17.
        int cell = InformAdapter.day_string.indexOf(today);
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        Dialog day = ShadowDialog.getLatestDialog();
        ListView list = day.findViewById(R.id.list_inform);
        // The message carries the date and the latest toast, so a failing run shows why no dialog
        // appeared.
        assertNotNull("dialog of " + today + ", toast " + ShadowToast.getTextOfLatestToast(), list);
        // The last row of the day's list is where the newly approved homework is expected.
        assertNotNull(viewWithText(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), "Title : Shapes around us"));
    }

    @Test
    public void changingTheSectionClearsTheOtherSectionsSubject() {
        AddHomework add = addForMathematicsOfVIA();
        add.findViewById(R.id.et_section).performClick();
        pick("B");
        assertEquals("", ((EditText) add.findViewById(R.id.et_student)).getText().toString());
    }

    /**
     * Returns null until the calendar fragment has a view and its grid has an adapter, which lets
     * it serve as a polling condition.
     */
    static GridView gridOf(TeacherHomework hw) {
        for (Fragment f : hw.getSupportFragmentManager().getFragments()) {
            if (f instanceof InformativeFrag && f.getView() != null) {
                GridView grid = f.getView().findViewById(R.id.gv_calendar);
                if (grid.getAdapter() != null) return grid;
            }
        }
        return null;
    }

    @Test
    public void pendingHomeworkAttachmentIsDownloadedAndRejectingMovesItToRejected() throws Exception {
        TeacherHomework hw = openTile("Homework");
        ListView pending = tab(hw, 2, PendingFrag.class, 2);
        clickItem(pending, "Leaf collection");
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals("Due Date : 21-12-2026", ((TextView) more.findViewById(R.id.tvDue)).getText().toString());
        // Registers plenty of free and available blocks on external storage, so the attachment
        // download has room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        more.findViewById(R.id.img_save).performClick();
        idleUntil(() -> "Download  successfully completed.".equals(ShadowToast.getTextOfLatestToast()));

        // The row is tapped again because the first detail dialog was used for the download.
        clickItem(pending, "Leaf collection");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reject).performClick();
        tab(hw, 2, PendingFrag.class, 1);
        // The pending tab is down to 1, and the server record of the rejected item reads rejected.
        assertEquals("rejected", TestSupport.server().data.find("homework", "id", "hw6").getString("status"));

        hw.onBackPressed();
        TeacherHome home = next(hw);
        clickItem((GridView) home.findViewById(R.id.grid), "Homework");
        TeacherHomework again = next(home);
        // The rejected tab is page 1. It now holds the seeded rejected item plus this one, with
        // the new one in the first row.
        ListView rejected = tab(again, 1, RejectedFrag.class, 2);
        assertNotNull(viewWithText(rejected.getAdapter().getView(0, null, rejected), "Title : Leaf collection"));
    }

    @Test
    public void anAttachmentWithNoRoomToSaveItSaysSo() {
        TeacherHomework hw = openTile("Homework");
        clickItem(tab(hw, 2, PendingFrag.class, 2), "Leaf collection");
        // Both external and internal storage are registered with no free or available blocks, so
        // whichever the download checks has no room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 0, 0);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.img_save).performClick();
        idleUntil(() -> "Seems, you don't have sufficient storage to download/view this file.".equals(ShadowToast.getTextOfLatestToast()));
        // Also waits for any progress dialog to close before the test ends.
        idleUntilLoaded();
    }

    @Test
    public void leavingBeforeTheLoadsRunDoesNotCrash() {
        // Opens Homework from the teacher home and leaves before its loads run; the test passes if
        // nothing throws.
        TestSupport.leaveBeforeLoadsRun(TeacherHomeTest.home(), "Homework", TeacherHomework.class, 1);
    }
}
