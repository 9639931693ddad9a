/*
 * Opens My Profile as aarav and checks the details from log in, then switches between the family
 * and school panels.
 */
package com.db.nascorp.dpssv.Student;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My Profile: the student's details from log in, in the school and family panels. */
@RunWith(RobolectricTestRunner.class)
public class StudentProfileTest {

    @Test
    public void showsTheStudentsDetailsAndSwitchesPanels() {
        TestSupport.resetData();
        StudentHome home = TestSupport.login("aarav", "aarav123");
        TestSupport.clickItem((GridView) home.findViewById(R.id.grid), "My Profile");
        StudentProfile profile = TestSupport.next(home);
        // Every value comes from aarav's seeded record; resetData runs inline because this is the
        // only test.
        assertEquals("Aarav Sharma", text(profile, R.id.tvUsername));
        assertEquals("Sunita Sharma", text(profile, R.id.Mname));
        assertEquals("Rakesh Sharma", text(profile, R.id.tvFname));
        assertEquals("9810000001", text(profile, R.id.tvNumber));
        assertEquals("rakesh.sharma@mail.example", text(profile, R.id.tvEmail));
        assertEquals("DPS2021001", text(profile, R.id.tvAdno));
        assertEquals("VI-A", text(profile, R.id.tvClasssec));
        assertEquals("Meena Iyer", text(profile, R.id.tvTeacher));

        // Tapping the family header shows its panel and hides the school one; tapping the school
        // header shows that one again.
        profile.findViewById(R.id.rlFamily).performClick();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.rlfdetail).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.rlcolleg).getVisibility());
        profile.findViewById(R.id.rlSchool).performClick();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.rlcolleg).getVisibility());
    }

    private static String text(StudentProfile profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }
}
