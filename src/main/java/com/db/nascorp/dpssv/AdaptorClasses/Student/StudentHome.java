/*
 * Builds the student home screen: a grid of feature tiles made from tile and color JSON cached in
 * the "PREFS_NAME" preferences, a side drawer with a profile header and account actions, and a set
 * of AsyncTask inner classes that fetch data from the school server before opening the matching
 * screen. onCreate reads the cached tiles, fills alCustom through getMatchList, and starts
 * LoginAsyncTask. That task's reply rewrites the cached profile values and the "jsonarray" tile
 * list that the next onCreate reads. Each fetch task shows a progress dialog, sends an HTTP GET
 * built from the stored base URL and user values, and on status 1 saves the reply's "data" to
 * preferences and starts the next activity; otherwise it toasts the server's "err" text or
 * "Network error". A local broadcast receiver, registered in onResume and removed in onPause,
 * handles Firebase registration and push broadcasts.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Student;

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
import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.CustomGrid;
import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.CustomGridAdaptor;
import com.db.nascorp.dpssv.AdaptorClasses.BaseActivity.LoginActivity;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.AdaptorClasses.Management.MgmtAnouncement;
import com.db.nascorp.dpssv.AdaptorClasses.service.NotificationUtils;
import com.db.nascorp.dpssv.R;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the drawer rows wired with setOnClickListener(this) reach
 * onClick below; the grid and the remaining drawer rows use their own anonymous listeners.
 */
