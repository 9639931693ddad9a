/*
 * Drives the student Communication screen under Robolectric. Each test resets the fake server's
 * data, logs in and opens the Communication tile from the home grid, then works the inbox and sent
 * tabs. The static helpers build on each other: openCommunication returns the screen, fragment
 * polls the fragment manager for a tab's attached fragment, and tab polls that fragment's list
 * until its adapter holds an exact row count. Replies and composed messages are checked twice,
 * once in the on-screen lists and once in the server's stored messages.
 */
package com.db.nascorp.dpssv.Student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import com.db.nascorp.dpssv.Teacher.OutboxDetail;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Communication: inbox and sent tabs, reading and replying to a thread, composing to a teacher, a sent thread. */
@RunWith(RobolectricTestRunner.class)
public class StudentDiaryCommunicationTest {

    @Before
    public void cleanData() {
        // Runs before every test, so a reply or new message stored by one test cannot change the
        // row counts another test expects.
        TestSupport.resetData();
    }

    /** Logs in, waits for the home's profile refresh, taps the Communication tile. */
    static CommunicationActivity openCommunication(String un, String pwd) {
        StudentHome home = TestSupport.login(un, pwd);
        // The reference is kept on purpose: the lambda below keeps checking this same loading
        // dialog even after other dialogs become the latest one.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> !loading.isShowing());
        TestSupport.clickItem((GridView) home.findViewById(R.id.grid), "Communication");
        return TestSupport.next(home);
    }

    /** The tab's fragment, once the pager has shown it. */
    static Fragment fragment(CommunicationActivity comm, Class<? extends Fragment> tab) {
        // A one-element array lets the polling lambda hand back the match, because locals captured
        // by a lambda must be effectively final.
        Fragment[] f = new Fragment[1];
        TestSupport.idleUntil(() -> {
            // The last matching fragment wins. Polling goes on until the pager has created the
            // fragment and also inflated its view, since getView() is null before that.
            for (Fragment each : comm.getSupportFragmentManager().getFragments()) if (tab.isInstance(each)) f[0] = each;
            return f[0] != null && f[0].getView() != null;
        });
        return f[0];
    }

