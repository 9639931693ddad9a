/*
 * Robolectric tests of the app's start path against SchoolServer: the splash screen, school
 * choice, log in, the splash skipping ahead once a user is stored, and change password. Each test
 * drives real activities, reads the next started activity through TestSupport.next, and checks
 * what SPUser and SPUrl hold. Network work is awaited either by advancing the main looper's clock
 * or by TestSupport.idleUntil polling for a toast text.
 */
package com.db.nascorp.dpssv.BaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.Management.ManagementHome;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.Student.ChangePassword;
import com.db.nascorp.dpssv.Student.StudentHome;
import com.db.nascorp.dpssv.Teacher.TeacherHome;
import com.db.nascorp.dpssv.TestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import school.SchoolServer;

/** The first start, school choice, log in, a later start and change password. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before every test, because several tests change the server's data or the stored user (a
     * school removed, a password changed) and later tests count on the starting values.
     */
    @Before
    public void cleanData() {
        TestSupport.resetData();
    }

    /**
     * Advances the main looper by one second so the splash screen's delayed step runs, then
     * returns whatever activity it started; T is taken from the caller's assignment, so the screen
     * received must match the variable type.
     */
    private static <T extends Activity> T afterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return TestSupport.next(splash);
    }

    /**
     * Returns the same LoginActivity so that a caller can pass it straight to TestSupport.next to
     * reach the screen the log in opened.
     */
    private static LoginActivity typeAndLogIn(LoginActivity login, String un, String pwd) {
        ((EditText) login.findViewById(R.id.et_username)).setText(un);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void severalSchoolsAreListedAndTheTappedOneIsUsedToLogIn() {
        SelectSchool select = afterSplash();
        ListView list = select.findViewById(R.id.list_school);
        // The fixture has two schools, so the splash shows the list instead of skipping it.
        assertEquals(2, list.getAdapter().getCount());
        TestSupport.clickItem(list, "DPS South Campus");
        LoginActivity login = TestSupport.next(select);
        // The tapped school's URL is saved in SPUrl under "burl" before log in, so the log in is
        // made against that school's server.
        assertEquals(TestSupport.server().schoolUrl("dps-south.example"), SPUrl.getValue(login, "burl"));
        StudentHome home = TestSupport.next(typeAndLogIn(login, "kabir", "kabir123"));
        assertEquals("st10", SPUser.getValue(home, SPUser.SID));
    }

    @Test
    public void oneSchoolGoesStraightToLogIn() {
        // Removing index 1 leaves only the north campus, and with a single school the splash goes
        // straight to log in with that school's URL already stored.
        TestSupport.server().data.list("schools").remove(1);
        Activity next = afterSplash();
        assertTrue(next instanceof LoginActivity);
        assertEquals(TestSupport.server().schoolUrl("dps-north.example"), SPUrl.getValue(next, "burl"));
    }

    @Test
    public void noAnswerFromTheGatewayShowsNetworkError() {
        // With the gateway stopped, the splash's request fails and the test waits for the "Network
        // error" toast; the finally block calls TestSupport.server() whatever the outcome.
        SchoolServer.stop();
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestSupport.idleUntil(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.server();
        }
    }

    @Test
    public void logInStoresTheUserAndOpensTheHomeOfItsType() {
        StudentHome student = TestSupport.login("aarav", "aarav123");
        assertEquals("student", SPUser.getValue(student, SPUser.UTYPE));
        assertEquals("st1", SPUser.getValue(student, SPUser.SID));
        assertTrue(student.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE).getString("jsonarray", "").contains("name"));
        assertTrue(TestSupport.login("meena", "meena123") instanceof TeacherHome);
        // Read through the student activity, SPUser now holds what the latest log in (meena's)
        // stored, so the employee id is the teacher's "e1".
        assertEquals("e1", SPUser.getValue(student, SPUser.EMPLOYEEID));
        assertTrue(TestSupport.login("principal", "admin123") instanceof ManagementHome);
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() {
        // This test skips the splash screen, so the school URL must be stored by hand before
        // LoginActivity can send anything.
        SPUrl.setValue(RuntimeEnvironment.getApplication(), "burl", TestSupport.server().schoolUrl("dps-north.example"));
        LoginActivity login = typeAndLogIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "aarav", "nope");
        TestSupport.idleUntil(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused log in starts no activity and leaves USER_ID empty, so the app stays on the
        // log-in screen with no user stored.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertEquals("", SPUser.getValue(login, SPUser.USER_ID));
    }

    @Test
    public void aLaterStartOpensTheHomeAtOnce() {
        // Once a user is stored, a new splash goes straight to the home for that user's type,
        // skipping both the school list and log in.
        TestSupport.login("principal", "admin123");
        assertTrue(afterSplash() instanceof ManagementHome);
    }

    @Test
    public void changePasswordFromTheDrawerNeedsTheOldOneAndLogsOut() {
        StudentHome home = TestSupport.login("diya", "diya123");
        home.findViewById(R.id.rl_changepassword).performClick();
        ChangePassword change = TestSupport.next(home);
        ((EditText) change.findViewById(R.id.et_oldpass)).setText("wrong");
        ((EditText) change.findViewById(R.id.et_newpass)).setText("diya456");
        ((EditText) change.findViewById(R.id.et_confirmpass)).setText("diya456");
        change.findViewById(R.id.btn_submit).performClick();
        // The wrong old password is caught at once: the toast is checked right after the click,
        // with no waiting for the server.
        assertEquals("Old Password is Wrong", ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.et_oldpass)).setText("diya123");
        change.findViewById(R.id.btn_submit).performClick();
        LoginActivity login = TestSupport.next(change);
        // A successful change logs the user out (USER_ID empty) but keeps the school URL, so the
        // next log in goes to the same school.
        assertEquals("", SPUser.getValue(login, SPUser.USER_ID));
        assertEquals(TestSupport.server().schoolUrl("dps-north.example"), SPUrl.getValue(login, "burl"));

        typeAndLogIn(login, "diya", "diya123");
        // The old password is now refused, and only the new one logs in.
        TestSupport.idleUntil(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestSupport.login("diya", "diya456") instanceof StudentHome);
    }
}
