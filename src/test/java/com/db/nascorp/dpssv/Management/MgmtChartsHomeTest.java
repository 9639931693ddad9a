/*
 * Robolectric tests of ManagementHome as the principal sees it: the header's name and designation,
 * the coloured tile grid, and the drawer's about, change password and log out entries. Refresh is
 * checked by changing the server's tile list and the principal's name, then waiting until the
 * header shows the new name. Two tests check that a tile stays on the home screen and shows a
 * toast when the server refuses the stored credentials or cannot be reached.
 */
package com.db.nascorp.dpssv.Management;

import static com.db.nascorp.dpssv.Management.MgmtTests.home;
import static com.db.nascorp.dpssv.Management.MgmtTests.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.TextView;
import com.db.nascorp.dpssv.BaseActivity.LoginActivity;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.Student.ChangePassword;
import com.db.nascorp.dpssv.TestSupport;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ManagementHome: the principal's header and tiles, the drawer, and what a tile does when the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class MgmtChartsHomeTest {

    @Test
    public void homeShowsTheAdminAndItsTilesAndTheDrawerWorks() {
        ManagementHome home = home();
        assertEquals("Dr. Alok Mishra", text(home, R.id.tv_Username));
        assertEquals("Designation : Principal", text(home, R.id.tv_class));
        GridView grid = (GridView) home.findViewById(R.id.grid);
        // The principal's dashboard in the fixture has 17 tiles.
        assertEquals(17, grid.getAdapter().getCount());
        assertEquals(Color.parseColor("#E57373"), tileColor(grid, 0));

        home.findViewById(R.id.rl_about).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        about.findViewById(R.id.btn_ok).performClick();
        // The OK button dismisses the about dialog.
        assertTrue(!about.isShowing());

        home.findViewById(R.id.rl_changepassword).performClick();
        // Only that ChangePassword was started is checked here; the change itself is tested in
        // StartTest.
        assertEquals(ChangePassword.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.rl_logout).performClick();
        // Log out asks for confirmation first, and only the dialog's OK clears the stored user and
        // opens LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(TestSupport.next(home) instanceof LoginActivity);
        assertEquals("", SPUser.getValue(home, "user_id"));
    }

    @Test
    public void refreshRebuildsTheTilesAndHeaderFromTheServer() throws Exception {
        ManagementHome home = home();
        JSONArray icons = TestSupport.server().data.db.getJSONObject("dIcons").getJSONArray("admin");
        icons.remove(0); // the school takes Circulars off the principal's dashboard
        TestSupport.server().data.employee("e4").put("name", "Dr. A. K. Mishra");

        home.findViewById(R.id.rl_refresh).performClick();
        // Refresh is asynchronous, so the test waits until the new name appears before reading the
        // grid.
        TestSupport.idleUntil(() -> "Dr. A. K. Mishra".equals(text(home, R.id.tv_Username)));
        GridView grid = (GridView) home.findViewById(R.id.grid);
        assertEquals(16, grid.getAdapter().getCount());
        // colour(i) wraps every six tiles: for i = 13, 13 % 6 = 1, so tile 13 is expected in the
        // second colour, the same as tile 1.
        for (int i = 0; i < 16; i++) assertEquals(Color.parseColor(colour(i)), tileColor(grid, i));
        // A tile from the rebuilt grid still opens its screen.
        assertTrue(tile(home, "Student Info") instanceof StudentInfo);
    }

    @Test
    public void aTileShowsTheServersRefusal() throws Exception {
        ManagementHome home = home();
        // With the server's password changed, the principal's stored credentials no longer match,
        // and the tile shows the server's refusal instead of opening a screen.
        TestSupport.server().data.userByUn("principal").put("pwd", "changed-elsewhere");
        TestSupport.clickItem((GridView) home.findViewById(R.id.grid), "Admission");
        TestSupport.idleUntil(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aTileSaysNetworkErrorWhenTheServerIsUnreachable() {
        ManagementHome home = home();
        // Port 1 on the loopback address has nothing listening, so the tile's request fails and
        // "Network error" is shown.
        SPUrl.setValue(home, "burl", "127.0.0.1:1");
        TestSupport.clickItem((GridView) home.findViewById(R.id.grid), "Fee");
        TestSupport.idleUntil(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static String colour(int i) {
        return TestSupport.server().data.list("clrs").optString(i % 6);
    }

    private static int tileColor(GridView grid, int i) {
        // Builds a fresh tile view from the adapter and reads the ColorDrawable behind rl_holder;
        // a tile with any other kind of background would throw ClassCastException here.
        return ((ColorDrawable) grid.getAdapter().getView(i, null, grid).findViewById(R.id.rl_holder).getBackground()).getColor();
    }

    private static String text(ManagementHome home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
