/*
 * Drives the leave screens against the test server from log in to stored record. fillForm logs in
 * as aarav, opens Apply Leave from the home grid, checks the single seeded leave, then opens the
 * form and fills it: dates through pickDate, text typed straight into the fields. Each test
 * submits that form. It then checks what the app shows and what the server kept, so the reset in
 * cleanData has to run first for the seeded count of one leave to hold.
 */
package com.db.nascorp.dpssv.Student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Leave: the student's leaves, applying for one, which then shows. */
@RunWith(RobolectricTestRunner.class)
public class StudentDiaryLeaveTest {

    /**
     * Runs before every test because the submit test adds a leave, and the row counts below assume
     * the seeded data only.
     */
    @Before
    public void cleanData() {
        TestSupport.resetData();
    }

    /**
     * Returns the list only once its adapter exists and holds exactly rows entries, so callers
     * read the loaded reply rather than an empty or earlier list.
     */
    private static ListView leaves(LeaveActivity activity, int rows) {
        ListView list = (ListView) activity.findViewById(R.id.list_lieave);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** Opens the leave list, then the form, and fills it as the user does (dates through the date pickers). */
    private static ApplyLeave fillForm(int fromDay, int toDay, String reason) {
        StudentHome home = TestSupport.login("aarav", "aarav123");
        TestSupport.clickItem((GridView) home.findViewById(R.id.grid), "Apply Leave");
        LeaveActivity leave = TestSupport.next(home);
        ListView list = leaves(leave, 1);
        // Before applying, the seeded leave is the only row; after a submit the list is expected
        // to hold two.
        assertNotNull(TestSupport.viewWithText(list.getAdapter().getView(0, null, list), "Reason : Fever"));
        leave.findViewById(R.id.img_compose).performClick();
        ApplyLeave apply = TestSupport.next(leave);
        pickDate(apply, R.id.et_from, fromDay);
        pickDate(apply, R.id.et_to, toDay);
        ((EditText) apply.findViewById(R.id.et_reason)).setText(reason);
        ((EditText) apply.findViewById(R.id.et_description)).setText("Visiting grandparents in Jaipur.");
        return apply;
    }

    private static void pickDate(ApplyLeave apply, int field, int day) {
        apply.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 11 is December: day 28 puts 28-12-2026 into the
        // field, as the first test checks.
        picker.updateDate(2026, 11, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditText date = (EditText) apply.findViewById(field);
        // The picker's callback fills the field, so this wait keeps the next pick or read from
        // seeing it still empty.
        TestSupport.idleUntil(() -> date.getText().length() > 0);
    }

    @Test
    public void appliesForLeaveWhichThenShowsInTheList() throws Exception {
        ApplyLeave apply = fillForm(28, 30, "Family trip");
        assertEquals("28-12-2026", ((EditText) apply.findViewById(R.id.et_from)).getText().toString());
        apply.findViewById(R.id.btn_submit).performClick();
        LeaveActivity leave = TestSupport.next(apply);
        // A successful submit returns to the leave list and shows this toast.
        assertEquals("Successfully Applied", ShadowToast.getTextOfLatestToast());

        ListView list = leaves(leave, 2);
        // The new leave is row 0, above the seeded one, and shows both dates, Pending status and
        // the typed reason.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertNotNull(TestSupport.viewWithText(row, "28-12-2026 to 30-12-2026"));
        assertNotNull(TestSupport.viewWithText(row, "Status : Pending"));
        assertNotNull(TestSupport.viewWithText(row, "Reason : Family trip"));

        // Checks the server side too: the stored row belongs to student st1 and keeps the
        // description typed in fillForm.
        JSONObject stored = TestSupport.server().data.find("studentLeaves", "reason", "Family trip");
        assertEquals("st1", stored.getString("sid"));
        assertEquals("Visiting grandparents in Jaipur.", stored.getString("description"));
    }

    @Test
    public void aLeaveEndingBeforeItStartsIsRefusedWithTheServersMessage() {
        // From day 30 to day 28 makes the end date precede the start, which the server refuses
        // with its own message.
        ApplyLeave apply = fillForm(30, 28, "Wedding");
        apply.findViewById(R.id.btn_submit).performClick();
        TestSupport.idleUntil(() -> "To date cannot be before from date".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was started and nothing was stored, so the refusal leaves the form open and the
        // data untouched.
        assertNull(shadowOf(apply).getNextStartedActivity());
        assertNull(TestSupport.server().data.find("studentLeaves", "reason", "Wedding"));
    }
}
