/*
 * Signs the user in. onCreate rejects empty fields, then LoginAsyncTask sends a GET to the
 * school's base url, stored by SelectSchool in SPUrl under burl, with the username, password and
 * device id. When the reply has status 1, its user, profile and data objects are copied into
 * SPUser and the PREFS_NAME preferences, and the home screen for the user type opens. Otherwise
 * the server's err text or a network message is shown.
 */
package com.db.nascorp.dpssv.BaseActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.Management.ManagementHome;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.Student.StudentHome;
import com.db.nascorp.dpssv.Teacher.TeacherHome;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    EditText etUsername, etPassword;
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etUsername = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty input is rejected; a name of spaces passes and is sent exactly as
                // typed.
                if (etUsername.getText().toString().length() == 0) {
                    Toast.makeText(LoginActivity.this, "Please enter Username", Toast.LENGTH_SHORT).show();
                } else if (etPassword.getText().toString().length() == 0) {
                    Toast.makeText(LoginActivity.this, "Please enter Password", Toast.LENGTH_SHORT).show();
                } else {
                    // Each valid tap starts a new task with the fields' text at that moment.
                    new LoginAsyncTask(etUsername.getText().toString(), etPassword.getText().toString()).execute();
                }
            }
        });
    }

    class LoginAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * The device id is read once, when the task is built on the UI thread. It is sent with the
         * login and stored on success.
         */
        private final String un, pwd, imei;
        private ProgressDialog progressDialog;
        private String response;

        LoginAsyncTask(String un, String pwd) {
            this.un = un;
            this.pwd = pwd;
            // The platform's ANDROID_ID is the value sent and stored as imei.
            this.imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(LoginActivity.this, "burl") + "/gw/mob/login?un=" + Uri.encode(un) + "&pwd=" + Uri.encode(pwd) + "&imei=" + Uri.encode(imei));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before parsing, so the dialog closes on every path, including the catch
            // below.
            progressDialog.dismiss();
            try {
                // A null response is reported as a network error.
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when status is missing or not a number, so such replies take
                    // the error branch and show the err text, which is empty when absent.
                    if (jsonObject.optInt("status") == 1) {
                        // data, user, profile, id and type are required. A missing one throws into
                        // the catch, which only logs it, and any values written before the throw
                        // stay stored.
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject user = data.getJSONObject("user");
                        JSONObject profile = user.getJSONObject("profile");
                        SPUser.setValue(LoginActivity.this, SPUser.UNAME, un);
                        SPUser.setValue(LoginActivity.this, SPUser.PASSWORD, pwd);
                        SPUser.setValue(LoginActivity.this, SPUser.IMEI, imei);
                        SPUser.setValue(LoginActivity.this, SPUser.USER_ID, user.getString("id"));
                        SPUser.setValue(LoginActivity.this, SPUser.UTYPE, user.getString("type"));
                        SPUser.setValue(LoginActivity.this, SPUser.EMPLOYEEID, user.optString("eid"));
                        SPUser.setValue(LoginActivity.this, SPUser.SID, user.optString("sid"));
                        SPUser.setValue(LoginActivity.this, SPUser.PID, user.optString("pid"));
                        SPUser.setValue(LoginActivity.this, SPUser.START_DATE, user.optString("stdate"));
                        SPUser.setValue(LoginActivity.this, SPUser.END_DATE, user.optString("endate"));
                        SPUser.setValue(LoginActivity.this, SPUser.USERNAME, profile.optString("name"));
                        SPUser.setValue(LoginActivity.this, SPUser.IMAGES, profile.optString("img"));
                        SPUser.setValue(LoginActivity.this, SPUser.NUMBER, profile.optString("mobileNo"));
                        SPUser.setValue(LoginActivity.this, SPUser.EMAIL, profile.optString("email"));
                        SPUser.setValue(LoginActivity.this, SPUser.ADDRESS, profile.optString("address"));
                        SPUser.setValue(LoginActivity.this, SPUser.CLASS, profile.optString("class"));
                        SPUser.setValue(LoginActivity.this, SPUser.SECTION, profile.optString("section"));
                        SPUser.setValue(LoginActivity.this, SPUser.FATHER, profile.optString("fatherName"));
                        SPUser.setValue(LoginActivity.this, SPUser.MOTHER, profile.optString("motherName"));
                        SPUser.setValue(LoginActivity.this, SPUser.CLASSTEACHER, profile.optString("clsTeacher"));
                        // enrollmentNo must be an object whose data field holds the admission
                        // number; if it is absent, it throws like the required fields.
                        SPUser.setValue(LoginActivity.this, SPUser.ADMISIONO, profile.getJSONObject("enrollmentNo").optString("data"));
                        SPUser.setValue(LoginActivity.this, SPUser.DESIGNATION, profile.optString("designation"));
                        SPUser.setValue(LoginActivity.this, SPUser.DEPARTMENT, profile.optString("department"));
                        SPUser.setValue(LoginActivity.this, SPUser.CLASSTeac, profile.optString("classTeacherOf"));
                        // optJSONArray returns null for a missing array, and joining null with ""
                        // stores the text null. Otherwise the array's JSON text is stored.
                        SPUser.setValue(LoginActivity.this, SPUser.LeaveType, data.optJSONArray("leaveTypes") + "");
                        SPUser.setValue(LoginActivity.this, SPUser.LeaveDayType, data.optJSONArray("leaveDayTypes") + "");
                        // dIcons and clrs are required, so a missing one throws after every SPUser
                        // value is written and no home screen opens. SelectSchool builds its
                        // school list from this same jsonarray key. apply() writes in the
                        // background.
                        getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE).edit()
                                .putString("jsonarray", data.getJSONArray("dIcons").toString())
                                .putString("colors", data.getJSONArray("clrs").toString()).apply();

                        Intent i;
                        // Any type other than student or teacher opens ManagementHome, while
                        // FCMHandlerActivity accepts only admin for that screen.
                        if (user.getString("type").equals("student")) {
                            i = new Intent(LoginActivity.this, StudentHome.class);
                        } else if (user.getString("type").equals("teacher")) {
                            i = new Intent(LoginActivity.this, TeacherHome.class);
                        } else {
                            i = new Intent(LoginActivity.this, ManagementHome.class);
                        }
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        // Finishing removes the login screen, so pressing back from the home
                        // screen does not return here.
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
