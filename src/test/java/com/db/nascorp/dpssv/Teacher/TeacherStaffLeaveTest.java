/*
 * Tests leave screens reached from the teacher home: the class teacher's student leaves, and the
 * teacher's own leaves with their balance, deletion and approvals of other teachers' leaves. The
 * shared helpers are static so TeacherStaffCommunicationTest can reuse them: list polls a
 * fragment's list for an exact row count, row returns the first row showing a text, record reads a
 * server entry by id, and pick and pickDate fill Apply_Leave's choice and date dialogs. Each test
 * resets the fake server's data first, so seeded counts such as two own leaves and four stored
 * staff leaves hold.
 */
package com.db.nascorp.dpssv.Teacher;

import static com.db.nascorp.dpssv.Teacher.TeacherHomeTest.openTile;
import static com.db.nascorp.dpssv.TestSupport.clickItem;
import static com.db.nascorp.dpssv.TestSupport.idleUntil;
import static com.db.nascorp.dpssv.TestSupport.next;
import static com.db.nascorp.dpssv.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import java.util.Calendar;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Student leaves (class teacher) and the teacher's own leaves and approvals, from TeacherHome. */
@RunWith(RobolectricTestRunner.class)
public class TeacherStaffLeaveTest {

    @Before
    public void setUp() {
        TestSupport.resetData();
    }

