/*
 * Covers TeacherHome for a class teacher: the tile grid, the profile header, refresh, the about
 * dialog, change password and logout. It also covers a push intent that shows its notification
 * once. Its static helpers are shared by the other teacher tests: home logs in and waits for the
 * stored section data, openTile taps a tile and returns the started activity, and pick and
 * pickDate answer the latest dialog. Each of these helpers idles the main looper before it
 * returns.
 */
package com.db.nascorp.dpssv.Teacher;

import static com.db.nascorp.dpssv.TestSupport.clickItem;
import static com.db.nascorp.dpssv.TestSupport.idleUntil;
import static com.db.nascorp.dpssv.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.db.nascorp.dpssv.BaseActivity.LoginActivity;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.Student.ChangePassword;
import com.db.nascorp.dpssv.TestSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** TeacherHome: tiles, header, drawer and the notification dialog; helpers for the other teacher tests. */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeTest {

    @Before
    public void setUp() {
        TestSupport.resetData();
    }

    /** Logs in as Meena (class teacher of VI-A) and waits until the home has loaded (its log in refresh done). */
    static TeacherHome home() {
        TeacherHome home = TestSupport.login("meena", "meena123");
        // A null default means the wait ends as soon as any value is stored under jsonsect, even
        // an empty one.
        idleUntil(() -> home.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE).getString("jsonsect", null) != null);
        return home;
    }

    /**
     * The generic return type lets callers assign the started activity to its own type. A wrong
     * type fails with a ClassCastException at the call site.
     */
    static <T extends Activity> T openTile(String tile) {
        TeacherHome home = home();
        clickItem((GridView) home.findViewById(R.id.grid), tile);
        return next(home);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the row showing text in the list of the latest dialog. */
    static void pick(String text) {
        clickItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_teachers), text);
    }

    /** Sets the date of the latest dialog, a DatePickerDialog, and presses OK (month 1..12). */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 12 is passed as 11.
        picker.updateDate(year, month - 1, day);
        // Pressing OK runs the date listener, and idling the main looper then runs anything it
        // posted before the caller goes on.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsTheTeachersTilesAndHeaderAndItsDrawerWorks() throws Exception {
        TeacherHome home = home();
        GridView grid = home.findViewById(R.id.grid);
        // Fourteen tiles; index 9 must be My Students.
        assertEquals(14, grid.getAdapter().getCount());
        assertNotNull(TestSupport.viewWithText(grid.getAdapter().getView(9, null, grid), "My Students"));
        assertEquals("Meena Iyer", text(home, R.id.tv_Username));
        assertEquals("Designation : TGT Mathematics", text(home, R.id.tv_class));

        // Refresh reloads the profile from the server.
        TestSupport.server().data.employee("e1").put("designation", "PGT Mathematics");
        // The designation changed only on the server, so the new value can reach the header only
        // through a reload.
        home.findViewById(R.id.rl_refresh).performClick();
        // Refresh finishes later, so the test polls for the new text instead of asserting at once.
        idleUntil(() -> text(home, R.id.tv_class).equals("Designation : PGT Mathematics"));

        home.findViewById(R.id.rl_about).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertNotNull(about.findViewById(R.id.btn_ok));
        about.findViewById(R.id.btn_ok).performClick();
        // OK on the about dialog only dismisses it.
        assertFalse(about.isShowing());

        home.findViewById(R.id.rl_changepassword).performClick();
        // The change-password item starts the student ChangePassword activity.
        assertEquals(ChangePassword.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Logout asks for confirmation. Its OK starts LoginActivity and leaves user_id stored as
        // an empty string.
        home.findViewById(R.id.rl_logout).performClick();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok)).performClick();
        Activity login = next(home);
        assertTrue(login instanceof LoginActivity);
        assertEquals("", SPUser.getValue(home, "user_id"));
    }

    @Test
    public void aPendingNotificationIsShownOnceInADialog() {
        TeacherHome first = home();
        // Sets the nfcmt flag before a new TeacherHome starts, so that home shows the pending
        // notification.
        SPUser.setBooleanValue(first, "nfcmt", true);
        Intent push = new Intent(first, TeacherHome.class).putExtra("titles", "PTM").putExtra("message", "Parent-teacher meeting on Saturday");
        // Builds a second home from an intent carrying titles and message, and setup takes it
        // through create, start and resume.
        Robolectric.buildActivity(TeacherHome.class, push).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("PTM", ((TextView) dialog.findViewById(R.id.tvsite)).getText().toString());
        assertEquals("Parent-teacher meeting on Saturday", ((TextView) dialog.findViewById(R.id.tvsmess)).getText().toString());
        // Showing the dialog clears the flag, so a later start does not show it again.
        assertFalse(SPUser.getBooleanValue(first, "nfcmt"));
    }
}