public class StudentHome extends AppCompatActivity implements View.OnClickListener {
    ImageView imgProfile,imgProfileb;
    private GridView gridView;
    RelativeLayout rlMyprofile,rlAttendance,rlHomework,rlCirculars,rlRemarks,rlHolder,rlAbout,rlCalendar,rlFee,rlPay,rlLibrary,rlResults,rlCommunication,rlTimetable,rlApplyLeave,rlDownloads;
    RelativeLayout rlLogout,rlChangePassword,rlRefresh;
    ImageView imgDrawer;
    /**
     * Attendance "total" object from the latest AttendanceAsyncTask reply; it is saved under
     * "jsontotal" next to the per-date list.
     */
    private JSONObject jsontotal;
    /**
     * Update prompt created by LoginAsyncTask; it is held in a field so the button listener built
     * inside that task can dismiss it.
     */
    private Dialog dialog;
    /**
     * json_coloors is the raw "colors" preference text. versions is this app's versionName, read
     * in onCreate and parsed later in LoginAsyncTask.
     */
    private String json_coloors,versions;
    /**
     * Per-date attendance entries built by AttendanceAsyncTask; each has "dates" and, when the day
     * has a "ca" value, "types".
     */
    private JSONArray json_full;
    /**
     * Scratch map for one attendance entry, created anew for each matched date before it is turned
     * into a JSONObject.
     */
    private HashMap<String,String> maplist;
    /**
     * jsarray is the cached tile list, jclor the tripled color list built in onCreate, and arrayf
     * the merged tiles with name, code and color that feed the grid.
     */
    private JSONArray jsarray,jclor,arrayf;
    private HashMap<String, String> map;
    private JSONArray arraylst;
    private DrawerLayout drawerLayout;
    private static final String TAG = StudentHome.class.getSimpleName();
    TextView tvUsername,tvUsernameb,tvClass;
    private RelativeLayout leftRL;
    /**
     * Listens for the "registrationComplete" and "pushNotification" local broadcasts; created in
     * onCreate, so onResume must run after onCreate to register it.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Tile models shown in the grid. getMatchList replaces this list and the grid click handler
     * reads it to pick a screen, so its order must match the order of the tiles given to the
     * adapter.
     */
    private ArrayList<CustomGrid> alCustom = new ArrayList<>();
    CustomGrid customPojo;
    /**
     * Sets up the screen in a fixed order: tiles from cached preferences first, then view lookups
     * and the header, then a background login refresh, then a one-time notification dialog, and
     * last all click listeners and the broadcast receiver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_home);
        gridView=(GridView)findViewById(R.id.grid);
        // Both values come from preferences saved earlier. "jsonarray" is the tile list that
        // LoginAsyncTask stores, so a fresh login reply changes the grid only the next time
        // onCreate runs.
        SharedPreferences pref = getSharedPreferences("PREFS_NAME", 0);
        String json_array=pref.getString("jsonarray",null);
        json_coloors=pref.getString("colors",null);
        // Builds three copies of the color list inside one JSON array, so there are colors for up
        // to three times as many tiles as colors. For "[a,b]", str is "[a,b", strb is "a,b]", strd
        // is "a,b", and str_final becomes "[a,b,a,b,a,b]". This needs the stored text to start
        // with "[" and end with "]".
        String str=json_coloors.substring(0, json_coloors.length() - 1);
        String strb=json_coloors.substring(1);
        String strd=strb.substring(0, strb.length()-1);

        Log.v("colorsff", str + "," + strd + "," + strb);
        String str_final=str + "," + strd + "," + strb;
        try {
            jsarray=new JSONArray(json_array);
            jclor = new JSONArray(str_final);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Pairs tile i with color i. Each merged entry keeps only name, code and color, so any
            // other fields in the cached tiles are dropped at this step.
            arrayf = new JSONArray();
            for (int i=0;i<jsarray.length();i++) {
                map = new HashMap<>();
                JSONObject jbnew = jsarray.getJSONObject(i);
                map.put("name", jbnew.getString("name"));
                map.put("code", jbnew.getString("code"));
                map.put("color",jclor.getString(i));
                JSONObject json1=new JSONObject(map);
                arrayf.put(json1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.v("hjhgjnjh",arrayf.toString());
        // Passes arrayf as text to getMatchList, which also makes alCustom the same list the
        // adapter receives. This keeps the click handler and the grid in step.
        gridView.setAdapter(new CustomGridAdaptor(this, getMatchList(arrayf+"")));
        tvUsername=(TextView)findViewById(R.id.tv_Username);
        tvUsernameb=(TextView)findViewById(R.id.tv_usernameb);
        tvClass=(TextView)findViewById(R.id.tv_class);
        imgProfile=(ImageView)findViewById(R.id.profile_image);
        imgProfileb=(ImageView)findViewById(R.id.profile_imageb);
        // navigation icons and texts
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
        // These five rows go to onClick below. Refresh, change password, logout and about get
        // their own listeners further down.
        rlMyprofile.setOnClickListener(this);
        rlAttendance.setOnClickListener(this);
        rlHomework.setOnClickListener(this);
        rlCirculars.setOnClickListener(this);
        rlRemarks.setOnClickListener(this);
        try {
            // versionName is kept as text here and parsed as an integer only inside
            // LoginAsyncTask.
            versions = StudentHome.this.getPackageManager().getPackageInfo(StudentHome.this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Shows the name and class saved by the last login reply straight away; LoginAsyncTask
        // repeats this once it has saved fresh values. The class line joins keys "b" and "c" with
        // a hyphen, for example "Class : 5-A".
        tvUsername.setText(SPUser.getValue(StudentHome.this, "aa"));
        tvUsernameb.setText(SPUser.getValue(StudentHome.this, "aa"));
        tvClass.setText("Class : "+SPUser.getValue(StudentHome.this, "b")+"-"+SPUser.getValue(StudentHome.this, "c"));
        // Runs each time the activity is created, so every onCreate refreshes the profile, the
        // tile cache and the update check from the server.
        LoginAsyncTask LoginTask = new LoginAsyncTask();
        LoginTask.execute();
        // The same stored image URL is loaded into both the header avatar and the drawer avatar.
        String myUrl = SPUser.getValue(StudentHome.this, "img");
        Glide.with(this)
                .load(myUrl)
                .into(imgProfile);
        Glide.with(this)
                .load(myUrl)
                .into(imgProfileb);

        // The "nfcmt" flag marks a notification waiting to be shown. Clearing it before the dialog
        // is built means the dialog appears only once for each time the flag is set, even if the
        // activity is created again.
        if( SPUser.getBooleanValue(StudentHome.this, "nfcmt"))
        {
            SPUser.setBooleanValue(StudentHome.this,"nfcmt",false);
            String title, message;
            // On a fresh start the title and message come from the launching intent's "titles" and
            // "message" extras. When the activity is restored, they are read from the saved bundle
            // under the same keys. With no extras both stay null and the dialog shows empty text.
            if (savedInstanceState == null) {
                Bundle extras = getIntent().getExtras();
                if (extras == null) {
                    title= null;
                    message = null;

                } else {
                    title = extras.getString("titles");
                    message= extras.getString("message");


                }
            } else {
                title = (String) savedInstanceState.getSerializable("titles");
                message = (String) savedInstanceState.getSerializable("message");
            }
            // A local Dialog, separate from the field used by the update prompt, so dismissing
            // this one leaves that one alone.
            final Dialog dialog = new Dialog(StudentHome.this);
            dialog.setContentView(R.layout.notify_dialog);
            StudentHome.this.setFinishOnTouchOutside(false);
            Button btnyes = (Button) dialog.findViewById(R.id.btn_ok);
            TextView tvTitle=(TextView)dialog.findViewById(R.id.tvsite);
            TextView tvMessage=(TextView)dialog.findViewById(R.id.tvsmess);
            tvTitle.setText(title);
            tvMessage.setText(message);
            btnyes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        // Chooses the action by the tile's display name, not its position. Names with their own
        // screen open it at once. Circulars, Result, Image Gallery, Attendance, Calendar and
        // Homework first run their fetch task, which opens the screen only on success. A name that
        // matches no branch does nothing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // The item id is used as the index into alCustom, so it must equal the tile's
                // position in that list.
                if(alCustom.get((int) id).getCname().equals("My Profile"))
                {
                    Intent intent=new Intent(StudentHome.this,StudentProfile.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
                else if(alCustom.get((int) id).getCname().equals("Circulars"))
                {
                    CircularAsyncTask LoginTask = new CircularAsyncTask();
                    LoginTask.execute();

                }
                else if(alCustom.get((int) id).getCname().equals("Remarks"))
                {
                    Intent intent=new Intent(StudentHome.this,StudentRemark.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
                else if(alCustom.get((int) id).getCname().equals("Fee"))
                {
                    Intent intent=new Intent(StudentHome.this,StudentFee.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
                else if(alCustom.get((int) id).getCname().equals("Library"))
                {
                    // Sets "lints" to "1" before opening the library screen; the "Announcements"
                    // branch does the same with "anns".
                    SPUser.setValue(StudentHome.this,"lints","1");
                    Intent intent=new Intent(StudentHome.this,LibraryActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
                else if(alCustom.get((int) id).getCname().equals("Result"))
                {
                    ResultAsyncTask LoginTask = new ResultAsyncTask();
                    LoginTask.execute();

                }
                else if(alCustom.get((int) id).getCname().equals("Communication"))
                {
                    Intent intent=new Intent(StudentHome.this,CommunicationActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
                else if(alCustom.get((int) id).getCname().equals("Apply Leave"))
                {
                    Intent intent=new Intent(StudentHome.this,LeaveActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
                else if(alCustom.get((int) id).getCname().equals("Announcements"))
                {
                    SPUser.setValue(StudentHome.this,"anns","1");
                    Intent intent=new Intent(StudentHome.this,MgmtAnouncement.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
                else if(alCustom.get((int) id).getCname().equals("Image Gallery"))
                {
                    ImageAsyncTask LoginTask = new ImageAsyncTask();
                    LoginTask.execute();

                }
                else if(alCustom.get((int) id).getCname().equals("Downloads"))
                {
                    Intent intent=new Intent(StudentHome.this,DownloadsActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
                else if(alCustom.get((int) id).getCname().equals("Attendance"))
                {
                    AttendanceAsyncTask LoginTask = new AttendanceAsyncTask();
                    LoginTask.execute();

                }
                else if(alCustom.get((int) id).getCname().equals("Calendar"))
                {
                    CalendarAsyncTask LoginTask = new CalendarAsyncTask();
                    LoginTask.execute();

                }
                else if(alCustom.get((int) id).getCname().equals("Homework"))
                {
                    HomeworkAsyncTask LoginTask = new HomeworkAsyncTask();
                    LoginTask.execute();

                }
                else if(alCustom.get((int) id).getCname().equals("Pay Online"))
                {
                    Intent intent=new Intent(StudentHome.this,PayOnline.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
            }
        });

        // Toggles the left drawer: it closes the drawer when open and opens it otherwise. The
        // drawer rows below repeat this toggle before their own action.
        imgDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if( drawerLayout.isDrawerOpen(Gravity.START))
                {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                else
                {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        // A no-op listener makes the holder clickable, so taps on it are handled there and do
        // nothing.
        rlHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        rlRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( drawerLayout.isDrawerOpen(Gravity.START))
                {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                else
                {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });
        // Toggles the drawer and then opens ChangePassword either way.
        rlChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( drawerLayout.isDrawerOpen(Gravity.START))
                {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                else
                {
                    drawerLayout.openDrawer(Gravity.START);
                }
                Intent intentleave=new Intent(StudentHome.this,ChangePassword.class);
                startActivity(intentleave);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        // Asks for confirmation first. Only the OK button starts LogoutAsyncTask; Cancel just
        // closes the dialog.
        rlLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( drawerLayout.isDrawerOpen(Gravity.START))
                {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                else
                {
                    drawerLayout.openDrawer(Gravity.START);
                }
                final Dialog dialog = new Dialog(StudentHome.this);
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
                        LogoutAsyncTask LoginTask = new LogoutAsyncTask();
                        LoginTask.execute();
                    }
                });
                dialog.show();
            }
        });
        // Shows a static about dialog whose only button closes it.
        rlAbout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if( drawerLayout.isDrawerOpen(Gravity.START))
                {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                else
                {
                    drawerLayout.openDrawer(Gravity.START);
                }
                final Dialog dialog = new Dialog(StudentHome.this);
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
        // Repeats the server login in the background, so the header and the cached tiles are
        // refreshed without leaving the screen.
        rlRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( drawerLayout.isDrawerOpen(Gravity.START))
                {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                else
                {
                    drawerLayout.openDrawer(Gravity.START);
                }
                LoginAsyncTask LoginTask = new LoginAsyncTask();
                LoginTask.execute();
            }
        });
        // Both registered actions arrive here; one receiver object serves both filters added in
        // onResume.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    // After subscribing to the "global" topic, logs the stored registration id.
                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    // The pushed text is only logged; nothing on screen changes for this
                    // broadcast.
                    Log.v("hhjjhnn", message);


                }
            }
        };
        // Logs the id once at startup, in addition to each "registrationComplete" broadcast.
        displayFirebaseRegId();
    }
    // Fetches reg id from shared preferences
    // and logs it
    private void displayFirebaseRegId() {
        // Reads "regId" from the "ah_firebase" preferences; the value is null if none has been
        // saved there yet.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        String regId = pref.getString("regId", null);

        Log.e(TAG, "Firebase reg id: " + regId);
        Log.v("regid",""+regId);
        if (!TextUtils.isEmpty(regId)){
        }
    }
    /**
     * Parses tile JSON text into CustomGrid models, stores them in alCustom and returns that same
     * list. opt getters turn a missing name, code or color into an empty string instead of an
     * error. If the whole text fails to parse, the exception is printed and the list returned is
     * whatever alCustom already held.
     */
    private ArrayList<CustomGrid> getMatchList(String detail){


        try {
            System.out.print("username="+detail);
            JSONArray jsonArray= new JSONArray(detail);
            alCustom = new ArrayList<CustomGrid>();

            for (int i=0;i<jsonArray.length();i++){

                JSONObject jsonObject= jsonArray.optJSONObject(i);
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
     * Only rl_myprofile has a case. Taps on the other rows that share this listener match no case
     * and do nothing here.
     */
    @Override
    public void onClick(View view) {
        int id;
        id = view.getId();
        switch (id)
        {
            case R.id.rl_myprofile:
                Intent intent=new Intent(this,StudentProfile.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;

        }

    }
    /**
     * Registers the receiver for both actions each time the screen comes to the front. Because
     * onPause removes it, broadcasts sent while the screen is paused are not delivered here.
     */
    @Override
    protected void onResume() {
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
        // unregisterReceiver removes every filter this receiver was registered with, so both
        // actions stop at once.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }
    /**
     * Fetches circulars and, on success, passes them to CircularsActivity through the "jsonobject"
     * preference. A new instance is created on each tap, since an AsyncTask instance can execute
     * only once.
     */
    private class CircularAsyncTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<NameValuePair> urlParameter;
        private ProgressDialog progressDialog;
        private String response;
        private JSONObject jsObject;
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request, so the progress dialog is visible while
            // doInBackground waits on the network.
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();

            Log.v("urlParameter", "" + urlParameter);
            progressDialog=new ProgressDialog(StudentHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // User values go in as query parameters read from keys "un", "p", "si" and "pi".
            // Uri.encode percent-escapes them so characters such as & or spaces do not break the
            // query string.
            String strgfg="http://" + SPUrl.getValue(StudentHome.this, "burl") + "/gw/mob/stuCirculars?un=" + Uri.encode(SPUser.getValue(StudentHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(StudentHome.this, "p")) + "&sid=" + Uri.encode(SPUser.getValue(StudentHome.this, "si"))+"&pid="+Uri.encode(SPUser.getValue(StudentHome.this, "pi"));
            // onPostExecute treats a null response as a network error.
            response = CustomHttpClient.executeHttpGet(strgfg) ;
             return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Back on the UI thread. The progress dialog is dismissed first so it closes whatever
            // the outcome. Status 1 means success; any other status, or a missing one (optInt
            // gives 0), shows the server's "err" text.
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.optInt("status") == 1) {
                        JSONArray responsevale=jsonObject.getJSONArray("data");
                        Log.v("hjgdfakjd",responsevale.toString());
                        SharedPreferences prefs = StudentHome.this.getSharedPreferences("PREFS_NAME", 0);
                        // Overwrites the shared "jsonobject" entry, which the Result, Calendar and
                        // Attendance tasks also write, so it holds only the latest fetch. apply()
                        // writes to disk in the background, but the in-memory value changes at
                        // once, so the activity started next can already read it.
                        prefs.edit().putString("jsonobject",responsevale.toString()).apply();
                        Intent intent=new Intent(StudentHome.this,CircularsActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                    } else {
                        String message = jsonObject.optString("err");
                        Toast.makeText(StudentHome.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(StudentHome.this, "Network error", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Parse errors, including a reply without "data", are only printed: no toast is
                // shown and no screen opens.
                e.printStackTrace();
            }
        }
    }
    /**
     * Asks the server to end the session for the stored "imei" value and, on success, goes back to
     * the login screen.
     */
    private class LogoutAsyncTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<NameValuePair> urlParameter;
        private ProgressDialog progressDialog;
        private String response;
        private JSONObject jsObject;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();

            Log.v("urlParameter", "" + urlParameter);
            progressDialog=new ProgressDialog(StudentHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Logout sends only the stored "imei" value; no user name or password is part of this
            // request.
            String strgfg="http://" + SPUrl.getValue(StudentHome.this, "burl") + "/gw/mob/logout?imei=" + SPUser.getValue(StudentHome.this, "imei") ;
            response = CustomHttpClient.executeHttpGet(strgfg) ;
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


                        // Sets "user_id" to an empty string before leaving. FLAG_ACTIVITY_NEW_TASK
                        // with FLAG_ACTIVITY_CLEAR_TASK starts LoginActivity in a fresh task and
                        // removes this activity and any others from the old one, so Back does not
                        // return here.
                        SPUser.setValue(StudentHome.this, "user_id", "");
                        Intent intentleave=new Intent(StudentHome.this,LoginActivity.class);
                        intentleave.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intentleave);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                    } else {
                        String message = jsonObject.optString("err");
                        Toast.makeText(StudentHome.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(StudentHome.this, "Network error", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Fetches results with "un", "pwd" and "pid" only, without "sid", and passes the "data" array
     * to ResultActivity under "jsonobject".
     */
    private class ResultAsyncTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<NameValuePair> urlParameter;
        private ProgressDialog progressDialog;
        private String response;
        private JSONObject jsObject;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog=new ProgressDialog(StudentHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
                response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(StudentHome.this, "burl") + "/gw/mob/stuResult?un=" + Uri.encode(SPUser.getValue(StudentHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(StudentHome.this, "p")) + "&pid=" + SPUser.getValue(StudentHome.this, "pi")+"");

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
                        // Here "data" must be a JSON array; an object or a missing field throws
                        // and ends in the catch below.
                        JSONArray responsevale=jsonObject.getJSONArray("data");
                        SharedPreferences prefs = StudentHome.this.getSharedPreferences("PREFS_NAME", 0);
                        prefs.edit().putString("jsonobject",responsevale.toString()).apply();
                        Intent intent=new Intent(StudentHome.this,ResultActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                    } else {
                        String message = jsonObject.optString("err");
                        Toast.makeText(StudentHome.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(StudentHome.this, "Network error", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches assignments. Unlike the circulars and results replies, its "data" is a JSON object,
     * saved under the separate key "jsonarrays" for StudentHomework.
     */
    private class HomeworkAsyncTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<NameValuePair> urlParameter;
        private ProgressDialog progressDialog;
        private String response;
        private JSONObject jsObject;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();

            Log.v("urlParameter", "" + urlParameter);
            progressDialog=new ProgressDialog(StudentHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(StudentHome.this, "burl") + "/gw/mob/stuAssignments?un=" + Uri.encode(SPUser.getValue(StudentHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(StudentHome.this, "p")) + "&sid=" + SPUser.getValue(StudentHome.this, "si") + "&pid=" + SPUser.getValue(StudentHome.this, "pi") );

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
                        // getJSONObject throws if "data" is missing or is not an object; the catch
                        // below then prints it and no screen opens.
                        JSONObject responsevale=jsonObject.getJSONObject("data");

                        SharedPreferences prefs = StudentHome.this.getSharedPreferences("PREFS_NAME", 0);
                        prefs.edit().putString("jsonarrays",responsevale.toString()).apply();
                        Log.v("dghdjhd",responsevale.toString());

                        Intent intent=new Intent(StudentHome.this,StudentHomework.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                    } else {
                        String message = jsonObject.optString("err");
                        Toast.makeText(StudentHome.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(StudentHome.this, "Network error", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Fetches the calendar. Its "data" object is saved under the shared "jsonobject" key before
     * StudentCalendar opens.
     */
    private class CalendarAsyncTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<NameValuePair> urlParameter;
        private ProgressDialog progressDialog;
        private String response;
        private JSONObject jsObject;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();

            Log.v("urlParameter", "" + urlParameter);
            progressDialog=new ProgressDialog(StudentHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(StudentHome.this, "burl") + "/gw/mob/stuCalendar?un=" + Uri.encode(SPUser.getValue(StudentHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(StudentHome.this, "p")) + "&sid=" + SPUser.getValue(StudentHome.this, "si") + "&pid=" + SPUser.getValue(StudentHome.this, "pi") );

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
                        JSONObject responsevale=jsonObject.getJSONObject("data");
                        SharedPreferences prefs = StudentHome.this.getSharedPreferences("PREFS_NAME", 0);
                        prefs.edit().putString("jsonobject",responsevale.toString()).apply();

                        Intent intent=new Intent(StudentHome.this,StudentCalendar.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                    } else {
                        String message = jsonObject.optString("err");
                        Toast.makeText(StudentHome.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(StudentHome.this, "Network error", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Fetches attendance and reshapes it before saving: the "total" summary goes to "jsontotal"
     * and a per-date list to "jsonobject".
     */
    class AttendanceAsyncTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<NameValuePair> urlParameter;
        private ProgressDialog progressDialog;
        private String response;
        private JSONObject jsObject;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog=new ProgressDialog(StudentHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(StudentHome.this, "burl") + "/gw/mob/stuAttendance?un=" + Uri.encode(SPUser.getValue(StudentHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(StudentHome.this, "p")) + "&sid=" + SPUser.getValue(StudentHome.this, "si") + "&pid=" + SPUser.getValue(StudentHome.this, "pi") );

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
                        JSONObject responsevale=jsonObject.getJSONObject("data");
                        // Reply layout read here: data.total is an object, data.allDates is an
                        // array of date strings, and data.dateWise is an object keyed by those
                        // strings.
                        jsontotal = responsevale.getJSONObject("total");
                        JSONArray json_all=responsevale.getJSONArray("allDates");
                        JSONObject json_datwise=responsevale.getJSONObject("dateWise");
                        json_full=new JSONArray();
                        // Keeps only the dates found in dateWise. For allDates ["x","y"] and
                        // dateWise {"x":{"ca":"P"}}, json_full becomes [{"dates":"x","types":"P"}]
                        // and "y" is skipped. The test is a substring search over the whole
                        // dateWise text, so a date counts if its text appears anywhere in it, as a
                        // key or as a value.
                        for(int i=0;i<json_all.length();i++)
                        {
                            if(json_datwise.toString().contains(json_all.getString(i)))
                            {
                                maplist = new HashMap<>();
                                maplist.put("dates", json_all.getString(i));
                                // A matched day without "ca" still gets an entry, with "dates"
                                // only and no "types".
                                if(json_datwise.getJSONObject(json_all.getString(i)).has("ca"))
                                {
                                    maplist.put("types",json_datwise.getJSONObject(json_all.getString(i)).getString("ca"));
                                }
                                JSONObject json1=new JSONObject(maplist);
                                json_full.put(json1);
                                Log.v("total_len",""+json_all.length());
                                progressDialog.dismiss();
                            }
                        }

                        // Both keys are written in one edit, so the per-date list and the total
                        // are applied together before StudentAttendance starts.
                        SharedPreferences prefs = StudentHome.this.getSharedPreferences("PREFS_NAME", 0);
                        prefs.edit().putString("jsonobject",json_full.toString()).putString("jsontotal",jsontotal.toString()).apply();
                        Intent intent = new Intent(StudentHome.this, StudentAttendance.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                    } else {
                        String message = jsonObject.optString("err");
                        Toast.makeText(StudentHome.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(StudentHome.this, "Network error", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Logs in again with the stored credentials to refresh profile values, the cached tiles and
     * the employee list, and to decide whether to show the update prompt.
     */
    class LoginAsyncTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<NameValuePair> urlParameter;
        private ProgressDialog progressDialog;
        private String response;
        private int system_value;
        private JSONObject jsObject;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();

            Log.v("urlParameter", "" + urlParameter);
            progressDialog=new ProgressDialog(StudentHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Only "un" and "pwd" are sent. As in every task here, the base address comes from
            // SPUrl key "burl".
            String strgfg="http://" + SPUrl.getValue(StudentHome.this, "burl") + "/gw/mob/login?un=" + Uri.encode(SPUser.getValue(StudentHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(StudentHome.this, "p"));
            response = CustomHttpClient.executeHttpGet(strgfg) ;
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
                        JSONObject responsevale=jsonObject.getJSONObject("data");
                        String str_ver=responsevale.getString("andVer");


                        // server_value stays 0 when "andVer" is not a whole number, which keeps
                        // the update prompt hidden. A versionName that is not an integer, such as
                        // one with dots, only leaves system_value unchanged and is reported on
                        // standard output.
                        int server_value = 0;
                        try {
                            server_value = Integer.parseInt(str_ver);
                            system_value = Integer.parseInt(versions);
                        } catch (NumberFormatException nfe) {
                            System.out.println("Could not parse " + nfe);                    }
                        // The prompt depends only on the server value: it shows when "andVer"
                        // parses to more than 8. For "9" it appears; for "8" or non-numeric text
                        // it does not.
                        if(server_value>8)
                        {
                            dialog = new Dialog(StudentHome.this);
                            dialog.setContentView(R.layout.update_dialog);
                            // Back and taps outside cannot dismiss the prompt, so its one button,
                            // which opens the store listing, is the only way out.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            Button btnyes = (Button) dialog.findViewById(R.id.btn_ok);
                            btnyes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Tries a market: URI first. If no app handles it,
                                    // ActivityNotFoundException triggers a fallback to the store's
                                    // web page for the same package.
                                    Uri uri = Uri.parse("market://details?id=" + StudentHome.this.getPackageName());
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    // To count with Play market backstack, After pressing back button,
                                    // to taken back to our application, we need to add following flags to intent.
                                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    try {
                                        startActivity(goToMarket);
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("http://play.google.com/store/apps/details?id=" + StudentHome.this.getPackageName())));
                                    }

                                }
                            });
                            dialog.show();
                        }


                        // "dIcons", "clrs", "user.profile" and its "enrollmentNo" are read before
                        // anything is saved, so if any is missing nothing is stored. A missing
                        // profile field further down throws partway, and the values saved before
                        // it remain.
                        JSONArray jsonArray=responsevale.getJSONArray("dIcons");
                        // The "clrs" array is only read to confirm it exists; no colors are saved
                        // here.
                        responsevale.getJSONArray("clrs");
                        JSONObject jsonObjectprofile=responsevale.getJSONObject("user").getJSONObject("profile");
                        JSONObject jsonObjectname=jsonObjectprofile.getJSONObject("enrollmentNo");
                        // Profile values are saved under short keys read elsewhere: "aa" name, "b"
                        // class, "c" section, "img" image URL, "f" and "m" parent names, "n"
                        // mobile, "e" email, "a" address, "ct" class teacher, and "ad" the "data"
                        // field of enrollmentNo.
                        SPUser.setValue(StudentHome.this, "aa", jsonObjectprofile.getString("name"));
                        SPUser.setValue(StudentHome.this, "b", jsonObjectprofile.getString("class"));
                        SPUser.setValue(StudentHome.this, "c", jsonObjectprofile.getString("section"));
                        SPUser.setValue(StudentHome.this, "img", jsonObjectprofile.getString("img"));
                        SPUser.setValue(StudentHome.this, "f", jsonObjectprofile.getString("fatherName"));
                        SPUser.setValue(StudentHome.this, "m", jsonObjectprofile.getString("motherName"));
                        SPUser.setValue(StudentHome.this, "n", jsonObjectprofile.getString("mobileNo"));
                        SPUser.setValue(StudentHome.this, "e", jsonObjectprofile.getString("email"));
                        SPUser.setValue(StudentHome.this, "a", jsonObjectprofile.getString("address"));
                        SPUser.setValue(StudentHome.this, "ct", jsonObjectprofile.getString("clsTeacher"));
                        SPUser.setValue(StudentHome.this, "ad", jsonObjectname.getString("data"));

                        // Refreshes the header from the values just saved, in the same format
                        // onCreate uses.
                        tvUsername.setText(SPUser.getValue(StudentHome.this, "aa"));
                        tvUsernameb.setText(SPUser.getValue(StudentHome.this, "aa"));
                        tvClass.setText("Class : "+SPUser.getValue(StudentHome.this, "b")+"-"+SPUser.getValue(StudentHome.this, "c"));

                        SharedPreferences prefs = StudentHome.this.getSharedPreferences("PREFS_NAME", 0);
                        // Saves the tiles under "jsonarray", the key onCreate reads, so the grid
                        // shows them the next time the activity is created. The "employees" array
                        // goes to "jsonarryTeacher" in the same edit.
                        prefs.edit().putString("jsonarray",jsonArray.toString()).putString("jsonarryTeacher", responsevale.getJSONArray("employees").toString()).apply();

                        String myUrl = SPUser.getValue(StudentHome.this, "img");

                        // Reloads both avatars from the newly saved image URL.
                        Glide.with(StudentHome.this)
                                .load(myUrl)
                                .into(imgProfile);
                        Glide.with(StudentHome.this)
                                .load(myUrl)
                                .into(imgProfileb);




                    } else {
                        String message = jsonObject.optString("err");
                        Toast.makeText(StudentHome.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(StudentHome.this, "Network error", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Fetches the image gallery with "un", "pwd" and "sid" only, and saves the "data" object under
     * "jsonobjectsdf" for ImageActivity.
     */
    class ImageAsyncTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<NameValuePair> urlParameter;
        private ProgressDialog progressDialog;
        private String response;
        private JSONObject jsObject;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog=new ProgressDialog(StudentHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String strgfg="http://" + SPUrl.getValue(StudentHome.this, "burl") + "/gw/mob/stuImgGallery?un=" + Uri.encode(SPUser.getValue(StudentHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(StudentHome.this, "p")) + "&sid=" + SPUser.getValue(StudentHome.this, "si");
            response = CustomHttpClient.executeHttpGet(strgfg);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // As in the other tasks, only status 1 counts as success; "data" must be a
                    // JSON object or the catch below ends the task without a message.
                    if (jsonObject.optInt("status") ==1) {
                        JSONObject responsevale=jsonObject.getJSONObject("data");

                        Log.v("mdhbgmzdj",responsevale.toString());
                        SharedPreferences prefs = StudentHome.this.getSharedPreferences("PREFS_NAME", 0);
                        prefs.edit().putString("jsonobjectsdf",responsevale.toString()).apply();
                        Intent intent=new Intent(StudentHome.this,ImageActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                    } else {
                        String message = jsonObject.optString("err");
                        Toast.makeText(StudentHome.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(StudentHome.this, "Network error", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