    /** The list of the page (fragment of that class) once it shows count rows. */
    static ListView list(FragmentActivity a, Class<? extends Fragment> page, int id, int count) {
        // A holder for the list found by the polling lambda.
        ListView[] found = new ListView[1];
        idleUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // The last matching fragment with a view wins. Passing id lets one helper serve
                // lists with different ids.
                if (page.isInstance(f) && f.getView() != null) found[0] = f.getView().findViewById(id);
            }
            // An exact count is required, so a move between tabs is seen only after both lists
            // have reloaded.
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getCount() == count;
        });
        return found[0];
    }

    static View row(ListView list, String text) {
        // Each row is built fresh with no recycled view, then searched for the text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (viewWithText(row, text) != null) return row;
        }
        // Fails the test naming the missing text, rather than returning null.
        throw new AssertionError("no row showing " + text);
    }

    static JSONObject record(String key, String id) {
        // The deletion test relies on this giving null once the entry is gone.
        return TestSupport.server().data.find(key, "id", id);
    }

    @Test
    public void approvingAPendingStudentLeaveMovesItToApproved() {
        StudentLeave leaves = openTile("Student Leaves");
        // One pending student leave exists at the start.
        ListView pending = list(leaves, PendingFragment.class, R.id.list_lieave, 1);
        clickItem(pending, "Ishaan Verma");
        LeaveDetails details = next(leaves);
        assertEquals("Dental surgery", ((TextView) details.findViewById(R.id.tv_reason)).getText().toString());
        ((EditText) details.findViewById(R.id.et_remark)).setText("Take care");
        // The remark typed above is sent with the approval.
        details.findViewById(R.id.btn_app).performClick();

        StudentLeave after = next(details);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // Pending empties and approved grows to 2. The rejected tab, page 2, is checked after
        // moving the pager.
        list(after, PendingFragment.class, R.id.list_lieave, 0);
        assertNotNull(row(list(after, ApprovedFragment.class, R.id.list_lieave, 2), "Ishaan Verma"));
        ((ViewPager) after.findViewById(R.id.pager)).setCurrentItem(2);
        assertNotNull(row(list(after, RejectedFragment.class, R.id.list_lieave, 1), "Ananya Gupta"));
        // The stored record sl3 holds the status and remark that were sent.
        assertEquals("Approved", record("studentLeaves", "sl3").optString("status"));
        assertEquals("Take care", record("studentLeaves", "sl3").optString("remark"));
    }

    /** Fills Apply_Leave: Casual Leave, full days, from/to days from today, a reason; then taps Send. */
    static void applyCasualLeave(Apply_Leave apply, int fromDay, int toDay, String reason) {
        // The leave type and the half- or full-day choice for each end come from list dialogs that
        // share the list_teachers id.
        pick(apply, R.id.img_select_leave, "Casual Leave");
        pick(apply, R.id.img_select_leave_type_from, "Full Day");
        pick(apply, R.id.img_select_leave_type_to, "Full Day");
        // Dates are offsets from today, so the test does not depend on the day it runs; for
        // example 7 and 8 put the leave a week ahead.
        pickDate(apply, R.id.et_from_date, fromDay);
        pickDate(apply, R.id.et_to_date, toDay);
        ((EditText) apply.findViewById(R.id.et_reason)).setText(reason);
        ((EditText) apply.findViewById(R.id.et_description)).setText("Family event out of town");
        apply.findViewById(R.id.btn_send).performClick();
    }

    static void pick(Activity a, int button, String item) {
        a.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each choice dialog lists its options in list_teachers, and clicking an item chooses it.
        clickItem((ListView) dialog.findViewById(R.id.list_teachers), item);
    }

    static void pickDate(Activity a, int field, int daysFromToday) {
        a.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over months and years, so 7 days after the 28th lands in the next
        // month.
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // Calendar months are 0-based, as updateDate expects, so no adjustment is needed here.
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Pressing OK delivers the date to the dialog's listener, and idling then runs anything it
        // posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applyingForLeaveShowsItAndLowersTheBalance() {
        SelfLeaveActivity self = openTile("Self Leaves / Approvals");
        // Two own leaves are seeded for this teacher.
        ListView mine = list(self, SelfLeaveFragment.class, R.id.list_lieave, 2);
        ((View) mine.getParent()).findViewById(R.id.img_apply_leave).performClick();
        Apply_Leave apply = next(self);
        applyCasualLeave(apply, 7, 8, "Sister's wedding");

        SelfLeaveActivity after = next(apply);
        assertEquals("Leave apply sucessfully", ShadowToast.getTextOfLatestToast());
        ListView now = list(after, SelfLeaveFragment.class, R.id.list_lieave, 3);
        // The newly applied leave shows a delete icon.
        assertEquals(View.VISIBLE, row(now, "Sister's wedding").findViewById(R.id.img_del).getVisibility());

        ((View) now.getParent()).findViewById(R.id.img_cheak_remaining_leave).performClick();
        Check_Leave_Remainng balance = next(after);
        ListView types = balance.findViewById(R.id.list_lieave);
        idleUntil(() -> types.getAdapter() != null);
        // The Casual Leave row is found by its label text, not by position.
        View casual = row(types, "Leave Type : Casual Leave");
        assertEquals("No of Remaining Leave : 5",
                ((TextView) casual.findViewById(R.id.tv_remaining_leave)).getText().toString());
    }

    @Test
    public void aReasonInHindiIsKeptAsTyped() {
        TestSupport.login("meena", "meena123");
        // Apply_Leave is built directly after login, skipping the home, to check that the reason
        // is stored unchanged.
        applyCasualLeave(Robolectric.buildActivity(Apply_Leave.class).setup().get(), 7, 8, "बुखार");
        idleUntil(() -> "Leave apply sucessfully".equals(ShadowToast.getTextOfLatestToast()));
        // The reason is matched exactly in the stored rsn field, so any change to its characters
        // on the way fails the test.
        assertEquals(1, TestSupport.server().data.where("staffLeaves", "rsn", "बुखार").size());
    }

    @Test
    public void aNewOwnLeaveCanBeDeletedAndAnyOneDescribed() {
        SelfLeaveActivity self = openTile("Self Leaves / Approvals");
        ListView mine = list(self, SelfLeaveFragment.class, R.id.list_lieave, 2);
        // An already decided leave shows no delete icon.
        assertEquals(View.GONE, row(mine, "Viral fever").findViewById(R.id.img_del).getVisibility());
        row(mine, "Personal work").findViewById(R.id.img_del).performClick();
        // Deleting asks for confirmation, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> mine.getAdapter().getCount() == 1);
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        // The deleted entry lv1 is gone from the server.
        assertNull(record("staffLeaves", "lv1"));

        // Tapping a row opens its description, with the leave's status and type.
        clickItem(mine, "Viral fever");
        SelfLeve_teacher_description description = next(self);
        assertEquals("Approved", ((TextView) description.findViewById(R.id.tv_status_detail)).getText().toString());
        assertEquals("Sick Leave", ((TextView) description.findViewById(R.id.tv_reason)).getText().toString());
    }

    @Test
    public void anotherTeachersLeaveIsRejectedWithARemark() {
        SelfLeaveActivity self = openTile("Self Leaves / Approvals");
        ((ViewPager) self.findViewById(R.id.pager)).setCurrentItem(1);
        // Approvals is page 1, holding two leaves of other teachers.
        ListView approvals = list(self, ApprovalFragment.class, R.id.list_lieave, 2);
        clickItem(approvals, "Rajesh Kumar");
        Leave_status status = next(self);
        ((EditText) status.findViewById(R.id.et_remark)).setText("Exams that day");
        // Rejects the leave with the typed remark.
        status.findViewById(R.id.btn_Reject).performClick();

        SelfLeaveActivity after = next(status);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        ((ViewPager) after.findViewById(R.id.pager)).setCurrentItem(1);
        View rejected = row(list(after, ApprovalFragment.class, R.id.list_lieave, 2), "Rajesh Kumar");
        // The row stays in approvals, but its status now reads Rejected.
        assertEquals("Rejected", ((TextView) rejected.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("Exams that day", record("staffLeaves", "lv3").optString("remark"));
    }

    @Test
    public void anAlreadyDecidedLeaveIsNotDecidedAgain() {
        SelfLeaveActivity self = openTile("Self Leaves / Approvals");
        ((ViewPager) self.findViewById(R.id.pager)).setCurrentItem(1);
        clickItem(list(self, ApprovalFragment.class, R.id.list_lieave, 2), "Priya Das");
        Leave_status status = next(self);
        // Approve is tapped on a leave that is already rejected; it is refused with a toast and
        // the status stays unchanged.
        status.findViewById(R.id.btn_app).performClick();

        idleUntil(() -> "This leave is already rejected".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Rejected", record("staffLeaves", "lv4").optString("status"));
    }

    @Test
    public void leaveLongerThanTheBalanceIsRefused() {
        TestSupport.login("meena", "meena123");
        Apply_Leave apply = Robolectric.buildActivity(Apply_Leave.class).setup().get();
        // A leave spanning days 1 to 10 asks for more than the seven days left, so applying is
        // refused.
        applyCasualLeave(apply, 1, 10, "Long trip");
        idleUntil(() -> "Only 7 days of Casual Leave are left".equals(ShadowToast.getTextOfLatestToast()));
        // Still four staff leaves, so nothing was stored.
        assertEquals(4, TestSupport.server().data.list("staffLeaves").length());
    }

    @Test
    public void leavingBeforeTheLoadsRunDoesNotCrash() {
        // Opens Student Leaves from the teacher home and leaves before its loads run; the test
        // passes if nothing throws.
        TestSupport.leaveBeforeLoadsRun(TeacherHomeTest.home(), "Student Leaves", StudentLeave.class, 0);
    }
}
