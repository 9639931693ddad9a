/*
 * Shows the splash layout for one second, then decides where the user goes. If a login type is
 * stored, it opens the student, teacher or management home. If no user id is stored, a background
 * request fetches the school list. GetBaseAsyncTask handles the reply on the main thread. A single
 * school has its url saved under "burl" through SPUrl and leads to LoginActivity; several schools
 * are saved as one JSON string for SelectSchool. Every navigation calls finish, so the splash is
 * never left under the next screen.
 */
package com.db.nascorp.dpssv.BaseActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.Management.ManagementHome;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.Student.StudentHome;
import com.db.nascorp.dpssv.Teacher.TeacherHome;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before the routing check runs, so the layout stays on screen for at
     * least this long.
     */
    private static int SPLASH_TIME_OUT = 1000;
    private JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        // The runnable is posted to the main thread's looper, so the preference reads and
        // startActivity calls below run on the UI thread after the delay.
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {
                // getValue returns an empty string for an absent key, so an empty user id means no
                // login has been saved and the school list must be fetched first. Only the type
                // strings student, teacher and admin lead to a home screen.
                if (SPUser.getValue(SplashActivity.this, SPUser.USER_ID).equals("")) {
                    new GetBaseAsyncTask().execute();
                } else if (SPUser.getValue(SplashActivity.this, SPUser.UTYPE).equals("student")) {
                    Intent i = new Intent(SplashActivity.this, StudentHome.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    finish();
                } else if (SPUser.getValue(SplashActivity.this, SPUser.UTYPE).equals("teacher")) {
                    Intent i = new Intent(SplashActivity.this, TeacherHome.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    finish();
                } else if (SPUser.getValue(SplashActivity.this, SPUser.UTYPE).equals("admin")) {
                    Intent i = new Intent(SplashActivity.this, ManagementHome.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Fetches the school list off the main thread. onPreExecute shows a progress dialog, and
     * onPostExecute dismisses it before any branch, the failure branches included.
     */
    private class GetBaseAsyncTask extends AsyncTask<Void, Void, Void> {

        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private String response;
        private ArrayList<NameValuePair> urlParameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(SplashActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // executeHttpGet returns null on any exception, and onPostExecute reports that as a
            // network error.
            response = CustomHttpClient.executeHttpGet("http://portal.example/gw/mob/getSch");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt yields 0 when status is missing or not numeric, so only an explicit 1
                    // counts as success. Anything else shows the server's err text, or an empty
                    // toast when err is absent.
                    if (jsonObject.optInt("status") == 1) {
                        Log.v("datas", jsonObject.getJSONArray("data").toString());
                        jsonArray = jsonObject.getJSONArray("data");

                        // With exactly one school there is nothing to choose, so its url becomes
                        // the base for later requests; AddAnnouncement reads "burl" to build its
                        // address. Any other count, zero included, takes the else branch.
                        if (jsonObject.getJSONArray("data").length() == 1) {
                            final JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            SPUrl.setValue(SplashActivity.this, "burl", jsonObject1.getString("url"));
                            Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                            finish();
                        } else {
                            // The whole array is kept as a string under "jsonarray" in the
                            // PREFS_NAME file. apply writes to disk asynchronously, but the
                            // in-memory value is visible at once to the next activity.
                            getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE).edit()
                                    .putString("jsonarray", jsonArray.toString()).apply();
                            Intent i = new Intent(SplashActivity.this, SelectSchool.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                            finish();
                        }

                    } else {
                        Toast.makeText(SplashActivity.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(SplashActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
