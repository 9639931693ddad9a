/*
 * Has no layout of its own: onCreate picks the next screen, starts it in a fresh task and finishes
 * at once. The user id and type come from SPUser. The notification text comes from the default
 * shared preferences under the keys title and message.
 */
package com.db.nascorp.dpssv.BaseActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.Management.ManagementHome;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.Student.StudentHome;
import com.db.nascorp.dpssv.Teacher.TeacherHome;

// Opened from the push notification posted by service/MyFirebaseMessagingService: hands the stored title and
// message to the logged-in user's home, which shows them in notify_dialog; with nobody logged in, opens the start screen
public class FCMHandlerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String utype = SPUser.getValue(this, SPUser.UTYPE);
        Intent intent = null;
        // The type is checked only when a user id is stored. Any type other than student, teacher
        // or admin leaves intent null.
        if (!SPUser.getValue(this, SPUser.USER_ID).equals("")) {
            if (utype.equals("student")) {
                intent = new Intent(FCMHandlerActivity.this, StudentHome.class);
            } else if (utype.equals("teacher")) {
                intent = new Intent(FCMHandlerActivity.this, TeacherHome.class);
            } else if (utype.equals("admin")) {
                intent = new Intent(FCMHandlerActivity.this, ManagementHome.class);
            }
        }
        // Null here covers both the no-login case and an unrecognised type. The splash screen gets
        // no extras, and NFCTYPE is left as it was.
        if (intent == null) {
            intent = new Intent(FCMHandlerActivity.this, SplashActivity.class);
        } else {
            // the home shows the notify dialog once, with these extras
            SPUser.setBooleanValue(this, SPUser.NFCTYPE, true);
            intent.putExtra("titles", pref.getString("title", ""));
            intent.putExtra("message", pref.getString("message", ""));
        }
        // NEW_TASK together with CLEAR_TASK drops the existing screens, so pressing back from the
        // home screen does not return to an older stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }
}
