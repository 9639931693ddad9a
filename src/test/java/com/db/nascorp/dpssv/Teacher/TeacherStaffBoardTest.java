/*
 * Opens each of the teacher's read-only tiles from TeacherHome and checks what it loads from the
 * fixture data. Tiles covered are circulars, the calendar day dialog, remarks, the library's
 * issued and history pages, and the image gallery. Lists are read through helpers from other
 * teacher tests: loaded, list and row. Several screens reuse Student classes, such as
 * CalenAdapter, IssuedFragment, HistoryFragment and ImageActivity.
 */
package com.db.nascorp.dpssv.Teacher;

import static com.db.nascorp.dpssv.Teacher.TeacherStaffLeaveTest.list;
import static com.db.nascorp.dpssv.Teacher.TeacherHomeTest.openTile;
import static com.db.nascorp.dpssv.Teacher.TeacherStudentsTest.loaded;
import static com.db.nascorp.dpssv.Teacher.TeacherStaffLeaveTest.row;
import static com.db.nascorp.dpssv.TestSupport.clickItem;
import static com.db.nascorp.dpssv.TestSupport.next;
import static com.db.nascorp.dpssv.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.Student.CalenAdapter;
import com.db.nascorp.dpssv.Student.HistoryFragment;
import com.db.nascorp.dpssv.Student.ImageActivity;
import com.db.nascorp.dpssv.Student.IssuedFragment;
import com.db.nascorp.dpssv.TestSupport;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The teacher's read-only screens: circulars, calendar, remarks, library and image gallery, from TeacherHome tiles. */
@RunWith(RobolectricTestRunner.class)
public class TeacherStaffBoardTest {

    @Before
    public void setUp() {
        TestSupport.resetData();
    }

    @Test
    public void circularsShowThoseForStaffOfTheSchool() {
        TeacherCirculars circulars = openTile("Circulars");
        // Three circulars reach the staff list. The loop below checks that none of them is the
        // class VII circular.
        ListView list = loaded(circulars.findViewById(R.id.list_circulars), 3);
        assertNotNull(viewWithText(list.getAdapter().getView(0, null, list), "Staff Meeting"));
        // Winter Vacation's row carries the save icon.
        assertNotNull(row(list, "Winter Vacation").findViewById(R.id.img_save));
        for (int i = 0; i < 3; i++) {
            assertNull(viewWithText(list.getAdapter().getView(i, null, list), "Class VII Science Exhibition"));
        }
    }

    @Test
    public void calendarShowsTheEventsOfATappedDay() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The event for today is added before the tile opens, so the calendar's first load
        // includes it.
        TestSupport.server().data.list("events").put(new JSONObject().put("id", "ev9").put("date", today)
                .put("name", "Staff picnic").put("isHoliday", false).put("type", "Event"));
        TeacherCalendar calendar = openTile("Calendar");
        GridView grid = calendar.findViewById(R.id.gv_calendar);
        // CalenAdapter.day_string is static, and today's index in it is the grid cell to tap.
        int cell = CalenAdapter.day_string.indexOf(today);
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);

        Dialog day = ShadowDialog.getLatestDialog();
        assertEquals(today, ((TextView) day.findViewById(R.id.tv_day)).getText().toString());
        // The day dialog lists plain event names, so item 0 is the string itself.
        assertEquals("Staff picnic", ((ListView) day.findViewById(R.id.list_day)).getAdapter().getItem(0));
    }

    @Test
    public void remarksListTheTeachersRemarksWithDetails() {
        TeacherRemark remarks = openTile("Remarks");
        // This teacher has exactly one remark, and tapping its student row opens the detail
        // dialog.
        ListView list = loaded(remarks.findViewById(R.id.list_remark), 1);
        clickItem(list, "Aarav Sharma");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected text keeps two spaces after "Remark :".
        assertEquals("Remark :  Excellent work in the mathematics olympiad.",
                ((TextView) dialog.findViewById(R.id.tvremark)).getText().toString());
    }

    @Test
    public void libraryShowsIssuedBooksAndHistory() {
        TeacherLibrary library = openTile("Library");
        // The issued page shows one book.
        ListView issued = list(library, IssuedFragment.class, R.id.list_library, 1);
        assertNotNull(row(issued, "Malgudi Days"));
        ((ViewPager) library.findViewById(R.id.pager)).setCurrentItem(1);
        // Page 1 is the history page, with three records. Wings of Fire is marked Returned.
        ListView history = list(library, HistoryFragment.class, R.id.list_library, 3);
        assertNotNull(viewWithText(row(history, "Wings of Fire"), "Returned"));
    }

    @Test
    public void imageGalleryShowsTheSchoolsAlbums() {
        ImageActivity gallery = openTile("Image Gallery");
        GridView albums = gallery.findViewById(R.id.grid);
        // Two albums, the first being Sports Day 2026.
        assertEquals(2, albums.getAdapter().getCount());
        assertNotNull(viewWithText(albums.getAdapter().getView(0, null, albums), "Sports Day 2026"));
        // The back icon starts TeacherHome, which the shadow records as the next started activity.
        gallery.findViewById(R.id.img_back).performClick();
        assertEquals(TeacherHome.class.getName(),
                org.robolectric.Shadows.shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }
}
