/*
 * Drives the management Communication screens through Robolectric. Each test logs in fresh with
 * MgmtTests.home, opens a home tile and waits for its list to get an adapter. It then compares row
 * texts in the " | "-joined form that MgmtTests.shown produces. The first test goes from the
 * all-mail list into one thread and back, and the second loops over the two self tiles, checking
 * the screen class, the pager content and the return to ManagementHome.
 */
package com.db.nascorp.dpssv.Management;

import static com.db.nascorp.dpssv.Management.MgmtTests.home;
import static com.db.nascorp.dpssv.Management.MgmtTests.loaded;
import static com.db.nascorp.dpssv.Management.MgmtTests.shown;
import static com.db.nascorp.dpssv.Management.MgmtTests.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AdapterView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import com.db.nascorp.dpssv.Teacher.SelfLeaveActivity;
import com.db.nascorp.dpssv.Teacher.TeacherCommunication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Communication (All) with a thread, and the teacher screens the admin opens for himself. */
@RunWith(RobolectricTestRunner.class)
public class MgmtCommunicationTest {

    @Test
    public void allMailsThenAThread() {
        CommunicationAll all = tile(home(), "Communication (All)");
        AdapterView<?> mails = loaded(all, R.id.list_lieave);
        // Five rows is the whole seeded mail set, and the row string below depends on the order of
        // visible TextViews in the row layout, so reordering that layout breaks the check.
        assertEquals(5, mails.getAdapter().getCount());
        String rows = shown(mails);
        assertTrue(rows, rows.contains("FROM : Aarav Sharma | To : Rajesh Kumar | Science project doubt | 2026-12-09 17:40"));

        TestSupport.clickItem(mails, "Science project doubt");
        CAllDetail detail = TestSupport.next(all);
        String thread = shown(loaded(detail, R.id.list_inbox));
        assertTrue(thread, thread.contains("Aarav Sharma | Science project doubt | Sir, can we use recycled material for the model?"));
        assertTrue(thread, thread.contains("Rajesh Kumar | Re: Science project doubt | Yes, recycled material is welcome."));
        detail.onBackPressed();
        // Back does not merely finish: it starts CommunicationAll again, and the shadow records
        // that as the next started activity.
        assertEquals(CommunicationAll.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selfLeavesAndSelfCommunicationGoBackToManagementHome() {
        ManagementHome home = home();
        // the admin's own: the staff leaves he approves, the message he sent
        String[][] cases = {{"Self Leaves / Approvals", "Parent-teacher meeting"}, {"Communication (Self)", "Half-yearly marks"}};
        for (String[] c : cases) {
            Activity screen = tile(home, c[0]);
            // The expected class is chosen from the tile label: a label starting with "Self" must
            // open SelfLeaveActivity, any other TeacherCommunication.
            assertEquals(c[0].startsWith("Self") ? SelfLeaveActivity.class : TeacherCommunication.class, screen.getClass());
            StringBuilder pages = new StringBuilder();
            // The pages are joined because the expected row may sit on either tab; pages has
            // already waited until every pager list has an adapter.
            for (AdapterView<?> page : MgmtTests.pages(screen)) pages.append(shown(page));
            assertTrue(pages.toString(), pages.toString().contains(c[1]));
            screen.onBackPressed();
            assertEquals(ManagementHome.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
