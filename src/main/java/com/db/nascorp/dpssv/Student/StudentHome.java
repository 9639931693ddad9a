/*
 * Runs the student dashboard. It has a grid of feature tiles built from the icon list and colour
 * palette saved in the PREFS_NAME preferences, a side drawer, a profile header and an optional
 * one-time notification dialog. Tapping a tile either starts its screen directly, or first runs an
 * AsyncTask. That task sends an HTTP GET to the base URL stored under "burl", saves the returned
 * data block back into PREFS_NAME and then opens the screen. LoginAsyncTask runs on every creation
 * and on refresh; it reloads profile fields into SPUser, redraws the header and stores a fresh
 * icon list for the next build of the grid. A local broadcast receiver is live only between
 * onResume and onPause.
 */
package com.db.nascorp.dpssv.Student;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.db.nascorp.dpssv.AdaptorClasses.CustomGrid;
import com.db.nascorp.dpssv.AdaptorClasses.CustomGridAdaptor;
import com.db.nascorp.dpssv.BaseActivity.LoginActivity;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.Management.MgmtAnouncement;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.service.NotificationUtils;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that several drawer rows can share one handler, onClick,
 * which switches on the view id.
 */
public class StudentHome extends AppCompatActivity implements View.OnClickListener {
    /**
     * Drawer rows looked up in onCreate. rlMyprofile, rlAttendance, rlHomework, rlCirculars and
     * rlRemarks route to onClick, while rlRefresh, rlChangePassword, rlAbout, rlLogout and
     * rlHolder get their own anonymous handlers.
     */
    RelativeLayout rlMyprofile,rlAttendance,rlCalendar,rlHomework,rlCirculars,rlRemarks,rlFee,rlPay,rlLibrary,rlResults,rlCommunication,
            rlTimetable,rlApplyLeave,rlHolder,rlChangePassword,rlLogout,rlDownloads,rlAbout,rlRefresh;
    /**
     * Tiles backing the grid. getMatchList replaces this list and hands the same instance to
     * CustomGridAdaptor, so the item-click handler reads the very objects the grid was built from.
     */
    private ArrayList<CustomGrid> alCustom = new ArrayList<CustomGrid>();
    private GridView gridView;
    /**
     * jsarray holds the saved icon list. jclor holds the colour palette repeated three times,
     * indexed in step with jsarray.
     */
    private JSONArray jsarray,jclor;
    private RelativeLayout  leftRL;
    private DrawerLayout drawerLayout;
    ImageView imgDrawer,imgProfile,imgProfileb;
    TextView tvUsername,tvUsernameb,tvClass;
    /**
     * Raw palette text read from preferences under "colors"; it is tripled and parsed into jclor.
     */
    private String json_coloors;
    CustomGrid customPojo;
    /**
     * Scratch maps reused across loops: map for one tile, maplist for one attendance date. Each
     * loop allocates a fresh map per entry.
     */
    private HashMap<String, String> map,maplist;
    /**
     * arrayf collects the merged name/code/color objects for the grid; json_full collects the
     * per-date attendance entries.
     */
    private JSONArray arrayf,arraylst,json_full;
    /**
     * Attendance totals taken from the "total" object of the response, saved under "jsontotal"
     * next to json_full.
     */
    private JSONObject jsontotal;
    /**
     * Installed versionName, read in onCreate and parsed as an int by LoginAsyncTask. It stays
     * null if the package lookup fails.
     */
    private String versions;
    private static final String TAG = StudentHome.class.getSimpleName();
    /**
     * Update dialog held in a field so the button listener created inside LoginAsyncTask can
     * dismiss it.
     */
    private Dialog dialog;
    /**
     * One receiver handles both the registration and push actions. It is registered in onResume
     * and removed in onPause, so broadcasts reach it only while the screen is in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_home);
        gridView = (GridView) findViewById(R.id.grid);
        // The icon list comes from the same PREFS_NAME file that LoginAsyncTask writes under
        // "jsonarray", so the grid shows what the last successful login saved.
        SharedPreferences pref = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        String json_array = pref.getString("jsonarray",null);
        json_coloors = pref.getString("colors",null);
        // These three substrings splice the palette into one array that holds it three times. For
        // ["x","y"], str is the text without its closing bracket, newStr is "x","y" with neither
        // bracket, and stCut keeps only the closing bracket. So str_final reads
        // ["x","y","x","y","x","y"]. The stored text must begin with [ and end with ] for the
        // result to parse.
        String str=json_coloors.substring(0,json_coloors.length()-1);
        String stCut = json_coloors.substring(1);
        String newStr = stCut.substring(0,stCut.length()-1);
        Log.v("colorsff",str+","+newStr+","+stCut);
        String str_final=str+","+newStr+","+stCut;
        try {
            jsarray = new JSONArray(json_array);
            jclor=new JSONArray(str_final);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            arrayf=new JSONArray();
            // Each icon is paired with the colour at the same index, so tile i gets palette entry
            // i modulo the palette length, for up to three rounds. If jclor runs out, getString
            // throws, the catch ends the loop, and only the tiles built so far reach the grid.
            for (int i = 0; i < jsarray.length(); i++) {
                // A fresh map per icon keeps one tile's values from leaking into the next
                // JSONObject.
                map = new HashMap<>();
                JSONObject jbnew =jsarray.getJSONObject(i);
                map.put("name", jbnew.getString("name"));
                map.put("code",jbnew.getString("code"));
                map.put("color", jclor.getString(i));
                // The map becomes a JSONObject with keys name, code and color, which is the shape
                // getMatchList reads back with optString.
                JSONObject json1 = new JSONObject(map);
                arrayf.put(json1);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("hjhgjnjh",arrayf.toString());
        // The merged array is passed as text and re-parsed by getMatchList into CustomGrid
        // objects; that same list becomes alCustom.
        gridView.setAdapter(new CustomGridAdaptor(StudentHome.this, getMatchList("" + arrayf)));

        tvUsername = (TextView) findViewById(R.id.tv_Username);
        tvUsernameb = (TextView) findViewById(R.id.tv_usernameb);
        tvClass = (TextView) findViewById(R.id.tv_class);
        imgProfile = (ImageView) findViewById(R.id.profile_image);
        imgProfileb = (ImageView) findViewById(R.id.profile_imageb);
        leftRL = (RelativeLayout) findViewById(R.id.whatYouWantInLeftDrawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        rlHolder=(RelativeLayout)findViewById(R.id.rl_holder);
        rlRefresh=(RelativeLayout)findViewById(R.id.rl_refresh);
        rlChangePassword=(RelativeLayout)findViewById(R.id.rl_changepassword);
        rlAbout=(RelativeLayout)findViewById(R.id.rl_about);
        rlLogout=(RelativeLayout)findViewById(R.id.rl_logout);
        imgDrawer=(ImageView)findViewById(R.id.img_drawer);
        rlMyprofile=(RelativeLayout)findViewById(R.id.rl_myprofile);
        rlAttendance=(RelativeLayout)findViewById(R.id.rl_attendance);
        rlHomework=(RelativeLayout)findViewById(R.id.rl_homework);
        rlCirculars=(RelativeLayout)findViewById(R.id.rl_circulars);
        rlRemarks=(RelativeLayout)findViewById(R.id.rl_remarks);
        rlCalendar=(RelativeLayout)findViewById(R.id.rl_calender);
        rlFee=(RelativeLayout)findViewById(R.id.rl_fee);
        rlPay=(RelativeLayout)findViewById(R.id.rl_payonline);
        rlLibrary=(RelativeLayout)findViewById(R.id.rl_library);
        rlResults=(RelativeLayout)findViewById(R.id.rl_results);
        rlCommunication=(RelativeLayout)findViewById(R.id.rl_commucition);
        rlTimetable=(RelativeLayout)findViewById(R.id.rl_timetable);
        rlApplyLeave=(RelativeLayout)findViewById(R.id.rl_leave);
        rlDownloads=(RelativeLayout)findViewById(R.id.rl_downloads);
        //clicklistner
        rlMyprofile.setOnClickListener(this);
        rlAttendance.setOnClickListener(this);
        rlHomework.setOnClickListener(this);
        rlCirculars.setOnClickListener(this);
        rlRemarks.setOnClickListener(this);
        try {
            // versionName is kept for the version check in LoginAsyncTask. If the lookup fails it
            // stays null, and parsing it there lands in that NumberFormatException catch.
            versions = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // The header is first filled from values cached by an earlier login and is overwritten
        // when LoginAsyncTask finishes. The class line joins the "b" and "c" values with a hyphen,
        // after the "Class : " prefix.
        tvUsername.setText(SPUser.getValue(this,"aa"));
        tvUsernameb.setText(SPUser.getValue(this,"aa"));
        tvClass.setText("Class : "+SPUser.getValue(this,"b")+"-"+SPUser.getValue(this,"c"));
        // Runs on every creation, so each pass through onCreate re-fetches the profile and icon
        // list while a progress dialog covers the screen.
        new LoginAsyncTask().execute();
        String myUrl=SPUser.getValue(this,"img");
        // Glide loads the cached image URL into both profile image views. LoginAsyncTask reloads
        // them after it stores a new "img" value.
        Glide.with(this).load(myUrl).into(imgProfile);
        Glide.with(this).load(myUrl).into(imgProfileb);
        // The flag is cleared before the dialog is built, so the notification dialog appears at
        // most once each time the flag is set.
        if (SPUser.getBooleanValue(this,"nfcmt")){
            SPUser.setBooleanValue(this,"nfcmt",false);
            final String titles;
            final String messages;
            // On a fresh start, the title and message come from the launching intent's "titles"
            // and "message" extras. After recreation they are read from the saved state instead.
            // Both stay null when no extras exist.
            if (savedInstanceState == null) {
                Bundle extras = getIntent().getExtras();
                if(extras == null) {
                    titles= null;
                    messages= null;
                } else {
                    titles= extras.getString("titles");
                    messages= extras.getString("message");
                }
            } else {
                titles= (String) savedInstanceState.getSerializable("titles");
                messages= (String) savedInstanceState.getSerializable("message");
            }
            // This local dialog hides the field of the same name; its OK button only dismisses it.
            final Dialog dialog = new Dialog(StudentHome.this);
            dialog.setContentView(R.layout.notify_dialog);
            setFinishOnTouchOutside(false);
            Button btnyes = (Button) dialog.findViewById(R.id.btn_ok);
            TextView tvTitle=(TextView)dialog.findViewById(R.id.tvsite);
            TextView tvMessage=(TextView)dialog.findViewById(R.id.tvsmess);
            tvTitle.setText(titles);
            tvMessage.setText(messages);
            btnyes.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

        //gridview clicklistner
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (alCustom.get((int) l).getCname().equals("My Profile")) {
                    Intent intent = new Intent(StudentHome.this, StudentProfile.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else if (alCustom.get((int) l).getCname().equals("Circulars")) {
                    new CircularAsyncTask().execute();
                } else if (alCustom.get((int) l).getCname().equals("Remarks")) {
                    Intent intent = new Intent(StudentHome.this, StudentRemark.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }else if (alCustom.get((int) l).getCname().equals("Fee")) {
                    Intent intent = new Intent(StudentHome.this, StudentFee.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                }else if (alCustom.get((int) l).getCname().equals("Library")) {
                    // Sets "lints" to "1" in SPUser before LibraryActivity opens. "anns" is set
                    // the same way before MgmtAnouncement below.
                    SPUser.setValue(StudentHome.this,"lints","1");
                    Intent intent = new Intent(StudentHome.this, LibraryActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }else if (alCustom.get((int) l).getCname().equals("Result")) {
                    new ResultAsyncTask().execute();
                } else if (alCustom.get((int) l).getCname().equals("Communication")) {
                    Intent intent = new Intent(StudentHome.this, CommunicationActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }else if (alCustom.get((int) l).getCname().equals("Apply Leave")) {
                    Intent intent = new Intent(StudentHome.this, LeaveActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }else if (alCustom.get((int) l).getCname().equals("Announcements")) {
                    SPUser.setValue(StudentHome.this,"anns","1");
                    Intent intent = new Intent(StudentHome.this, MgmtAnouncement.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }else if (alCustom.get((int) l).getCname().equals("Image Gallery")) {
                    new ImageAsyncTask().execute();
                }else if (alCustom.get((int) l).getCname().equals("Downloads")) {
                    Intent intent = new Intent(StudentHome.this, DownloadsActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }else if (alCustom.get((int) l).getCname().equals("Attendance")) {
                    new AttendanceAsyncTask().execute();
                }else if (alCustom.get((int) l).getCname().equals("Calendar")) {
                    new CalendarAsyncTask().execute();
                }else if (alCustom.get((int) l).getCname().equals("Homework")) {
                    new HomeworkAsyncTask().execute();
                }else if (alCustom.get((int) l).getCname().equals("Pay Online")) {
                    Intent intent = new Intent(StudentHome.this, PayOnline.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }

            }
        });
        //drawer click
        imgDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });
        // Registering a listener makes rlHolder clickable, so taps on it are consumed here and go
        // no further.
        rlHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rlRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });
        // Toggles the drawer, then opens ChangePassword with the slide transition.
        rlChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
                Intent intentleave = new Intent(StudentHome.this, ChangePassword.class);
                startActivity(intentleave);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        // Logout asks for confirmation first. Cancel only dismisses the dialog; OK dismisses it
        // and starts LogoutAsyncTask.
        rlLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
                final Dialog dialog = new Dialog(StudentHome.this);
                dialog.setContentView(R.layout.logout_dialog);
                Button btnno = (Button) dialog.findViewById(R.id.btn_cancel);
                Button btnyes = (Button) dialog.findViewById(R.id.btn_ok);
                btnno.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btnyes.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        new LogoutAsyncTask().execute();
                    }
                });
                dialog.show();

            }
        });
        // Shows the about_dialog layout until its OK button is pressed.
        rlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
                final Dialog dialog = new Dialog(StudentHome.this);
                dialog.setContentView(R.layout.about_dialog);
                Button btnClose=(Button) dialog.findViewById(R.id.btn_ok);
                btnClose.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // This is the listener rlRefresh keeps, because a later setOnClickListener call replaces
        // an earlier one. It toggles the drawer and re-runs LoginAsyncTask to reload the profile
        // and icon list.
        rlRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
                new LoginAsyncTask().execute();
            }
        });
        // Register Push notification
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("registrationComplete")) {
                    // registration complete
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");
                    Log.v("hhjjhnn",message);
                }
            }
        };
        // Logs whatever registration id is already stored, without waiting for any broadcast.
        displayFirebaseRegId();

    }
    /**
     * Reads "regId" from the "ah_firebase" preferences and writes it to the log; a missing value
     * is logged as null.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("regId", null);
        Log.e(TAG, "Firebase reg id: " + regId);
        Log.v("regid",""+regId);

        if (!TextUtils.isEmpty(regId)) {

        }

    }

    // Builds the grid items from a JSON array of name/code/color objects
    private ArrayList<CustomGrid> getMatchList(String detail) {
        JSONArray jsonArray;
        JSONObject jsonObject;
        try {
            System.out.print("username="+detail);
            jsonArray = new JSONArray(detail);
            // A new list replaces alCustom on every call, so tiles never pile up across builds.
            // The same instance is returned to the adapter and read by the item-click handler.
            alCustom = new ArrayList<>();

            for(int i=0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);
                CustomGrid pojo= new CustomGrid();
                // optString returns an empty string for a missing key, so a tile lacking name,
                // code or color is still built.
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
     * Shared handler for the drawer rows registered in onCreate. Only rl_myprofile has a case,
     * which opens StudentProfile with the same transition as the grid tile.
     */
    @Override
    public void onClick(View view) {
        int id =view.getId();
        switch (id){
            case R.id.rl_myprofile:
                Intent intent = new Intent(StudentHome.this, StudentProfile.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                break;
            default:
                break;
        }
    }
    // Fetching circulars
    private class CircularAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response;
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;

        /**
         * Pattern shared by every task below. onPreExecute shows a "Loading..." progress dialog on
         * the UI thread. doInBackground does a blocking GET off the UI thread and keeps the raw
         * body in response. onPostExecute runs back on the UI thread to dismiss the dialog and
         * parse the reply.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            this.urlParameter = new ArrayList();
            Log.v("urlParameter",""+urlParameter);
            this.progressDialog = new ProgressDialog(StudentHome.this);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();
        }

        protected Void doInBackground(Void... params) {

            // The query is built from SPUser values. "un" and "p" are URI-encoded as un and pwd,
            // while "si" and "pi" are appended as sid and pid without encoding. A null response is
            // treated as a network error in onPostExecute.
            this.response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(StudentHome.this, "burl") + "/gw/mob/stuCirculars?un=" + Uri.encode(SPUser.getValue(StudentHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(StudentHome.this, "p"))+"&sid="+SPUser.getValue(StudentHome.this, "si")+"&pid="+SPUser.getValue(StudentHome.this, "pi"));
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            try {
                if (this.response != null) {
                    JSONObject jsObject = new JSONObject(this.response);
                    // A status of 1 means success. optInt yields 0 when the key is missing, so
                    // such a reply takes the error branch and toasts whatever "err" holds.
                    if (jsObject.optInt("status") == 1) {
                        JSONArray responsevale=jsObject.getJSONArray("data");
                        Log.v("hjgdfakjd",responsevale.toString());
                        SharedPreferences  preferences     = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
                        // The circulars array is saved under "jsonobject" in PREFS_NAME before
                        // CircularsActivity starts. The result, calendar and attendance tasks use
                        // the same key, so each fetch overwrites the last.
                        preferences.edit().putString("jsonobject", responsevale.toString()).apply();
                        Intent intent = new Intent(StudentHome.this, CircularsActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    } else {
                        Toast.makeText(StudentHome.this, jsObject.optString("err"), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(StudentHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private class LogoutAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response;
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;

        protected void onPreExecute() {
            super.onPreExecute();
            this.urlParameter = new ArrayList();
            Log.v("urlParameter",""+urlParameter);
            this.progressDialog = new ProgressDialog(StudentHome.this);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();
        }

        protected Void doInBackground(Void... params) {

            // Logout sends only the value stored under "imei"; no username or pwd is included.
            this.response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(StudentHome.this, "burl") + "/gw/mob/logout?imei=" + SPUser.getValue(StudentHome.this, "imei"));
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            try {
                if (this.response != null) {
                    JSONObject jsObject = new JSONObject(this.response);
                    if (jsObject.optInt("status") == 1) {
                        // "user_id" is cleared before LoginActivity starts. NEW_TASK together with
                        // CLEAR_TASK empties the back stack, so Back cannot return to this screen.
                        SPUser.setValue(StudentHome.this, "user_id", "");
                        Intent intentleave = new Intent(StudentHome.this, LoginActivity.class);
                        intentleave.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intentleave);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    } else {
                        Toast.makeText(StudentHome.this, jsObject.optString("err"), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(StudentHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private class ResultAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response;
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;

        protected void onPreExecute() {
            super.onPreExecute();
            this.urlParameter = new ArrayList();
            Log.v("urlParameter",""+urlParameter);
            this.progressDialog = new ProgressDialog(StudentHome.this);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();
        }

        protected Void doInBackground(Void... params) {

            // Result requests carry un, pwd and pid but no sid, unlike circulars.
            this.response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(StudentHome.this, "burl") + "/gw/mob/stuResult?un=" + Uri.encode(SPUser.getValue(StudentHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(StudentHome.this, "p"))+"&pid="+SPUser.getValue(StudentHome.this, "pi"));
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            try {
                if (this.response != null) {
                    JSONObject jsObject = new JSONObject(this.response);
                    if (jsObject.optInt("status") == 1) {
                        // Here "data" must be an array. The homework, calendar, image and login
                        // replies read "data" as an object instead, and a reply of the other shape
                        // throws into the catch.
                        JSONArray responsevale=jsObject.getJSONArray("data");
                        SharedPreferences  preferences     = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
                        preferences.edit().putString("jsonobject", responsevale.toString()).apply();
                        Intent intent = new Intent(StudentHome.this, ResultActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    } else {
                        Toast.makeText(StudentHome.this, jsObject.optString("err"), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(StudentHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private class HomeworkAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response;
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;

        protected void onPreExecute() {
            super.onPreExecute();
            this.urlParameter = new ArrayList();
            Log.v("urlParameter",""+urlParameter);
            this.progressDialog = new ProgressDialog(StudentHome.this);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();
        }

        protected Void doInBackground(Void... params) {

            // Same query shape as circulars (un, pwd, sid, pid), sent to the stuAssignments
            // endpoint.
            this.response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(StudentHome.this, "burl") + "/gw/mob/stuAssignments?un=" + Uri.encode(SPUser.getValue(StudentHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(StudentHome.this, "p"))+"&sid="+SPUser.getValue(StudentHome.this, "si")+"&pid="+SPUser.getValue(StudentHome.this, "pi"));
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            try {
                if (this.response != null) {
                    JSONObject jsObject = new JSONObject(this.response);
                    if (jsObject.optInt("status") == 1) {
                        JSONObject responsevale=jsObject.getJSONObject("data");
                        SharedPreferences  preferences     = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
                        // Homework data is an object stored under "jsonarrays", a key separate
                        // from the shared "jsonobject".
                        preferences.edit().putString("jsonarrays", responsevale.toString()).apply();
                        Log.v("dghdjhd",responsevale.toString());
                        Intent intent = new Intent(StudentHome.this, StudentHomework.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                    } else {
                        Toast.makeText(StudentHome.this, jsObject.optString("err"), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(StudentHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private class CalendarAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response;
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;

        protected void onPreExecute() {
            super.onPreExecute();
            this.urlParameter = new ArrayList();
            Log.v("urlParameter",""+urlParameter);
            this.progressDialog = new ProgressDialog(StudentHome.this);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();
        }

        protected Void doInBackground(Void... params) {

            this.response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(StudentHome.this, "burl") + "/gw/mob/stuCalendar?un=" + Uri.encode(SPUser.getValue(StudentHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(StudentHome.this, "p"))+"&sid="+SPUser.getValue(StudentHome.this, "si")+"&pid="+SPUser.getValue(StudentHome.this, "pi"));
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            try {
                if (this.response != null) {
                    JSONObject jsObject = new JSONObject(this.response);
                    if (jsObject.optInt("status") == 1) {
                        JSONObject responsevale=jsObject.getJSONObject("data");
                        SharedPreferences  preferences     = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
                        // Calendar data is an object but shares the "jsonobject" key with
                        // circulars, results and attendance.
                        preferences.edit().putString("jsonobject", responsevale.toString()).apply();
                        Intent intent = new Intent(StudentHome.this, StudentCalendar.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);


                    } else {
                        Toast.makeText(StudentHome.this, jsObject.optString("err"), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(StudentHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Unlike the other tasks, this one keeps the progress dialog up until the dates are processed.
     * So every branch of onPostExecute, including the catch, dismisses it itself.
     */
    class AttendanceAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response;
        private ArrayList<NameValuePair> urlParameter;

        protected void onPreExecute() {
            super.onPreExecute();
            this.urlParameter = new ArrayList();
            Log.v("urlParameter",""+urlParameter);


            this.progressDialog = new ProgressDialog(StudentHome.this);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();
        }

        protected Void doInBackground(Void... params) {



            this.response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(StudentHome.this, "burl") + "/gw/mob/stuAttendance?un=" + Uri.encode(SPUser.getValue(StudentHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(StudentHome.this, "p"))+"&sid="+SPUser.getValue(StudentHome.this, "si")+"&pid="+SPUser.getValue(StudentHome.this, "pi"));
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {

                if (this.response != null) {
                    JSONObject jsObject = new JSONObject(this.response);
                    if (jsObject.optInt("status") == 1) {
                        JSONObject responsevale=jsObject.getJSONObject("data");
                                 jsontotal=responsevale.getJSONObject("total");
                          JSONArray json_all=responsevale.getJSONArray("allDates");
                                    JSONObject json_datwise=responsevale.getJSONObject("dateWise");

                        json_full=new JSONArray();
                        // Builds one entry per date in allDates that also appears in dateWise.
                        // With allDates ["d1","d2"] and dateWise {"d1":{"ca":"x"}}, json_full
                        // becomes [{"dates":"d1","types":"x"}] and d2 is skipped. The presence
                        // check searches the whole dateWise text rather than only its keys.
                        for (int i = 0; i < json_all.length(); i++) {

                            if (json_datwise.toString().contains(json_all.getString(i))) {


                                    // A fresh map per date is needed because "types" is added only
                                    // when "ca" exists. Reusing the map would carry the previous
                                    // date's type onto a date without one.
                                    maplist= new HashMap<>();


                                maplist.put("dates", json_all.getString(i));
                                if (json_datwise.getJSONObject(json_all.getString(i)).has("ca")) {
                                    maplist.put("types", json_datwise.getJSONObject(json_all.getString(i)).getString("ca"));
                                }
                                    JSONObject json1 = new JSONObject(maplist);
                                    json_full.put(json1);
                                }

                    }
                        progressDialog.dismiss();
                                 SharedPreferences  preferences     = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
                        // json_full goes under the shared "jsonobject" key and the totals under
                        // "jsontotal", both in a single apply.
                        preferences.edit().putString("jsonobject", json_full.toString())
                              .putString("jsontotal",jsontotal.toString()).apply();
                        Intent intent = new Intent(StudentHome.this, StudentAttendance.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);


                    } else {
                        Toast.makeText(StudentHome.this, jsObject.optString("err"), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();

                    }
                } else {
                    Toast.makeText(StudentHome.this, "Network error", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                Log.v("sadas",""+e);
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }

    class LoginAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response;
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;
        private int system_value;

        protected void onPreExecute() {
            super.onPreExecute();
            this.urlParameter = new ArrayList();
            Log.v("urlParameter",""+urlParameter);
            this.progressDialog = new ProgressDialog(StudentHome.this);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();
        }

        protected Void doInBackground(Void... params) {

            // Sends only un and pwd, taken from the same stored values the other tasks use.
            this.response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(StudentHome.this, "burl") + "/gw/mob/login?un=" + Uri.encode(SPUser.getValue(StudentHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(StudentHome.this, "p")));
            return null;
        }

        /**
         * On success this updates several things in order: the optional update dialog, then the
         * SPUser profile keys, the header views, the stored icon and employee lists, and finally
         * both profile images.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            try {
                if (this.response != null) {
                    JSONObject jsObject = new JSONObject(this.response);
                    if (jsObject.optInt("status") == 1) {
                        JSONObject responsevale=jsObject.getJSONObject("data");
                        String str_ver=responsevale.getString("andVer");
                        int server_value = 0;

                        try {
                            // "andVer" is parsed first, so if versions fails to parse afterwards,
                            // server_value keeps its number. If "andVer" itself is not numeric,
                            // server_value stays 0 and no dialog is shown.
                            server_value = Integer.parseInt(str_ver);
                            system_value = Integer.parseInt(versions);
                        } catch(NumberFormatException nfe) {
                            System.out.println("Could not parse " + nfe);

                        }
                        // When the parsed "andVer" is above 10, a dialog is shown that neither
                        // Back nor an outside tap can close; its button is the only way out.
                        if(server_value>10){
                            dialog = new Dialog(StudentHome.this);
                            dialog.setContentView(R.layout.update_dialog);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            Button btnyes = (Button) dialog.findViewById(R.id.btn_ok);
                            btnyes.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Tries the market: scheme first. If no app handles it, the
                                    // ActivityNotFoundException catch opens the Play Store web
                                    // page for the same package name instead.
                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                                    try {
                                        startActivity(goToMarket);
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                    }
                                }
                            });
                            dialog.show();


                        }



                        JSONArray jsonArray=responsevale.getJSONArray("dIcons");
                        responsevale.getJSONArray("clrs");
                        // Profile fields are copied into SPUser under short keys. getString throws
                        // if any field is missing, which skips the rest of the update, including
                        // the icon list.
                        JSONObject jbprofile=responsevale.getJSONObject("user").getJSONObject("profile");
                        JSONObject jbroll=jbprofile.getJSONObject("enrollmentNo");
                        SPUser.setValue(StudentHome.this,"aa",jbprofile.getString("name"));
                        SPUser.setValue(StudentHome.this,"b",jbprofile.getString("class"));
                        SPUser.setValue(StudentHome.this,"c",jbprofile.getString("section"));
                        SPUser.setValue(StudentHome.this,"img",jbprofile.getString("img"));
                        SPUser.setValue(StudentHome.this,"f",jbprofile.getString("fatherName"));
                        SPUser.setValue(StudentHome.this,"m",jbprofile.getString("motherName"));
                        SPUser.setValue(StudentHome.this,"n",jbprofile.getString("mobileNo"));
                        SPUser.setValue(StudentHome.this,"e",jbprofile.getString("email"));
                        SPUser.setValue(StudentHome.this,"a",jbprofile.getString("address"));
                        SPUser.setValue(StudentHome.this,"ct",jbprofile.getString("clsTeacher"));
                        SPUser.setValue(StudentHome.this,"ad",jbroll.getString("data"));
                        tvUsername.setText(SPUser.getValue(StudentHome.this,"aa"));
                        tvUsernameb.setText(SPUser.getValue(StudentHome.this,"aa"));
                        tvClass.setText("Class : "+SPUser.getValue(StudentHome.this,"b")+"-"+SPUser.getValue(StudentHome.this,"c"));
                        SharedPreferences  preferences     = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
                        // The new icon list is stored under "jsonarray", the key onCreate builds
                        // the grid from, so the grid reflects it on the next onCreate. The
                        // "employees" array goes under "jsonarryTeacher".
                        preferences.edit().putString("jsonarray", jsonArray.toString()).putString("jsonarryTeacher", responsevale.getJSONArray("employees").toString()).apply();
                        String myUrl=SPUser.getValue(StudentHome.this,"img");
                        Glide.with(StudentHome.this).load(myUrl).into(imgProfile);
                        Glide.with(StudentHome.this).load(myUrl).into(imgProfileb);


                    } else {
                        Toast.makeText(StudentHome.this, jsObject.optString("err"), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(StudentHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    class ImageAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response;
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;

        protected void onPreExecute() {
            super.onPreExecute();
            this.urlParameter = new ArrayList();
            Log.v("urlParameter",""+urlParameter);
            this.progressDialog = new ProgressDialog(StudentHome.this);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();
        }

        protected Void doInBackground(Void... params) {
             // The gallery request carries un, pwd and sid but no pid.
             String strgfg="http://" + SPUrl.getValue(StudentHome.this, "burl") +
                     "/gw/mob/stuImgGallery?un=" + Uri.encode(SPUser.getValue(StudentHome.this, "un")) +
                     "&pwd=" + Uri.encode(SPUser.getValue(StudentHome.this, "p"))+"&sid="+SPUser.getValue(StudentHome.this, "si");
            this.response = CustomHttpClient.executeHttpGet(strgfg);
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            try {
                if (this.response != null) {
                    JSONObject jsObject = new JSONObject(this.response);
                    if (jsObject.optInt("status") == 1) {
                        JSONObject responsevale=jsObject.getJSONObject("data");
                        Log.v("mdhbgmzdj",responsevale.toString());
                        SharedPreferences  preferences     = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
                        // Gallery data is stored under its own key, "jsonobjectsdf", before
                        // ImageActivity opens.
                        preferences.edit().putString("jsonobjectsdf", responsevale.toString()).apply();
                       Intent intent = new Intent(StudentHome.this, ImageActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    } else {
                        Toast.makeText(StudentHome.this, jsObject.optString("err"), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(StudentHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        // Both actions are registered on the same receiver with separate filters, and a single
        // unregister call in onPause removes both registrations.
        super.onResume();

        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause mirrors registering after super.onResume, so the
        // receiver never outlives the foreground period.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }
}
