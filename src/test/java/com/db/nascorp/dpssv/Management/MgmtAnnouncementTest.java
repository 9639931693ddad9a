/*
 * Robolectric tests of the announcements screen, MgmtAnouncement, opened as the "Announcements"
 * tile from each user type's home. The principal's mode lists every announcement and can add one
 * through AddAnnouncement; the tests then log in as a teacher and a student and check that they
 * see it too. The MgmtTests helpers open a tile and wait for a list to load, and shown gives its
 * rows as text, one line per row, with cells split by " | ". A student or teacher gets no add
 * button and sees only the announcements addressed to them.
 */
package com.db.nascorp.dpssv.Management;

import static com.db.nascorp.dpssv.Management.MgmtTests.home;
import static com.db.nascorp.dpssv.Management.MgmtTests.loaded;
import static com.db.nascorp.dpssv.Management.MgmtTests.shown;
import static com.db.nascorp.dpssv.Management.MgmtTests.tile;
import static com.db.nascorp.dpssv.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.Student.StudentHome;
import com.db.nascorp.dpssv.TestSupport;
import com.db.nascorp.dpssv.Teacher.TeacherHome;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Announcements: the admin's list and a new one, which teachers and students then see; the student and teacher modes. */
@RunWith(RobolectricTestRunner.class)
public class MgmtAnnouncementTest {

    /**
     * Opens the Announcements tile from whichever user's home is given and returns its rows as
     * text, so the same check works for teacher and student.
     */
    private static String listed(Activity home) {
        MgmtAnouncement screen = tile(home, "Announcements");
        return shown(loaded(screen, R.id.list_remark));
    }

    @Test
    public void addAnAnnouncementThatTeachersAndStudentsThenSee() {
        MgmtAnouncement list = tile(home(), "Announcements");
        String rows = shown(loaded(list, R.id.list_remark));
        // Each row begins with the day and the month as separate cells, then the title and the
        // message.
        assertTrue(rows, rows.startsWith("11 | 12 | Report Card Entry | Teachers enter the half-yearly marks by 20 December. | "));
        // The principal sees three rows before anything is added.
        assertEquals(3, rows.split("\n").length);

        list.findViewById(R.id.img_add).performClick();
        AddAnnouncement add = TestSupport.next(list);
        ((EditText) add.findViewById(R.id.et_teachers)).setText("Science Fair & Quiz");
        ((EditText) add.findViewById(R.id.et_message)).setText("Open to all classes on Friday.");
        add.findViewById(R.id.btn_send).performClick();
        MgmtAnouncement after = TestSupport.next(add);
        assertEquals("Successfully Post", ShadowToast.getTextOfLatestToast());
        // Builds today's date the way the list shows it: for 8 October, "08-10" becomes "08 | 10".
        String today = new SimpleDateFormat("dd-MM").format(new Date()).replace("-", " | ");
        assertTrue(shown(loaded(after, R.id.list_remark)), shown(loaded(after, R.id.list_remark))
                .contains(today + " | Science Fair & Quiz | Open to all classes on Friday."));

        assertTrue(listed(TestSupport.<TeacherHome>login("meena", "meena123")).contains("Science Fair & Quiz"));
        assertTrue(listed(TestSupport.<StudentHome>login("aarav", "aarav123")).contains("Science Fair & Quiz"));
    }

    @Test
    public void anEmptyTitleIsRefused() {
        MgmtAnouncement list = tile(home(), "Announcements");
        list.findViewById(R.id.img_add).performClick();
        AddAnnouncement add = TestSupport.next(list);
        ((EditText) add.findViewById(R.id.et_message)).setText("No title given");
        add.findViewById(R.id.btn_send).performClick();
        // Waits for any toast at all, since the check runs when the send button is clicked, then
        // checks that it is the title message.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please enter the title", ShadowToast.getTextOfLatestToast());
        // The refused post leaves the server's stored list at its starting four entries.
        assertEquals(4, TestSupport.server().data.list("announcements").length());
    }

    @Test
    public void studentSeesTheAnnouncementsForTheirClass() {
        // This class has no @Before, so a test that counts exact rows resets the data itself.
        TestSupport.resetData();
        StudentHome home = TestSupport.login("aarav", "aarav123");
        MgmtAnouncement screen = tile(home, "Announcements");
        AdapterView<?> list = loaded(screen, R.id.list_remark);
        String rows = shown(list);
        // The add icon is hidden in student mode.
        assertEquals(View.GONE, screen.findViewById(R.id.img_add).getVisibility());
        // Tapping "more" on the first row opens a dialog whose tvby field holds the full message.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals("Winter uniform is compulsory from 1 December.", ((TextView) more.findViewById(R.id.tvby)).getText().toString());
        // not the staff's, nor class VII's, nor the other campus's
        assertEquals("28 | 11 | Winter Uniform | Winter uniform is compulsory from 1 December. | ", rows.split("\n")[0].replace(" | more", ""));
        assertEquals(1, rows.split("\n").length);
        // Back from this screen starts StudentHome rather than the admin's home, so the screen
        // knows which user type opened it.
        screen.onBackPressed();
        assertEquals(StudentHome.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teacherSeesTheStaffsAnnouncements() {
        TestSupport.resetData();
        TeacherHome home = TestSupport.login("meena", "meena123");
        MgmtAnouncement screen = tile(home, "Announcements");
        String rows = shown(loaded(screen, R.id.list_remark));
        assertEquals(View.GONE, screen.findViewById(R.id.img_add).getVisibility());
        // A teacher sees both the staff notice and the school-wide one, but not the one for class
        // VII.
        assertTrue(rows, rows.contains("Report Card Entry") && rows.contains("Winter Uniform"));
        assertFalse(rows, rows.contains("Class VII Picnic"));
        screen.onBackPressed();
        assertEquals(TeacherHome.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
