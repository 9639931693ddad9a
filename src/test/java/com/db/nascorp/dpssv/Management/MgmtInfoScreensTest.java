/*
 * Covers the admin's read-only screens, each opened fresh from a home tile after a data reset:
 * circulars, the calendar with its event dialog and its lower bound, staff details on success and
 * on a server error, student remarks with their detail dialog, and the image gallery. Lists are
 * read once they get an adapter, through MgmtTests.shown. Dialogs and toasts are read with the
 * latest-value getters of ShadowDialog and ShadowToast, so each check must directly follow the
 * action that produced it.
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

import android.app.Dialog;
import android.text.format.DateFormat;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.Student.CalenAdapter;
import com.db.nascorp.dpssv.Student.ImageActivity;
import com.db.nascorp.dpssv.Teacher.TeacherRemark;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin's read-only screens: circulars, calendar, staff, student remarks, image gallery. */
@RunWith(RobolectricTestRunner.class)
public class MgmtInfoScreensTest {

    @Test
    public void circularsShowEveryCircularOfTheSchool() {
        MgmtCircular screen = tile(home(), "Circulars");
        AdapterView<?> list = loaded(screen, R.id.list_circulars);
        String rows = shown(list);
        // the staff's and the class VII students' circulars too, not the other campus's
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(rows, rows.contains("Staff Meeting") && rows.contains("Class VII Science Exhibition"));
        assertFalse(rows, rows.contains("Parent Teacher Meeting"));
    }

    @Test
    public void calendarDayShowsItsEvent() {
        ManagementCalendar cal = tile(home(), "Calendar");
        // This is the same bounded month walk as in the homework test: yyyy-MM strings compare in
        // calendar order, so earlier months press Ib_next and later ones ib_prev, for at most 24
        // steps.
        for (int i = 0; i < 24 && !"2026-12".equals(DateFormat.format("yyyy-MM", cal.cal_month).toString()); i++) {
            boolean before = DateFormat.format("yyyy-MM", cal.cal_month).toString().compareTo("2026-12") < 0;
            cal.findViewById(before ? R.id.Ib_next : R.id.ib_prev).performClick();
        }
        assertEquals("December 2026", ((TextView) cal.findViewById(R.id.tv_month)).getText().toString());
        GridView grid = (GridView) cal.findViewById(R.id.gv_calendar);
        int day = CalenAdapter.day_string.indexOf("2026-12-25");
        grid.performItemClick(null, day, day);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog row is cut at the first " |" separator, leaving only the text of its first
        // visible TextView.
        assertEquals("Christmas (Holiday)", shown((AdapterView<?>) dialog.findViewById(R.id.list_day)).split(" \\|")[0]);
    }

    @Test
    public void calendarStopsAtTheSessionStart() {
        ManagementCalendar cal = tile(home(), "Calendar");
        // Presses ib_prev until any toast appears, at most 36 times. The toast is the screen
        // refusing to go before the session start, and the month label must then stay on that
        // first month.
        for (int i = 0; i < 36 && ShadowToast.getTextOfLatestToast() == null; i++) cal.findViewById(R.id.ib_prev).performClick();
        assertEquals("Event Detail is available for current session only.", ShadowToast.getTextOfLatestToast());
        assertEquals("April 2026", ((TextView) cal.findViewById(R.id.tv_month)).getText().toString());
    }

    @Test
    public void staffDetailsListTheSchoolsStaff() {
        StaffDetails staff = tile(home(), "Staff Details");
        String rows = shown(loaded(staff, R.id.list_staff));
        assertTrue(rows, rows.contains("Meena Iyer") && rows.contains("Sunil Joshi"));
        assertFalse("the admin himself is not listed", rows.contains("Dr. Alok Mishra"));
    }

    @Test
    public void staffDetailsShowTheServersError() {
        ManagementHome home = home();
        // Overwrites the stored value under key "p" before the tile is opened, so the staff
        // request is refused and the server's message is shown.
        SPUser.setValue(home, "p", "changed-elsewhere");
        StaffDetails staff = tile(home, "Staff Details");
        // The failure surfaces only as a toast, so the wait is on the toast rather than on the
        // list.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        // On that failure no adapter is ever set on the staff list.
        assertEquals(null, ((AdapterView<?>) staff.findViewById(R.id.list_staff)).getAdapter());
    }

    @Test
    public void studentRemarksShowEveryRemarkAndItsDetail() {
        TeacherRemark remarks = tile(home(), "Student Remarks");
        AdapterView<?> list = loaded(remarks, R.id.list_remark);
        assertEquals(3, list.getAdapter().getCount());
        // A null view at position 0 opens the detail of the first remark, whose author and student
        // fields are checked next.
        list.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Remark By : Rajesh Kumar", ((TextView) dialog.findViewById(R.id.tvby)).getText().toString());
        assertEquals("Aarav Sharma", ((TextView) dialog.findViewById(R.id.tvtype)).getText().toString());
        remarks.onBackPressed();
        // Back restarts ManagementHome rather than just finishing, which shows up as the next
        // started activity.
        assertEquals(ManagementHome.class.getName(), shadowOf(remarks).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imageGalleryShowsTheSchoolsAlbums() {
        ImageActivity gallery = tile(home(), "Image Gallery");
        String rows = shown(loaded(gallery, R.id.grid));
        assertTrue(rows, rows.contains("Sports Day 2026") && rows.contains("Science Exhibition"));
        // The excluded album shows the grid lists only some of the seeded albums, not all of them.
        assertFalse(rows, rows.contains("Annual Day"));
        gallery.onBackPressed();
        assertEquals(ManagementHome.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }
}
