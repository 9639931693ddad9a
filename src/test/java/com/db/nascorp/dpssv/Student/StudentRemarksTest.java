/*
 * Checks the Remarks screen for aarav. The list fills from the server and a tap opens the remark's
 * details. A second test changes the password on the server after log in and checks that the
 * refusal is shown. Unlike Attendance, this screen opens before it fetches, so the refusal arrives
 * on the open screen.
 */
package com.db.nascorp.dpssv.Student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Remarks: the student's remarks, newest first; a tap shows the remark. */
@RunWith(RobolectricTestRunner.class)
public class StudentRemarksTest {

    @Before
    public void cleanData() {
        TestSupport.resetData();
    }

    private static StudentRemark open() {
        StudentHome home = TestSupport.login("aarav", "aarav123");
        TestSupport.clickItem((GridView) home.findViewById(R.id.grid), "Remarks");
        return TestSupport.next(home);
    }

    @Test
    public void listsTheRemarksAndATapShowsOne() {
        StudentRemark remarks = open();
        ListView list = (ListView) remarks.findViewById(R.id.list_remark);
        // The adapter is set only when the reply arrives; until then it is null.
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(TestSupport.viewWithText(row, "Type : Warning"));
        assertNotNull(TestSupport.viewWithText(row, "Categary : Discipline"));

        // The tap opens a dialog with author, text and date; the remark text is compared exactly,
        // including the two spaces after the colon.
        list.performItemClick(row, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Remark By : Rajesh Kumar", ((TextView) dialog.findViewById(R.id.tvby)).getText().toString());
        assertEquals("Remark :  Late to the science class three times this week.",
                ((TextView) dialog.findViewById(R.id.tvremark)).getText().toString());
        assertEquals("Dec", ((TextView) dialog.findViewById(R.id.tvMonth)).getText().toString());
    }

    @Test
    public void aPasswordChangedElsewhereShowsTheServersRefusal() throws Exception {
        StudentHome home = TestSupport.login("aarav", "aarav123");
        // Waits for log in to finish so its requests use the old password and only the Remarks
        // request meets the changed one.
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        TestSupport.server().data.userByUn("aarav").put("pwd", "changed-on-web");
        TestSupport.clickItem((GridView) home.findViewById(R.id.grid), "Remarks");
        StudentRemark remarks = TestSupport.next(home);
        TestSupport.idleUntil(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the list never gets an adapter, so no remarks are shown.
        assertEquals(null, ((ListView) remarks.findViewById(R.id.list_remark)).getAdapter());
    }
}
