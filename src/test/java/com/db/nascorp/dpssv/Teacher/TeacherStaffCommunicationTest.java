/*
 * Drives the teacher Communication screen: reading an inbox thread and replying, composing to a
 * student picked by class and section or to picked teachers, and the sent tab. compose opens the
 * compose screen from the inbox's add button and waits for its loads. tick opens a multi-choice
 * dialog, clicks each row showing a name and presses Done, and send fills subject and body and
 * taps Send. sentTo filters the fake server's stored messages by subject, recipient type and id,
 * so tests can check exactly who a message reached. The list, row and record helpers are reused
 * from TeacherStaffLeaveTest.
 */
package com.db.nascorp.dpssv.Teacher;

import static com.db.nascorp.dpssv.Teacher.TeacherStaffLeaveTest.list;
import static com.db.nascorp.dpssv.Teacher.TeacherHomeTest.openTile;
import static com.db.nascorp.dpssv.Teacher.TeacherStaffLeaveTest.record;
import static com.db.nascorp.dpssv.Teacher.TeacherStaffLeaveTest.row;
import static com.db.nascorp.dpssv.TestSupport.clickItem;
import static com.db.nascorp.dpssv.TestSupport.idleUntil;
import static com.db.nascorp.dpssv.TestSupport.next;
import static com.db.nascorp.dpssv.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher's messages: inbox, a thread and its reply, composing to picked students or teachers, the sent list. */
@RunWith(RobolectricTestRunner.class)
public class TeacherStaffCommunicationTest {

    @Before
    public void setUp() {
        TestSupport.resetData();
    }

