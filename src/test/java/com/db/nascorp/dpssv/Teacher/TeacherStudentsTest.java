/*
 * Checks the teacher's profile, the class-student list with its details screen, and the birthday
 * list against reloaded server data, each by opening a home tile and reading its views. loaded
 * waits until a list's adapter holds an exact row count. The last test shows that a refused
 * request surfaces the server's error as a toast.
 */
package com.db.nascorp.dpssv.Teacher;

import static com.db.nascorp.dpssv.Teacher.TeacherHomeTest.openTile;
import static com.db.nascorp.dpssv.Teacher.TeacherHomeTest.text;
import static com.db.nascorp.dpssv.TestSupport.clickItem;
import static com.db.nascorp.dpssv.TestSupport.idleUntil;
import static com.db.nascorp.dpssv.TestSupport.next;
import static com.db.nascorp.dpssv.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My Profile, My Students (a tap shows the student's details) and Birthdays. */
@RunWith(RobolectricTestRunner.class)
public class TeacherStudentsTest {

    @Before
    public void setUp() {
        // One test blanks the teacher's class on the server, which would leave later tests with no
        // students.
        TestSupport.resetData();
    }

    /**
     * An exact count, 0 included, tells an empty class from a list not loaded yet, since a null
     * adapter never matches.
     */
    static ListView loaded(ListView list, int count) {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    public void profileShowsTheTeachersPersonalAndSchoolDetails() {
        TeacherProfile profile = openTile("My Profile");
        assertEquals("Meena Iyer", text(profile, R.id.tvUsername));
        assertEquals("9811000001", text(profile, R.id.tvNumber));
        assertEquals("21 Teachers Colony, North Sector", text(profile, R.id.tv_school));
        // Tapping the school header shows the school section and keeps the other section hidden.
        profile.findViewById(R.id.rlSchool).performClick();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.rlcolleg).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.rlfdetail).getVisibility());
        assertEquals("TGT Mathematics", text(profile, R.id.designat));
        assertEquals("Mathematics", text(profile, R.id.Mname));
        assertEquals("VI-A", text(profile, R.id.tvFname));
    }

    @Test
    public void myStudentsListsTheClassAndATapShowsTheStudentsDetails() {
        MyStudents students = openTile("My Students");
        ListView list = loaded(students.findViewById(R.id.list_lieave), 3);
        clickItem(list, "Ananya Gupta");
        StudentDetails details = next(students);
        assertEquals("Ananya Gupta", text(details, R.id.tvUsername));
        assertEquals("DPS2021003", text(details, R.id.tvAdno));
        assertEquals("VI-A", text(details, R.id.tvClasssec));
        assertEquals("Sanjay Gupta", text(details, R.id.tvFname));
        assertEquals("sanjay.gupta@mail.example", text(details, R.id.tvEmail));
    }

    @Test
    public void aTeacherWithoutAClassHasNoStudents() throws Exception {
        // Changed on the server before the tile is opened, so the students request already sees no
        // class.
        TestSupport.server().data.employee("e1").put("classTeacherOf", "");
        MyStudents students = openTile("My Students");
        ListView list = loaded(students.findViewById(R.id.list_lieave), 0);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void birthdaysListTheClassWithDatesOfBirth() {
        BirthdayActivity birthdays = openTile("Birthdays");
        ListView list = loaded(birthdays.findViewById(R.id.list_lieave), 3);
        View ananya = null;
        // Three is the count the list was loaded to; the adapter makes each row anew, so it need
        // not be on screen.
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (viewWithText(row, "Ananya Gupta") != null) ananya = row;
        }
        assertNotNull(ananya);
        assertNotNull(viewWithText(ananya, "21-12-2014"));
        assertNotNull(viewWithText(ananya, "En. No. : DPS2021003"));
    }

    @Test
    public void aRefusedRequestShowsTheServersError() {
        TeacherHome home = TeacherHomeTest.home();
        // Overwrites the stored password under the key p, so the next request the birthday screen
        // sends is refused.
        com.db.nascorp.dpssv.BaseClasses.SPUser.setValue(home, "p", "wrong");
        clickItem(home.findViewById(R.id.grid), "Birthdays");
        // Waits for the birthday screen and builds it, which sends that request.
        next(home);
        idleUntil(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
    }
}
