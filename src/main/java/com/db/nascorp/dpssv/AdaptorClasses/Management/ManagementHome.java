/*
 * Drives the management home screen. It builds a colored grid of feature tiles from the icon list
 * and color list kept in the "PREFS_NAME" preferences, fills the side drawer with the name,
 * designation and photo stored through SPUser, and wires each tile and drawer row to an action.
 * Most tiles run one of the inner AsyncTasks: each builds a GET URL from the host in SPUrl and the
 * stored credentials, fetches it through CustomHttpClient on a worker thread, then on the UI
 * thread checks the status, saves the reshaped data under a preferences key and starts the
 * matching screen. The field alCustom is shared state: getMatchList replaces it and the click
 * listener indexes it, so the tiles and the dispatch stay in step. Refresh re-runs login to reload
 * the icons and profile, reusing the colors parsed in onCreate.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Management;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.CustomGrid;
import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.CustomGridAdaptor;
import com.db.nascorp.dpssv.AdaptorClasses.BaseActivity.LoginActivity;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.AdaptorClasses.Student.ChangePassword;
import com.db.nascorp.dpssv.AdaptorClasses.Student.ImageActivity;
import com.db.nascorp.dpssv.AdaptorClasses.Teacher.SelfLeaveActivity;
import com.db.nascorp.dpssv.AdaptorClasses.Teacher.TeacherCommunication;
import com.db.nascorp.dpssv.AdaptorClasses.Teacher.TeacherRemark;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagementHome extends AppCompatActivity {
    private DrawerLayout drawerLayout;
    private RelativeLayout leftRL;
    private GridView gridView;
    /**
     * Scratch map reused by the onCreate icon loop and by the fee and student-count tasks. Each
     * loop assigns a fresh HashMap per row before wrapping it in a JSONObject, so rows never share
     * entries.
     */
    private HashMap<String, String> map;
    /**
     * jsarray holds the stored icon list, jclor the expanded color list (kept so LoginAsyncTask
     * can color a refreshed icon list), and arrayf the icons merged with their colors.
     */
    private JSONArray arrayf, jsarray, jclor;
    CustomGrid customPojo;
    /**
     * Current tile list. It is replaced by getMatchList each time the grid adapter is rebuilt, and
     * the item click listener reads it by index, so it must always match what the grid shows.
     */
    private ArrayList<CustomGrid> alCustom = new ArrayList<CustomGrid>();
    RelativeLayout rlMyprofile, rlAttendance, rlHomework, rlCirculars, rlRemarks, rlCalendar, rlFee, rlPay, rlLibrary,
            rlResults, rlRefresh, rlAbout, rlCommunication, rlTimetable, rlApplyLeave, rlLogout, rlHolder;
    RelativeLayout rlDownloads, rlChangePassword;
    ImageView imgDrawer, imgProfile, imgProfileb;
    TextView tvClass, tvUsername, tvUsernameb;
    private DatePickerDialog datePickerDialog;
    /**
     * Both are set by the attendance date picker: calender_day in year-month-day form and str_date
     * in day-month-year form. Only str_date is sent, by both the attendance and the admission
     * requests.
     */
    private String calender_day, str_date;
    /**
     * App version name read in onCreate; it stays null if the package lookup fails.
     */
    private String versions;

    /**
     * Builds the grid from stored data before any network call, then binds the drawer views, the
     * profile, the optional one-shot notice dialog and all click listeners. Nothing is fetched
     * until the user taps something.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_management_home);
        gridView = (GridView) findViewById(R.id.grid);
        SharedPreferences pref = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        String json_array = pref.getString("jsonarray", null);
        // Expects the stored "colors" value to be present and to be JSON array text that includes
        // its surrounding brackets, because the slices below cut those characters off.
        String json_coloors = pref.getString("colors", null);
        // The three slices are joined into one array that repeats the color list three times. For
        // "[a,b]" the end-trimmed, both-trimmed and start-trimmed slices are "[a,b", "a,b" and
        // "a,b]", so str_final becomes "[a,b,a,b,a,b]". This gives up to three times as many icons
        // as colors one color each.
        String colorsTrimEnd = json_coloors.substring(0, json_coloors.length() - 1);
        String colorsTrimStart = json_coloors.substring(1);
        String colorsTrimBoth = colorsTrimStart.substring(0, colorsTrimStart.length() - 1);
        Log.v("colorsff", "" + colorsTrimEnd + "," + colorsTrimBoth + "," + colorsTrimStart);
        Log.v("json_array", "" + json_array + "");
        String str_final=""+colorsTrimEnd + "," + colorsTrimBoth + "," + colorsTrimStart;
        // Parse failures here are only printed; no toast or fallback is shown.
        try {
            jsarray = new JSONArray(json_array);
            jclor = new JSONArray(str_final);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            arrayf = new JSONArray();
            // Pairs icon i with color i, using color entries in order, so a list with n colors
            // covers 3n icons. The first missing field throws a JSONException, which ends the loop
            // and leaves arrayf with only the icons built so far.
            for (int i = 0; i < jsarray.length(); i++) {
                map = new HashMap<String, String>();
                JSONObject jbnew = jsarray.getJSONObject(i);
                map.put("name", jbnew.getString("name"));
                map.put("code", jbnew.getString("code"));
                map.put("color", jclor.getString(i));
                JSONObject json1 = new JSONObject(map);
                arrayf.put(json1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("hjhgjnjh", arrayf + "");
        // The merged array is turned back into text and reparsed by getMatchList, which also
        // resets alCustom for the click listener below.
        gridView.setAdapter(new CustomGridAdaptor(ManagementHome.this, getMatchList(arrayf + "")));
        tvUsername = (TextView) findViewById(R.id.tv_Username);
        tvUsernameb = (TextView) findViewById(R.id.tv_usernameb);
        tvClass = (TextView) findViewById(R.id.tv_class);
        imgProfile = (ImageView) findViewById(R.id.profile_image);
        imgProfileb = (ImageView) findViewById(R.id.profile_imageb);
        leftRL = (RelativeLayout) findViewById(R.id.whatYouWantInLeftDrawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        rlHolder = (RelativeLayout) findViewById(R.id.rl_holder);
        rlRefresh = (RelativeLayout) findViewById(R.id.rl_refresh);
        rlChangePassword = (RelativeLayout) findViewById(R.id.rl_changepassword);
        rlAbout = (RelativeLayout) findViewById(R.id.rl_about);
        rlLogout = (RelativeLayout) findViewById(R.id.rl_logout);
        imgDrawer = (ImageView) findViewById(R.id.img_drawer);
        rlMyprofile = (RelativeLayout) findViewById(R.id.rl_myprofile);
        rlAttendance = (RelativeLayout) findViewById(R.id.rl_attendance);
        rlHomework = (RelativeLayout) findViewById(R.id.rl_homework);
        rlCirculars = (RelativeLayout) findViewById(R.id.rl_circulars);
        rlRemarks = (RelativeLayout) findViewById(R.id.rl_remarks);
        rlCalendar = (RelativeLayout) findViewById(R.id.rl_calender);
        rlFee = (RelativeLayout) findViewById(R.id.rl_fee);
        rlPay = (RelativeLayout) findViewById(R.id.rl_payonline);
        rlLibrary = (RelativeLayout) findViewById(R.id.rl_library);
        rlResults = (RelativeLayout) findViewById(R.id.rl_results);
        rlCommunication = (RelativeLayout) findViewById(R.id.rl_commucition);
        rlTimetable = (RelativeLayout) findViewById(R.id.rl_timetable);
        rlApplyLeave = (RelativeLayout) findViewById(R.id.rl_leave);
        rlDownloads = (RelativeLayout) findViewById(R.id.rl_downloads);

        // Both name views and the designation line come from values SPUser keeps; LoginAsyncTask
        // rewrites the name and image on refresh.
        tvUsername.setText(SPUser.getValue(ManagementHome.this, "aa"));
        tvUsernameb.setText(SPUser.getValue(ManagementHome.this, "aa"));

        tvClass.setText("Designation : " + SPUser.getValue(ManagementHome.this, "dis"));

        String myUrl = SPUser.getValue(ManagementHome.this, "img");
        // Glide shows the blank user placeholder until the stored image URL loads, in both profile
        // views.
        Glide.with(this).load(myUrl)
                .placeholder(R.drawable.blank_user)
                .into(imgProfile);
        Glide.with(this).load(myUrl)
                .placeholder(R.drawable.blank_user)
                .into(imgProfileb);

        try {
            // If the package lookup fails, the exception is printed and versions stays null.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versions = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // One-shot notice. The flag is cleared before the dialog is built, so the dialog appears
        // once per setting of the flag and not again when the activity is recreated later.
        if (SPUser.getBooleanValue(this, "nfcmt")) {
            SPUser.setBooleanValue(ManagementHome.this, "nfcmt", false);
            String title = null;
            String message = null;
            // On first creation the title and message come from the launching intent's extras. On
            // recreation they are read back from the saved state bundle. Both stay null when
            // neither source has them, and setText(null) then leaves the dialog text empty.
            if (savedInstanceState == null) {
                Bundle extras = getIntent().getExtras();
                if (extras == null) {
                    title = null;
                    message = null;
                } else {
                    title = extras.getString("titles");
                    message = extras.getString("message");
                }
            } else {
                title = (String) savedInstanceState.getSerializable("titles");
                message = (String) savedInstanceState.getSerializable("message");
            }
            final Dialog dialog = new Dialog(ManagementHome.this);
            dialog.setContentView(R.layout.notify_dialog);
            setFinishOnTouchOutside(false);
            Button btnyes = (Button) dialog.findViewById(R.id.btn_ok);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvsite);
            TextView tvMessage = (TextView) dialog.findViewById(R.id.tvsmess);

            tvTitle.setText(title);
            tvMessage.setText(message);

            btnyes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

        // Dispatches on the tapped tile. Most branches match the tile's code, two match its
        // display name instead, and the first matching branch wins. A tile whose code and name
        // match no branch does nothing. The tile is looked up in alCustom by the row id the
        // adapter reports.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                if (alCustom.get((int) id).getCodes().equals("admCrl")) {
                    // Data tiles start an AsyncTask that fetches first and opens its screen only
                    // on success. Navigation tiles like the next ones start their activity
                    // directly with a slide animation.
                    new CircularAsyncTask().execute();
                } else if (alCustom.get((int) id).getCodes().equals("admCal")) {
                    new CalendarAsyncTask().execute();
                } else if (alCustom.get((int) id).getCodes().equals("admStfDt")) {
                    Intent intent = new Intent(ManagementHome.this, StaffDetails.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else if (alCustom.get((int) id).getCodes().equals("admStuDt")) {
                    Intent intent = new Intent(ManagementHome.this, StudentDetails.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                } else if (alCustom.get((int) id).getCodes().equals("admRem")) {
                    Intent intent = new Intent(ManagementHome.this, TeacherRemark.class);
                    startActivity(intent);
                    // The SPUser value is written right after startActivity. The new activity is
                    // only created after this handler returns, so it still sees the value.
                    SPUser.setValue(ManagementHome.this, "remt", "2");
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else if (alCustom.get((int) id).getCodes().equals("admLib")) {
                    Intent intent = new Intent(ManagementHome.this, MgmtLibrary.class);
                    startActivity(intent);
                    SPUser.setValue(ManagementHome.this, "lints", "3");
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else if (alCustom.get((int) id).getCodes().equals("admSchMl")) {
                    Intent intent = new Intent(ManagementHome.this, CommunicationAll.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                } else if (alCustom.get((int) id).getCodes().equals("admAdm")) {
                    // The admission request sends str_date, which only the attendance date picker
                    // sets. It therefore carries the last date picked there, or the text null if
                    // no date was picked yet in this activity.
                    new AdmissionAsyncTask().execute();

                } else if (alCustom.get((int) id).getCname().equals("Image Gallery")) {
                    new ImageAsyncTask().execute();

                } else if (alCustom.get((int) id).getCname().equals("Self Leaves / Approvals")) {
                    SPUser.setBooleanValue(ManagementHome.this, "selfleave", false);
                    Intent intent = new Intent(ManagementHome.this, SelfLeaveActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else if (alCustom.get((int) id).getCodes().equals("admCom")) {
                    SPUser.setBooleanValue(ManagementHome.this, "ctyhgf", false);
                    Intent intent = new Intent(ManagementHome.this, TeacherCommunication.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else if (alCustom.get((int) id).getCodes().equals("admStu")) {
                    new InfoAsyncTask().execute();

                } else if (alCustom.get((int) id).getCodes().equals("admHW")) {
                    new AssignmentTask().execute();

                } else if (alCustom.get((int) id).getCodes().equals("admLog")) {
                    new LoginInfoAsyncTask().execute();

                } else if (alCustom.get((int) id).getCodes().equals("admFee")) {
                    new FeeAsyncTask().execute();

                } else if (alCustom.get((int) id).getCodes().equals("admSchNws")) {
                    SPUser.setValue(ManagementHome.this, "anns", "3");
                    Intent intent = new Intent(ManagementHome.this, MgmtAnouncement.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                } else if (alCustom.get((int) id).getCodes().equals("admAttn")) {
                    // Opens a date picker preset to today. The attendance fetch starts only after
                    // a date is chosen, not when the tile is tapped; cancelling the picker fetches
                    // nothing.
                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    datePickerDialog = new DatePickerDialog(ManagementHome.this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // DatePicker months are zero-based, so one is added. For
                                    // example, picking day 5 with month index 2 in year Y gives
                                    // month 3, calender_day "Y-3-5" and str_date "5-3-Y", with no
                                    // zero padding.
                                    int month = monthOfYear + 1;
                                    Log.v("gffd", year + "-" + month + "-" + dayOfMonth);
                                    calender_day = year + "-" + month + "-" + dayOfMonth;
                                    str_date = dayOfMonth + "-" + month + "-" + year;
                                    // The date fields are set before execute, so the background
                                    // request reads the date just picked.
                                    new AttendanceAsyncTask().execute();

                                }
                            }, mYear, mMonth, mDay);
                    datePickerDialog.show();
                }
            }
        });

        // Toggles the side drawer anchored at the start edge: it closes the drawer if open and
        // opens it otherwise.
        imgDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        // The empty listener makes the drawer container clickable, so taps on its blank area are
        // consumed there and do not reach the views behind it.
        rlHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        rlChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each drawer row first toggles the drawer state, closing it if open and opening
                // it otherwise, before it runs its own action.
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
                Intent intentleave = new Intent(ManagementHome.this, ChangePassword.class);
                startActivity(intentleave);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        rlLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
                // Logout is confirmed in a dialog. Cancel only dismisses it; OK dismisses it and
                // then starts LogoutAsyncTask.
                final Dialog dialog = new Dialog(ManagementHome.this);
                dialog.setContentView(R.layout.logout_dialog);
                Button btnno = (Button) dialog.findViewById(R.id.btn_cancel);
                Button btnyes = (Button) dialog.findViewById(R.id.btn_ok);

                btnno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                btnyes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        new LogoutAsyncTask().execute();
                    }
                });

                dialog.show();


            }
        });
        // Shows the about dialog. Its single button only dismisses it.
        rlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
                final Dialog dialog = new Dialog(ManagementHome.this);
                dialog.setContentView(R.layout.about_dialog);
                Button btnClose = (Button) dialog.findViewById(R.id.btn_ok);

                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
        rlRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
                // Refresh re-runs the login request with the stored credentials to reload the
                // icons, the profile and the update check.
                new LoginAsyncTask().execute();

            }
        });


    }

    /**
     * Parses JSON array text into CustomGrid items, stores them in alCustom and returns that same
     * list for the adapter. Missing name, code or color fields become empty strings through
     * optString. If the text itself fails to parse, alCustom is not replaced and the previous list
     * is returned.
     */
    private ArrayList<CustomGrid> getMatchList(String detail) {
        try {

            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            // A new list is created rather than clearing the old one, so an adapter still holding
            // the old list keeps it unchanged until it is swapped out.
            alCustom = new ArrayList<CustomGrid>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                CustomGrid pojo = new CustomGrid();
                pojo.setCname(jsonObject.optString("name"));
                pojo.setCodes(jsonObject.optString("code"));
                pojo.setColoreds(jsonObject.optString("color"));

                alCustom.add(pojo);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    /**
     * Fetches circulars. On status 1 it saves the data array under "array_crl" and opens
     * MgmtCircular. As in every task here, onPreExecute and onPostExecute run on the UI thread and
     * doInBackground on a worker thread, and the progress dialog spans the whole request.
     */
    private class CircularAsyncTask extends AsyncTask<Void, Void, Void> {
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(ManagementHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Builds the GET URL from the stored host and the URL-encoded user name and password.
            // The host is inserted as stored, without encoding.
            String urls = "http://" + SPUrl.getValue(ManagementHome.this, "burl") + "/gw/mob/empCirculars?un=" + Uri.encode(SPUser.getValue(ManagementHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(ManagementHome.this, "p"));
            response = CustomHttpClient.executeHttpGet(urls);
            // Only the part before '?' is logged, so the query with the credentials stays out of
            // the log. The '?' is always present because it is part of the literal.
            Log.v("ghgdfjh", urls.substring(0, urls.indexOf('?')));

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before any parsing, so every outcome, including a parse exception, closes
            // the progress dialog.
            progressDialog.dismiss();
            try {
                // A null response is reported as a network error. Otherwise the body must be JSON
                // whose status equals 1; optInt yields 0 for a missing or non-numeric status. Any
                // other status shows the server's err text, or an empty toast when err is absent.
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        SharedPreferences pref = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // apply writes to disk later but updates the in-memory preferences at
                        // once, so the screen started next can already read the new value.
                        editor.putString("array_crl", jsonArray.toString()).apply();
                        progressDialog.dismiss();
                        Intent intent = new Intent(ManagementHome.this, MgmtCircular.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    } else {
                        Toast.makeText(ManagementHome.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ManagementHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Fetches homework data for the admin view. On status 1 it saves the data object under
     * "array_first" and opens MgmtHomework.
     */
    private class AssignmentTask extends AsyncTask<Void, Void, Void> {
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(ManagementHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Adds the fixed user type admin and the stored employee id; the id is appended
            // without encoding.
            String urls = "http://" + SPUrl.getValue(ManagementHome.this, "burl") + "/gw/mob/empAssignments?un=" + Uri.encode(SPUser.getValue(ManagementHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(ManagementHome.this, "p")) + "&ut=admin&eid=" + SPUser.getValue(ManagementHome.this, "ei");
            response = CustomHttpClient.executeHttpGet(urls);
            Log.v("ghgdfjh", urls.substring(0, urls.indexOf('?')));

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        JSONObject responsevale = jsonObject.getJSONObject("data");
                        // informatives is only fetched to require it. A response without that
                        // array throws here and skips saving and navigation.
                        JSONArray jbstudent = responsevale.getJSONArray("informatives");
                        SharedPreferences pref = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // The whole data object, not just informatives, is saved.
                        // LoginInfoAsyncTask also writes the key "array_first".
                        editor.putString("array_first", responsevale.toString()).apply();
                        progressDialog.dismiss();
                        Intent intent = new Intent(ManagementHome.this, MgmtHomework.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    } else {
                        Toast.makeText(ManagementHome.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ManagementHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Logs the device out. On status 1 it blanks user_id and restarts at LoginActivity in a fresh
     * task.
     */
    private class LogoutAsyncTask extends AsyncTask<Void, Void, Void> {
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(ManagementHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {


            // Unlike the other requests, this one sends no credentials, only the stored imei, and
            // that value is appended unencoded.
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(ManagementHome.this, "burl") + "/gw/mob/logout?imei=" + SPUser.getValue(ManagementHome.this, "imei"));

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        // user_id is blanked only after the server confirms the logout, so a
                        // failed request leaves the stored value as it was.
                        SPUser.setValue(ManagementHome.this, "user_id", "");
                        Intent intentleave = new Intent(ManagementHome.this, LoginActivity.class);
                        // NEW_TASK combined with CLEAR_TASK removes this activity and the rest of
                        // the back stack, so Back from the login screen cannot return here.
                        intentleave.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intentleave);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                    } else {
                        Toast.makeText(ManagementHome.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ManagementHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Fetches login statistics and flattens them into two row lists, saved together for
     * LoginInfoChart.
     */
    private class LoginInfoAsyncTask extends AsyncTask<Void, Void, Void> {
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(ManagementHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The from and to date parameters are sent empty.
            String urls = "http://" + SPUrl.getValue(ManagementHome.this, "burl") + "/gw/mob/admLoginInfo?un=" + Uri.encode(SPUser.getValue(ManagementHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(ManagementHome.this, "p")) + "&fd=&td=";
            response = CustomHttpClient.executeHttpGet(urls);
            Log.v("ghgdfjh", urls.substring(0, urls.indexOf('?')));

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        JSONObject responsevale = jsonObject.getJSONObject("data");
                        // jbstudent holds the "employee" series and jbteacher the "student"
                        // series. Each must contain at least two series objects, index 0 and 1,
                        // each with a data array, or the task throws before navigation.
                        JSONArray jbstudent = responsevale.getJSONArray("employee");
                        JSONArray jbteacher = responsevale.getJSONArray("student");
                        JSONObject jbfirst = jbstudent.getJSONObject(0);
                        JSONArray jarr_web = jbfirst.getJSONArray("data");

                        JSONObject jbsecond = jbstudent.getJSONObject(1);
                        JSONArray jarr_mobile = jbsecond.getJSONArray("data");
                        JSONObject jbfirstb = jbteacher.getJSONObject(0);
                        JSONArray jarr_webb = jbfirstb.getJSONArray("data");

                        JSONObject jbsecondb = jbteacher.getJSONObject(1);
                        JSONArray jarr_mobileb = jbsecondb.getJSONArray("data");
                        JSONArray jbcat = responsevale.getJSONArray("categories");
                        JSONArray arrayfirst = new JSONArray();
                        JSONArray arraysecond = new JSONArray();
                        // Zips by category index: row i takes categories[i] as date, value i of
                        // series 0 as web and value i of series 1 as mobile. For example,
                        // categories [c0,c1] with employee series data [3,4] and [1,2] give
                        // array_first rows {date c0, web 3, mobile 1} and {date c1, web 4, mobile
                        // 2}. Any data array shorter than categories throws.
                        for (int i = 0; i < jbcat.length(); i++) {
                            HashMap<String, String> mapfirst = new HashMap<String, String>();

                            mapfirst.put("date", jbcat.getString(i));
                            mapfirst.put("web", jarr_web.getString(i));
                            mapfirst.put("mobile", jarr_mobile.getString(i));
                            JSONObject json1 = new JSONObject(mapfirst);
                            arrayfirst.put(json1);

                            HashMap<String, String> mapb = new HashMap<String, String>();
                            mapb.put("date", jbcat.getString(i));
                            mapb.put("web", jarr_webb.getString(i));
                            mapb.put("mobile", jarr_mobileb.getString(i));
                            JSONObject json2 = new JSONObject(mapb);
                            arraysecond.put(json2);


                        }

                        SharedPreferences pref = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // Both lists are saved in a single apply, so the chart screen started next
                        // finds them together.
                        editor.putString("array_first", arrayfirst.toString()).putString("array_second", arraysecond.toString()).apply();
                        Intent intent = new Intent(ManagementHome.this, LoginInfoChart.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    } else {
                        Toast.makeText(ManagementHome.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ManagementHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Fetches admission data for str_date. On status 1 it saves the data object under "jsonobject"
     * and opens AdmissionActivity.
     */
    private class AdmissionAsyncTask extends AsyncTask<Void, Void, Void> {
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(ManagementHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {


            String urls = "http://" + SPUrl.getValue(ManagementHome.this, "burl") + "/gw/mob/admAdmission?un=" + Uri.encode(SPUser.getValue(ManagementHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(ManagementHome.this, "p")) + "&date=" + str_date;
            response = CustomHttpClient.executeHttpGet(urls);
            Log.v("ghgdfjh", urls.substring(0, urls.indexOf('?')));


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        JSONObject responsevale = jsonObject.getJSONObject("data");

                        SharedPreferences pref = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // "jsonobject" is also written by the attendance, fee, student-count and
                        // calendar tasks, so the most recent successful task decides its content.
                        editor.putString("jsonobject", responsevale.toString()).apply();
                        Intent intent = new Intent(ManagementHome.this, AdmissionActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    } else {
                        Toast.makeText(ManagementHome.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ManagementHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Runs only from the date picker callback and sends str_date in day-month-year form. On status
     * 1 it saves the data object and opens MgmtAttendance.
     */
    private class AttendanceAsyncTask extends AsyncTask<Void, Void, Void> {
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(ManagementHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Same URL shape as the admission request, with the attendance path instead.
            String urls = "http://" + SPUrl.getValue(ManagementHome.this, "burl") + "/gw/mob/admStuAttendance?un=" + Uri.encode(SPUser.getValue(ManagementHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(ManagementHome.this, "p")) + "&date=" + str_date;
            response = CustomHttpClient.executeHttpGet(urls);
            Log.v("ghgdfjh", urls.substring(0, urls.indexOf('?')));

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        JSONObject responsevale = jsonObject.getJSONObject("data");

                        SharedPreferences pref = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("jsonobject", responsevale.toString()).apply();
                        Intent intent = new Intent(ManagementHome.this, MgmtAttendance.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        // The actf flag is cleared only on a successful fetch, after the
                        // attendance screen has been started.
                        SPUser.setBooleanValue(ManagementHome.this, "actf", false);

                    } else {
                        Toast.makeText(ManagementHome.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ManagementHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Fetches fee collection figures and saves three views of them: pending fees per class, the
     * total collection array and the full data object.
     */
    private class FeeAsyncTask extends AsyncTask<Void, Void, Void> {
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(ManagementHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Sends only the encoded credentials, with no date or other filter.
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(ManagementHome.this, "burl") + "/gw/mob/admStuFee?un=" + Uri.encode(SPUser.getValue(ManagementHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(ManagementHome.this, "p")));

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        JSONObject responsevale = jsonObject.getJSONObject("data");
                        // Requires this structure: a totalCollection array, a today object with a
                        // modes object, and a pending object holding a data array whose first
                        // entry has its own data array, plus pending.categories. today.modes is
                        // only read to require it.
                        JSONArray jbarrays = responsevale.getJSONArray("totalCollection");
                        JSONObject jball = responsevale.getJSONObject("today");
                        JSONObject jbpays = jball.getJSONObject("modes");
                        JSONObject jbpending = responsevale.getJSONObject("pending");
                        JSONArray jdata = jbpending.getJSONArray("data");
                        JSONObject jbone = jdata.getJSONObject(0);
                        JSONArray jbfirst = jbone.getJSONArray("data");
                        JSONArray jbsecond = jbpending.getJSONArray("categories");
                        JSONArray arrayfirst = new JSONArray();

                        // Loops over the pending fee values, not the categories, pairing value i
                        // with category i, so categories must be at least as long. For example,
                        // categories [A,B] and values [100,50] give rows {classs A, fee 100} and
                        // {classs B, fee 50}.
                        for (int i = 0; i < jbfirst.length(); i++) {
                            map = new HashMap<String, String>();
                            map.put("classs", jbsecond.getString(i));
                            map.put("fee", jbfirst.getString(i));
                            JSONObject json1 = new JSONObject(map);
                            arrayfirst.put(json1);

                        }


                        SharedPreferences pref = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // All three keys are written in one apply; "jsonobject" here holds the
                        // per-class rows, replacing whatever another task stored there.
                        editor.putString("jsonobject", arrayfirst.toString())
                                .putString("jsonobjectb", jbarrays.toString())
                                .putString("jsonobj", responsevale.toString()).apply();

                        Intent intent = new Intent(ManagementHome.this, SFeeDetail.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    } else {
                        Toast.makeText(ManagementHome.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ManagementHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Fetches student counts per class and flattens three series into one row per class for
     * StudentInfo.
     */
    private class InfoAsyncTask extends AsyncTask<Void, Void, Void> {
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(ManagementHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(ManagementHome.this, "burl") + "/gw/mob/admStuGenderCount?un=" + Uri.encode(SPUser.getValue(ManagementHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(ManagementHome.this, "p")));

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        JSONObject responsevale = jsonObject.getJSONObject("data");
                        JSONArray jbarray = responsevale.getJSONArray("data");
                        JSONArray jbcat = responsevale.getJSONArray("categories");

                        // Series are taken by position: index 0 fills boy, index 1 girls and index
                        // 2 trans. Fewer than three series throws and skips navigation.
                        JSONObject jbfirst = jbarray.getJSONObject(0);
                        JSONArray jafirst = jbfirst.getJSONArray("data");

                        JSONObject jbsecond = jbarray.getJSONObject(1);
                        JSONArray jascond = jbsecond.getJSONArray("data");

                        JSONObject jbthird = jbarray.getJSONObject(2);
                        JSONArray jathird = jbthird.getJSONArray("data");


                        JSONArray arrayl = new JSONArray();

                        // For example, categories [I] with series data [10], [12] and [1] give the
                        // row {classs I, boy 10, girls 12, trans 1}. Every series must be at least
                        // as long as categories.
                        for (int i = 0; i < jbcat.length(); i++) {
                            map = new HashMap<String, String>();
                            map.put("classs", jbcat.getString(i));
                            map.put("boy", jafirst.getString(i));
                            map.put("girls", jascond.getString(i));
                            map.put("trans", jathird.getString(i));
                            JSONObject json1 = new JSONObject(map);
                            arrayl.put(json1);

                        }
                        SharedPreferences pref = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("jsonobject", arrayl.toString()).apply();
                        Intent intent = new Intent(ManagementHome.this, StudentInfo.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    } else {
                        Toast.makeText(ManagementHome.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ManagementHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Fetches the calendar data object, saves it under "jsonobject" and opens ManagementCalendar.
     */
    private class CalendarAsyncTask extends AsyncTask<Void, Void, Void> {
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(ManagementHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(ManagementHome.this, "burl") + "/gw/mob/empCalendar?un=" + Uri.encode(SPUser.getValue(ManagementHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(ManagementHome.this, "p")));

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        JSONObject responsevale = jsonObject.getJSONObject("data");

                        SharedPreferences pref = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("jsonobject", responsevale.toString()).apply();
                        Intent intent = new Intent(ManagementHome.this, ManagementCalendar.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    } else {
                        Toast.makeText(ManagementHome.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ManagementHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Re-login used by Refresh. It checks the server's app version number, reloads the profile
     * into SPUser and the drawer, and rebuilds the grid from the returned icon list.
     */
    class LoginAsyncTask extends AsyncTask<Void, Void, Void> {
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(ManagementHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Sends the stored encoded credentials to the login endpoint. A status of 1 is
            // required before any profile or grid change.
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(ManagementHome.this, "burl") + "/gw/mob/login?un=" + Uri.encode(SPUser.getValue(ManagementHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(ManagementHome.this, "p")));

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        JSONObject responsevale = jsonObject.getJSONObject("data");
                        // andVer is parsed as an integer, and a non-numeric value leaves myNum at
                        // 0, which never triggers the update prompt. Only values above 8 show it:
                        // 9 does, 8 does not.
                        String str_ver = responsevale.getString("andVer");
                        int myNum = 0;
                        try {
                            myNum = Integer.parseInt(str_ver);
                        } catch (NumberFormatException nfe) {
                            System.out.println("Could not parse " + nfe);
                        }
                        if (myNum > 8) {
                            // The update dialog cannot be closed by Back or by touching outside
                            // it; its only button dismisses it and opens the store listing for
                            // this package.
                            final Dialog dialog = new Dialog(ManagementHome.this);
                            dialog.setContentView(R.layout.update_dialog);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            Button btnyes = (Button) dialog.findViewById(R.id.btn_ok);

                            btnyes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    // To count with Play market backstack, After pressing back button,
                                    // to taken back to our application
                                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    try {
                                        startActivity(goToMarket);
                                    } catch (ActivityNotFoundException e) {
                                        // If no app handles the market scheme, the store's web
                                        // page for the same package is opened instead.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                    }

                                }
                            });
                            dialog.show();
                        }
                        // Processing continues after the dialog is shown, so the grid and profile
                        // are still refreshed behind it.
                        JSONArray jsonArray = responsevale.getJSONArray("dIcons");
                        JSONObject jbprofile = responsevale.getJSONObject("user");
                        JSONObject jbprofiles = jbprofile.getJSONObject("profile");
                        // enrollmentNo must be present as a JSON object. Otherwise the
                        // JSONException skips everything below, including the profile and grid
                        // update.
                        jbprofiles.getJSONObject("enrollmentNo");
                        Log.v("respons", jbprofiles.toString());
                        // Profile values are stored first, and the name views are then refilled
                        // from SPUser.
                        SPUser.setValue(ManagementHome.this, "aa", jbprofiles.getString("name"));
                        SPUser.setValue(ManagementHome.this, "img", jbprofiles.getString("img"));
                        SPUser.setValue(ManagementHome.this, "n", jbprofiles.getString("mobileNo"));
                        tvUsername.setText(SPUser.getValue(ManagementHome.this, "aa"));
                        tvUsernameb.setText(SPUser.getValue(ManagementHome.this, "aa"));

                        SharedPreferences pref = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // The icon list is saved before the colors are added, so the stored copy
                        // has no color fields, and onCreate adds them from the color list on the
                        // next start.
                        editor.putString("jsonarray", jsonArray.toString()).apply();
                        // Colors are taken by index from jclor, built in onCreate. An icon beyond
                        // the color list throws, which keeps the old tiles on screen even though
                        // the new icon list is already saved.
                        for (int i = 0; i < jsonArray.length(); i++) jsonArray.getJSONObject(i).put("color", jclor.getString(i));
                        // Rebuilding the adapter through getMatchList also replaces alCustom,
                        // keeping the click dispatch in step with the new tiles.
                        gridView.setAdapter(new CustomGridAdaptor(ManagementHome.this, getMatchList("" + jsonArray)));
                        String myUrl = SPUser.getValue(ManagementHome.this, "img");
                        // These loads set no placeholder, unlike the ones in onCreate, so the
                        // current image stays until the new one arrives.
                        Glide.with(ManagementHome.this).load(myUrl).into(imgProfile);
                        Glide.with(ManagementHome.this).load(myUrl).into(imgProfileb);
                    } else {
                        Toast.makeText(ManagementHome.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ManagementHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Fetches the image gallery. On status 1 it saves the data object under "jsonobjectsdf" and
     * opens ImageActivity.
     */
    class ImageAsyncTask extends AsyncTask<Void, Void, Void> {
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(ManagementHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Builds the gallery URL with the stored host and the encoded user name and password.
            String strgfg = "http://" + SPUrl.getValue(ManagementHome.this, "burl") + "/gw/mob/empImgGallery?un=" + Uri.encode(SPUser.getValue(ManagementHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(ManagementHome.this, "p"));
            response = CustomHttpClient.executeHttpGet(strgfg);
            // Logs only the URL up to '?', which leaves the credentials out of the log.
            Log.v("bvnvn", strgfg.substring(0, strgfg.indexOf('?')));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        JSONObject responsevale = jsonObject.getJSONObject("data");


                        Log.v("mdhbgmzdj", responsevale.toString());


                        SharedPreferences pref = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // Saved under its own key, so the other tasks that write "jsonobject" do
                        // not overwrite the gallery data.
                        editor.putString("jsonobjectsdf", responsevale.toString()).apply();

                        Intent intent = new Intent(ManagementHome.this, ImageActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                    } else {
                        Toast.makeText(ManagementHome.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ManagementHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }
}