    static void waitLoaded() {
        // Passes once the latest dialog has closed; some dialog, such as a loading dialog, must
        // already have been shown.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens Communication, then the compose screen from the inbox's add button, once it has its lists. */
    static TComposeMessage compose(TeacherCommunication comm) {
        // Waits for the inbox's two rows, so the fragment's view and the add button beside the
        // list exist.
        ListView inbox = list(comm, InboxFragment.class, R.id.list_lieave, 2);
        ((View) inbox.getParent()).findViewById(R.id.img_add).performClick();
        TComposeMessage compose = next(comm);
        waitLoaded();
        return compose;
    }

    static void tick(Activity a, int field, String name) {
        a.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list_allteachers);
        // Clicks every row whose view shows the name, not just the first. A name that matches no
        // row clicks nothing, which is how the nobody test reaches Send with no pick.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View box = viewWithText(list.getAdapter().getView(i, null, list), name);
            if (box != null) box.performClick();
        }
        // Done is pressed even when nothing was ticked.
        dialog.findViewById(R.id.btn_done).performClick();
    }

    static void send(Activity a, String subject, String message) {
        ((EditText) a.findViewById(R.id.et_subject)).setText(subject);
        ((EditText) a.findViewById(R.id.et_messsage)).setText(message);
        a.findViewById(R.id.btn_send).performClick();
    }

    static List<JSONObject> sentTo(String type, String id, String subject) {
        List<JSONObject> out = TestSupport.server().data.where("messages", "subject", subject);
        // optString returns an empty string for a missing key, so messages without toType or toId
        // are removed.
        out.removeIf(m -> !(type.equals(m.optString("toType")) && id.equals(m.optString("toId"))));
        return out;
    }

    @Test
    public void readingAMessageAndReplyingShowsTheReply() {
        TeacherCommunication comm = openTile("Communication");
        clickItem(list(comm, InboxFragment.class, R.id.list_lieave, 2), "Ishaan Verma");
        TReadInbox thread = next(comm);
        ListView posts = thread.findViewById(R.id.list_inbox);
        // The thread starts with the one original post.
        idleUntil(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 1);
        ((EditText) thread.findViewById(R.id.et_msg)).setText("See the example on page 42");
        thread.findViewById(R.id.btn_send).performClick();

        idleUntil(() -> posts.getAdapter().getCount() == 2);
        View reply = posts.getAdapter().getView(1, null, posts);
        // The reply row is labelled as the teacher's own, with its green block visible.
        assertEquals("Me", ((TextView) reply.findViewById(R.id.tv_fromb)).getText().toString());
        assertEquals(View.VISIBLE, reply.findViewById(R.id.rl_green).getVisibility());
        assertEquals("See the example on page 42", ((TextView) reply.findViewById(R.id.tv_messageb)).getText().toString());
        // Opening the thread also marked the message read on the server.
        assertTrue(record("messages", "m5").optBoolean("read"));
    }

    @Test
    public void messageToAPickedStudentShowsInSentAndItsThread() {
        TComposeMessage compose = compose(openTile("Communication"));
        compose.findViewById(R.id.et_class).performClick();
        // The class and section pickers share the list_teachers list id.
        clickItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_teachers), "VI");
        compose.findViewById(R.id.et_section).performClick();
        clickItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_teachers), "A");
        // Choosing a section loads its students, so the test waits for that before ticking one.
        waitLoaded();
        tick(compose, R.id.et_student, "Ishaan Verma");
        assertEquals("Ishaan Verma", ((TextView) compose.findViewById(R.id.et_student)).getText().toString());
        send(compose, "Worksheet 7", "Question 7 asks for the lowest common multiple.");

        TeacherCommunication comm = next(compose);
        assertEquals("Message Successfully Sent", ShadowToast.getTextOfLatestToast());
        // Exactly one message with this subject went to student st2.
        assertEquals(1, sentTo("student", "st2", "Worksheet 7").size());
        ((ViewPager) comm.findViewById(R.id.pager)).setCurrentItem(1);
        // The sent tab is page 1, with one seeded row plus the new one.
        ListView sent = list(comm, OutboxFragment.class, R.id.list_outbox, 2);
        assertNotNull(viewWithText(row(sent, "Ishaan Verma"), "Worksheet 7"));
        clickItem(sent, "Worksheet 7");
        OutboxDetail detail = next(comm);
        ListView posts = detail.findViewById(R.id.list_lieave);
        idleUntil(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 1);
        assertNotNull(viewWithText(posts.getAdapter().getView(0, null, posts), "lowest common multiple"));
    }

    @Test
    public void messageToAPickedTeacherReachesOnlyThatTeacher() {
        TComposeMessage compose = compose(openTile("Communication"));
        // Switching to teachers brings the teacher picker field into use.
        compose.findViewById(R.id.rb_teacher).performClick();
        tick(compose, R.id.et_selteacher, "Rajesh Kumar");
        assertEquals("Rajesh Kumar", ((TextView) compose.findViewById(R.id.et_selteacher)).getText().toString());
        send(compose, "Exhibition duty", "Please take the first shift on Saturday.");

        next(compose);
        // One stored message in total, addressed to employee e2, so picking one teacher made no
        // copies for others.
        assertEquals(1, TestSupport.server().data.where("messages", "subject", "Exhibition duty").size());
        assertEquals(1, sentTo("employee", "e2", "Exhibition duty").size());
    }

    @Test
    public void messageToPickedTeachersBeforeAnyPickIsRefused() {
        TComposeMessage compose = compose(openTile("Communication"));
        compose.findViewById(R.id.rb_teacher).performClick();
        // No teacher was ticked, so Send is refused with a toast.
        send(compose, "Exhibition duty", "Please take the first shift on Saturday.");

        idleUntil(() -> "Please select the recipients".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void messageToNobodyIsRefused() {
        TComposeMessage compose = compose(openTile("Communication"));
        compose.findViewById(R.id.rb_teacher).performClick();
        // A name shown by no row ticks nothing, yet Done is still pressed.
        tick(compose, R.id.et_selteacher, "nobody");
        send(compose, "Exhibition duty", "Please take the first shift on Saturday.");

        idleUntil(() -> "Please select the recipients".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was stored under this subject.
        assertTrue(TestSupport.server().data.where("messages", "subject", "Exhibition duty").isEmpty());
    }

    @Test
    public void leavingBeforeTheLoadsRunDoesNotCrash() {
        // Opens Communication from the teacher home and leaves before its loads run; the test
        // passes if nothing throws.
        TestSupport.leaveBeforeLoadsRun(TeacherHomeTest.home(), "Communication", TeacherCommunication.class, 0);
    }
}
