/*
 * Checks the push path from message to screen. A message delivered to MyFirebaseMessagingService
 * is stored in the default preferences and posted as notification 1. Opening it fires its
 * PendingIntent to FCMHandlerActivity, which starts the logged-in user's home, or the splash
 * screen when nobody is logged in. push builds the delivery and returns the posted notification,
 * open follows the PendingIntent through the handler with TestSupport.next, and assertNotifyDialog
 * reads the dialog the home then shows; tests log in before opening, since the last login decides
 * which home opens.
 */
package com.db.nascorp.dpssv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.db.nascorp.dpssv.BaseActivity.FCMHandlerActivity;
import com.db.nascorp.dpssv.BaseActivity.SplashActivity;
import com.db.nascorp.dpssv.Management.ManagementHome;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.Student.StudentHome;
import com.db.nascorp.dpssv.TestSupport;
import com.db.nascorp.dpssv.Teacher.TeacherHome;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Push notifications: a message from the push service reaches the user's home as the notification dialog. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * The application that the service, the PendingIntent and the started screens share; its
     * shadow records the activity the notification opens.
     */
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        // Starts the server and makes AsyncTasks run inline; the data is not reloaded here.
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
    }

    /** Delivers a message to the service as the manifest registers it, as the push server would. */
    private Notification push(String title, String message) {
        // The extras form the message's data: type, id, segment, title and message are what the
        // service is expected to store and show.
        Intent delivery = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/global")
                .putExtra("type", "circular").putExtra("title", title).putExtra("message", message)
                .putExtra("id", "41").putExtra("segment", "student");
        // create then startCommand hands the intent to the service as a started service, with
        // flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, delivery).create().startCommand(0, 1);
        // The service is expected to post under notification id 1; any other id leaves this null.
        return shadowOf(notifications).getNotification(1);
    }

    /** Opens the posted notification as the user would and returns the screen FCMHandlerActivity then opens. */
    private <T extends Activity> T open(Notification notification) throws Exception {
        // Sending the PendingIntent starts its activity from the application, so the started
        // intent is read from the application's shadow.
        notification.contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FCMHandlerActivity.class.getName(), started.getComponent().getClassName());
        // The handler is built with that intent, and next follows it to whichever home it starts.
        return TestSupport.next(Robolectric.buildActivity(FCMHandlerActivity.class, started).setup().get());
    }

    private static void assertNotifyDialog(String title, String message) {
        // The notification dialog must be the latest dialog the home showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tvsite)).getText().toString());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tvsmess)).getText().toString());
    }

    @Test
    public void messageIsStoredAndPostedAsNotification() {
        Notification n = push("Winter break", "School stays closed from 24 December.");

        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(app);
        // The type extra is stored under the key N, the others under their own names.
        assertEquals("circular", stored.getString("N", null));
        assertEquals("41", stored.getString("id", null));
        assertEquals("student", stored.getString("segment", null));
        assertEquals("Winter break", stored.getString("title", null));
        assertEquals("School stays closed from 24 December.", stored.getString("message", null));
        assertEquals("Winter break", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("School stays closed from 24 December.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void openingNotificationShowsMessageOnStudentHome() throws Exception {
        // A student login makes the handler pick the student home.
        TestSupport.login("aarav", "aarav123");
        StudentHome home = open(push("Sports day", "Report at 8 am in sports uniform."));

        assertNotifyDialog("Sports day", "Report at 8 am in sports uniform.");
        // OK must dismiss the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void openingNotificationShowsMessageOnTeacherAndAdminHomes() throws Exception {
        TestSupport.login("meena", "meena123");
        TeacherHome teacher = open(push("Staff meeting", "Staff room, 3 pm today."));
        assertNotifyDialog("Staff meeting", "Staff room, 3 pm today.");

        // A second login replaces the session, so the same notification path now leads to the
        // management home.
        TestSupport.login("principal", "admin123");
        ManagementHome admin = open(push("Fee report", "December collection is ready."));
        assertNotifyDialog("Fee report", "December collection is ready.");
    }

    @Test
    public void openingNotificationWithNobodyLoggedInOpensStartScreen() throws Exception {
        Notification n = push("Winter break", "School stays closed from 24 December.");
        // Nobody logs in during this test, and Robolectric gives each test a fresh application, so
        // no session is stored.
        n.contentIntent.send();
        FCMHandlerActivity handler = Robolectric.buildActivity(FCMHandlerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        Intent next = shadowOf(handler).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The handler must have called finish after starting the splash screen.
        assertTrue(handler.isFinishing());
    }

    @Test
    public void studentHomeResumeClearsNotifications() {
        push("Sports day", "Report at 8 am in sports uniform.");
        // One notification is posted before any home is shown.
        assertEquals(1, shadowOf(notifications).size());

        TestSupport.login("aarav", "aarav123");
        // Resuming the student home, which login's setup does, must clear all notifications.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void newTokenIsStoredAndStudentHomeSubscribesToGlobalTopic() {
        // Unsubscribed first, so a later subscription can come only from the token path.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("global");
        TestSupport.login("aarav", "aarav123");
        // Logging in alone must not subscribe.
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("global"));

        Intent delivery = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-aarav-1");
        Robolectric.buildService(MyFirebaseMessagingService.class, delivery).create().startCommand(0, 1);
        // The service must store the new token under regId in the ah_firebase preferences.
        assertEquals("token-aarav-1", app.getSharedPreferences("ah_firebase", 0).getString("regId", null));
        // The subscription is awaited, as it comes only after main-looper work.
        TestSupport.idleUntil(() -> FirebaseMessaging.getInstance().getSubscribedTopics().contains("global"));
    }
}