    /** The list of a tab once it has loaded rows items. */
    static ListView tab(CommunicationActivity comm, Class<? extends Fragment> tab, int rows) {
        ListView list = (ListView) fragment(comm, tab).getView().findViewById(R.id.list_outbox);
        // Waits for an exact count rather than just any adapter, so a list still showing an
        // earlier or empty adapter does not pass.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** A finger tap (touch down and up), which a view that is not clickable ignores. */
    static void tap(View v) {
        // Both events share down time t. ACTION_UP comes 50 ms later at the same point (1,1)
        // inside the view, so a clickable view treats the pair as a tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // A view performs the click that follows ACTION_UP through a runnable posted to the main
        // looper, so the click only runs once the looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readsAnInboxThreadAndReplies() throws Exception {
        CommunicationActivity comm = openCommunication("aarav", "aarav123");
        // This account is expected to have exactly one inbox row.
        ListView inbox = tab(comm, Tab_1_Activity.class, 1);
        assertNotNull(TestSupport.viewWithText(inbox.getAdapter().getView(0, null, inbox), "Meena Iyer"));

        TestSupport.clickItem(inbox, "Maths test on Friday");
        ReadInbox read = TestSupport.next(comm);
        ListView thread = (ListView) read.findViewById(R.id.list_inbox);
        // The thread starts with the single original post; the reply should make it two.
        TestSupport.idleUntil(() -> thread.getAdapter() != null && thread.getAdapter().getCount() == 1);

        View send = read.findViewById(R.id.btn_send);
        tap(send); // nothing typed yet: nothing is sent, and Send still answers the next tap
        ((EditText) read.findViewById(R.id.et_msg)).setText("I will revise chapter 5 & 6.");
        // This uses tap rather than performClick. If Send had made itself unclickable after the
        // empty try, it would ignore this tap and the count would never reach 2.
        tap(send);
        TestSupport.idleUntil(() -> thread.getAdapter().getCount() == 2);
        assertNotNull(TestSupport.viewWithText(thread.getAdapter().getView(1, null, thread), "I will revise chapter 5 & 6."));
        // A successful send clears the message box.
        assertEquals("", ((EditText) read.findViewById(R.id.et_msg)).getText().toString());

        // Server side: the reply is appended as the second thread entry of m1 with the student's
        // id, and opening the thread marked the message read.
        JSONObject m1 = TestSupport.server().data.find("messages", "id", "m1");
        JSONArray replies = m1.getJSONArray("thread");
        assertEquals("st1", replies.getJSONObject(1).getString("byId"));
        assertEquals(true, m1.getBoolean("read"));
    }

    @Test
    public void composesToAPickedTeacherThenOpensTheSentMessage() throws Exception {
        CommunicationActivity comm = openCommunication("aarav", "aarav123");
        // Waits for the sent tab's one existing row, so the fragment's view and its add button
        // exist before they are used.
        tab(comm, Tab_2_Activity.class, 1);
        fragment(comm, Tab_2_Activity.class).getView().findViewById(R.id.img_add).performClick();
        ComposeMessage compose = TestSupport.next(comm);

        EditText teacher = (EditText) compose.findViewById(R.id.et_teachers);
        teacher.performClick();
        // The teacher picker is the latest dialog, and choosing a row writes the name into the
        // field.
        TestSupport.clickItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_teachers), "Priya Das");
        assertEquals("Priya Das", teacher.getText().toString());
        ((EditText) compose.findViewById(R.id.et_subject)).setText("Essay length");
        ((EditText) compose.findViewById(R.id.et_message)).setText("Ma'am, may the essay be 250 words?");
        compose.findViewById(R.id.btn_send).performClick();
        // Sending returns to a Communication screen, and the toast confirms the send.
        CommunicationActivity back = TestSupport.next(compose);
        assertEquals("Message Successfully Sent", ShadowToast.getTextOfLatestToast());

        // The stored message is found by subject. Its recipient id is the picked teacher's, and
        // the body is the first thread entry.
        JSONObject stored = TestSupport.server().data.find("messages", "subject", "Essay length");
        assertEquals("e3", stored.getString("toId"));
        assertEquals("Ma'am, may the essay be 250 words?", stored.getJSONArray("thread").getJSONObject(0).getString("msg"));

        // The sent tab of the returned screen must now show two rows: the seeded one plus the new
        // message.
        ListView sent = tab(back, Tab_2_Activity.class, 2);
        TestSupport.clickItem(sent, "Essay length");
        OutboxDetail detail = TestSupport.next(back);
        ListView thread = (ListView) detail.findViewById(R.id.list_lieave);
        TestSupport.idleUntil(() -> thread.getAdapter() != null && thread.getAdapter().getCount() == 1);
        assertNotNull(TestSupport.viewWithText(thread.getAdapter().getView(0, null, thread), "may the essay be 250 words?"));
    }

    @Test
    public void aStudentWithoutMessagesSeesEmptyTabs() {
        // This account has no messages, so both tabs must reach an adapter with zero rows rather
        // than stay without an adapter.
        CommunicationActivity comm = openCommunication("kabir", "kabir123");
        tab(comm, Tab_1_Activity.class, 0);
        tab(comm, Tab_2_Activity.class, 0);
    }

    @Test
    public void leavingBeforeTheLoadsRunDoesNotCrash() {
        // Opens Communication from the logged-in home and leaves before its loads run; the test
        // passes as long as nothing throws.
        TestSupport.leaveBeforeLoadsRun(TestSupport.login("aarav", "aarav123"), "Communication", CommunicationActivity.class, 1);
    }
}
