/*
 * Checks the student home screen after log in: the tile grid and its colours, the header, and the
 * drawer's Refresh, About and Logout. It also checks the update check that Refresh runs against
 * the server's app version. home() waits for loading to finish, and a test that edits server
 * records then presses Refresh to make the screen reload them. Logout is followed through to the
 * server: it must remove the device record registered at log in.
 */
package com.db.nascorp.dpssv.Student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.db.nascorp.dpssv.BaseActivity.LoginActivity;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home: tiles with their colours, the header, the drawer's Refresh, About and Logout, the update check. */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeTest {

    @Before
    public void cleanData() {
        TestSupport.resetData();
    }

    private static StudentHome home() {
        StudentHome home = TestSupport.login("aarav", "aarav123");
        // Each test starts only once the login loading dialog has closed.
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return home;
    }

    private static String text(StudentHome home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTilesInTheirColoursAndTheStudentsHeader() throws Exception {
        StudentHome home = home();
        GridView grid = (GridView) home.findViewById(R.id.grid);
        // Fifteen tiles. getView with a null view builds a fresh tile, so its text and background
        // can be read.
        assertEquals(15, grid.getAdapter().getCount());
        View tile = grid.getAdapter().getView(1, null, grid);
        assertEquals("Attendance", ((TextView) tile.findViewById(R.id.tvName)).getText().toString());
        // Tile colours are checked as exact ARGB values on the holder's ColorDrawable.
        assertEquals(0xFF64B5F6, ((ColorDrawable) tile.findViewById(R.id.rl_holder).getBackground()).getColor());
        View seventh = grid.getAdapter().getView(6, null, grid);
        assertEquals(0xFFE57373, ((ColorDrawable) seventh.findViewById(R.id.rl_holder).getBackground()).getColor());
        assertEquals("Aarav Sharma", text(home, R.id.tv_Username));
        assertEquals("Class : VI-A", text(home, R.id.tv_class));
        // The loading dialog is still the newest one, so no update dialog appeared with the seeded
        // version.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void drawerRefreshReloadsTheProfileAboutShowsAndLogoutEndsTheSession() throws Exception {
        StudentHome home = home();
        // Edits the server record directly; the header shows the new name and class only after
        // Refresh reloads the profile.
        JSONObject student = TestSupport.server().data.student("st1");
        student.put("name", "Aarav K. Sharma");
        student.put("section_id", "s2");
        home.findViewById(R.id.rl_refresh).performClick();
        TestSupport.idleUntil(() -> "Aarav K. Sharma".equals(text(home, R.id.tv_usernameb)));
        // Moving the student to section s2 makes the class read VI-B.
        assertEquals("Class : VI-B", text(home, R.id.tv_class));

        home.findViewById(R.id.rl_about).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        about.findViewById(R.id.btn_ok).performClick();
        assertFalse(about.isShowing());

        // The device record keyed by the stored imei exists while logged in; logout removes it
        // once the confirm dialog's OK is pressed.
        String imei = SPUser.getValue(home, "imei");
        assertEquals(1, TestSupport.server().data.where("devices", "imei", imei).size());
        home.findViewById(R.id.rl_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        LoginActivity login = TestSupport.next(home);
        assertNotNull(login.findViewById(R.id.btn_login));
        assertEquals(0, TestSupport.server().data.where("devices", "imei", imei).size());
    }

    @Test
    public void theUpdateDialogShowsOnlyWhenTheServersVersionIsAboveTen() throws Exception {
        StudentHome home = home();
        // With version 10 the refresh ends showing only the loading dialog, since the update
        // dialog needs a version above ten.
        TestSupport.server().data.db.getJSONObject("appVersion").put("android", "10");
        home.findViewById(R.id.rl_refresh).performClick();
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        TestSupport.server().data.db.getJSONObject("appVersion").put("android", "11");
        home.findViewById(R.id.rl_refresh).performClick();
        // Waits until a dialog other than the loading one is newest, which is the update dialog
        // for version 11.
        TestSupport.idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // It cannot be cancelled, so OK is the only way out, and OK opens the store page for this
        // package.
        assertFalse(shadowOf(update).isCancelable());
        update.findViewById(R.id.btn_ok).performClick();
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + home.getPackageName(), market.getDataString());
    }
}
