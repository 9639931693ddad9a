/*
 * Builds the teacher's home at once from data cached in the "PREFS_NAME" preferences, then
 * refreshes it from the server with LoginAsyncTask, which rewrites that cache, the SPUser profile
 * values and the grid. Tiles are matched by display name. Some open a screen directly, some first
 * set an SPUser value for it, and some run FetchAsyncTask, which downloads the screen's data into
 * PREFS_NAME and opens the screen only on success. alCustom is shared: getMatchList rebuilds it
 * and the item-click handler looks tiles up in it. All three tasks show a progress dialog, call
 * the server on a background thread and handle the reply on the UI thread.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.db.nascorp.dpssv.Student.ChangePassword;
import com.db.nascorp.dpssv.Student.ImageActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The teacher's home: the tile grid of dIcons, the header and the drawer (refresh, change password,
 * about, logout). Each tile opens its teacher screen; the screens that read their data from PREFS_NAME
 * get it fetched and stored here first.
 */
public class TeacherHome extends AppCompatActivity {

    TextView tvUsername, tvUsernameb, tvClass;
    RelativeLayout rlRefresh, rlChangePassword, rlHolder, rlAbout, rlLogout;
    ImageView imgDrawer, imgProfile, imgProfileb;
    /**
     * Rebuilt by each getMatchList call. The click handler reads tile names from it, so it must
     * come from the same call that built the adapter now on the grid.
     */
    private ArrayList<CustomGrid> alCustom = new ArrayList<>();
    private GridView gridView;
    /**
     * Scratch map that withColors replaces for each tile.
     */
    private HashMap<String, String> map;
    /**
     * jsarray holds the cached dIcons; jclor holds the colour list repeated three times, and
     * colour i goes to tile i.
     */
    private JSONArray jsarray, jclor;
    private DrawerLayout drawerLayout;
    private RelativeLayout leftRL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_home);

        gridView = (GridView) findViewById(R.id.grid);
        SharedPreferences pref = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        // Tiles and colours cached earlier; "jsonarray" is rewritten by LoginAsyncTask on every
        // successful reload.
        String json_array = pref.getString("jsonarray", null);
        String json_coloors = pref.getString("colors", null);
        // Both ends of the text are expected to be brackets. For colours "[a,b]": str is "[a,b",
        // stCut is "a,b]" and newStr is "a,b", so str_final is "[a,b,a,b,a,b]", the same list
        // three times as one JSON array.
        String str = json_coloors.substring(0, json_coloors.length() - 1);
        String stCut = json_coloors.substring(1);
        String newStr = stCut.substring(0, stCut.length() - 1);
        String str_final = str + "," + newStr + "," + stCut;
        // A parse failure is only logged and leaves that field null.
        try {
            jsarray = new JSONArray(json_array);
            jclor = new JSONArray(str_final);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cached tiles are shown at once; the LoginAsyncTask started below replaces them when
        // the server answers.
        gridView.setAdapter(new CustomGridAdaptor(TeacherHome.this, getMatchList("" + withColors(jsarray))));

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

        // Fills the header from the values stored by the last successful login; LoginAsyncTask
        // calls it again after storing fresh ones.
        showHeader();
        new LoginAsyncTask().execute();

        // One-shot flag: it is cleared before the dialog is built, so the notice shows on this
        // creation only.
        if (SPUser.getBooleanValue(TeacherHome.this, "nfcmt")) {
            SPUser.setBooleanValue(TeacherHome.this, "nfcmt", false);
            String title = null, message = null;
            // On a fresh start the title and message come from the launching intent's extras;
            // after recreation they are read from the saved state under the same keys. If neither
            // source supplies them, both stay null.
            if (savedInstanceState == null) {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    title = extras.getString("titles");
                    message = extras.getString("message");
                }
            } else {
                title = (String) savedInstanceState.getSerializable("titles");
                message = (String) savedInstanceState.getSerializable("message");
            }
            final Dialog dialog = new Dialog(TeacherHome.this);
            dialog.setContentView(R.layout.notify_dialog);
            setFinishOnTouchOutside(false);
            Button btnyes = (Button) dialog.findViewById(R.id.btn_ok);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvsite);
            TextView tvMessage = (TextView) dialog.findViewById(R.id.tvsmess);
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

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // The tile is looked up in alCustom by row id and matched on its exact name from
                // the server; a name not listed below does nothing.
                String name = alCustom.get((int) id).getCname();
                if (name.equals("My Profile")) {
                    open(TeacherProfile.class);
                } else if (name.equals("Attendance")) {
                    open(MarkAttendance.class);
                } else if (name.equals("Homework")) {
                    open(TeacherHomework.class);
                } else if (name.equals("Circulars")) {
                    // Circulars, Calendar and Image Gallery open only after FetchAsyncTask has
                    // stored their data under the PREFS_NAME key given here.
                    new FetchAsyncTask("empCirculars", "jsoncircular", TeacherCirculars.class).execute();
                } else if (name.equals("Remarks")) {
                    // Remarks, Library and Announcements each store a marker value in SPUser
                    // before opening; Announcements reuses the management screen.
                    SPUser.setValue(TeacherHome.this, "remt", "1");
                    open(TeacherRemark.class);
                } else if (name.equals("Calendar")) {
                    new FetchAsyncTask("empCalendar", "jsonobject", TeacherCalendar.class).execute();
                } else if (name.equals("Library")) {
                    SPUser.setValue(TeacherHome.this, "lints", "2");
                    open(TeacherLibrary.class);
                } else if (name.equals("Communication")) {
                    // Communication and Self Leaves set a flag to true that those screens read on
                    // back, so they return to TeacherHome rather than ManagementHome.
                    SPUser.setBooleanValue(TeacherHome.this, "ctyhgf", true);
                    open(TeacherCommunication.class);
                } else if (name.equals("Self Leaves / Approvals")) {
                    SPUser.setBooleanValue(TeacherHome.this, "selfleave", true);
                    open(SelfLeaveActivity.class);
                } else if (name.equals("My Students")) {
                    open(MyStudents.class);
                } else if (name.equals("Birthdays")) {
                    open(BirthdayActivity.class);
                } else if (name.equals("Student Leaves")) {
                    open(StudentLeave.class);
                } else if (name.equals("Announcements")) {
                    SPUser.setValue(TeacherHome.this, "anns", "2");
                    open(MgmtAnouncement.class);
                } else if (name.equals("Image Gallery")) {
                    new FetchAsyncTask("empImgGallery", "jsonobjectsdf", ImageActivity.class).execute();
                }
            }
        });

        imgDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDrawer();
            }
        });
        // An empty listener still makes rlHolder clickable, so taps on it are consumed there and
        // do nothing.
        rlHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        rlRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDrawer();
                // Refresh reruns the full login call, which reloads the tiles, the header and the
                // cached attendance lists.
                new LoginAsyncTask().execute();
            }
        });
        rlChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDrawer();
                open(ChangePassword.class);
            }
        });
        rlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDrawer();
                final Dialog dialog = new Dialog(TeacherHome.this);
                dialog.setContentView(R.layout.about_dialog);
                Button btnClose = (Button) dialog.findViewById(R.id.btn_ok);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        rlLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDrawer();
                final Dialog dialog = new Dialog(TeacherHome.this);
                dialog.setContentView(R.layout.logout_dialog);
                Button btnno = (Button) dialog.findViewById(R.id.btn_cancel);
                Button btnyes = (Button) dialog.findViewById(R.id.btn_ok);
                btnno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Logout runs only through this button; the confirm dialog is dismissed before the
                // task puts up its own progress dialog.
                btnyes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        new LogoutAsyncTask().execute();
                    }
                });
                dialog.show();
            }
        });
    }

    private void toggleDrawer() {
        // Every drawer action calls this first; only the start-edge drawer is tested and moved.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Opens a screen on top of this one and keeps the task, unlike the sub-screens' back handling,
     * which clears it.
     */
    private void open(Class<?> screen) {
        Intent intent = new Intent(TeacherHome.this, screen);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    private void showHeader() {
        // "aa", "dis" and "img" are written by LoginAsyncTask. Both header copies get the same
        // name and picture, and the blank-user image shows while loading or when nothing loads.
        tvUsername.setText(SPUser.getValue(TeacherHome.this, "aa"));
        tvUsernameb.setText(SPUser.getValue(TeacherHome.this, "aa"));
        tvClass.setText("Designation : " + SPUser.getValue(TeacherHome.this, "dis"));
        String myUrl = SPUser.getValue(TeacherHome.this, "img");
        Glide.with(this).load(myUrl).placeholder(R.drawable.blank_user).into(imgProfile);
        Glide.with(this).load(myUrl).placeholder(R.drawable.blank_user).into(imgProfileb);
    }

    // Pairs each dIcon with its colour (the colours repeat three times over).
    private JSONArray withColors(JSONArray icons) {
        // Builds one new object per tile holding name, code and colour. A tile without name or
        // code, or more tiles than there are colour entries, throws. The catch sits outside the
        // loop, so the tiles before that point are kept and the rest are dropped.
        JSONArray arrayf = new JSONArray();
        try {
            for (int i = 0; i < icons.length(); i++) {
                map = new HashMap<>();
                JSONObject jbnew = icons.getJSONObject(i);
                map.put("name", jbnew.getString("name"));
                map.put("code", jbnew.getString("code"));
                map.put("color", jclor.getString(i));
                arrayf.put(new JSONObject(map));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayf;
    }

    private ArrayList<CustomGrid> getMatchList(String detail) {
        try {
            // The text from withColors is parsed back, and missing keys become empty strings
            // through optString. The list is replaced only after a successful parse, so on a parse
            // error the previous alCustom is returned unchanged.
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<>();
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

    // Fetches the data of a tile's screen, stores it in PREFS_NAME under prefKey, then opens the screen.
    private class FetchAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * endpoint is the last path segment of the gateway call; prefKey is the PREFS_NAME key its
         * data is stored under.
         */
        private final String endpoint, prefKey;
        private final Class<?> screen;
        private ProgressDialog progressDialog;
        private String response;

        FetchAsyncTask(String endpoint, String prefKey, Class<?> screen) {
            this.endpoint = endpoint;
            this.prefKey = prefKey;
            this.screen = screen;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(TeacherHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The stored "un" and "p" values go out as the un and pwd query parameters, each
            // passed through Uri.encode so characters such as & or spaces cannot split the query.
            // onPostExecute treats a null response as a network error.
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(TeacherHome.this, "burl") + "/gw/mob/" + endpoint + "?un=" +
                    Uri.encode(SPUser.getValue(TeacherHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(TeacherHome.this, "p")));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before parsing, so it closes on every outcome, including the exceptions
            // caught below.
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status 1 counts as success; any other status shows the server's err
                    // text.
                    if (jsonObject.optInt("status") == 1) {
                        // data may be an object or an array; its toString text is what the opened
                        // screen finds under prefKey. A missing data key throws and is caught
                        // below, so nothing is stored or opened.
                        Object responsevale = jsonObject.get("data");
                        Log.v("teacherhome", endpoint + " " + responsevale);
                        getSharedPreferences("PREFS_NAME", MODE_PRIVATE).edit()
                                .putString(prefKey, responsevale.toString())
                                .apply();
                        // apply updates the in-memory preferences at once, so the screen started
                        // here reads the fresh value.
                        open(screen);
                    } else {
                        Toast.makeText(TeacherHome.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TeacherHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class LogoutAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(TeacherHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The logout call sends only the stored imei value, with no un or pwd.
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(TeacherHome.this, "burl") + "/gw/mob/logout?imei=" + SPUser.getValue(TeacherHome.this, "imei"));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsObject = new JSONObject(response);
                    if (jsObject.optInt("status") == 1) {
                        // Overwriting user_id and clearing the task leaves LoginActivity as the
                        // only screen.
                        SPUser.setValue(TeacherHome.this, "user_id", "");
                        Intent intentleave = new Intent(TeacherHome.this, LoginActivity.class);
                        intentleave.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intentleave);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    } else {
                        Toast.makeText(TeacherHome.this, jsObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TeacherHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Reloads the tiles and the profile; also stores the sections and statuses that MarkAttendance offers.
    class LoginAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(TeacherHome.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Same un/pwd call as a login; its reply carries the tiles, the profile and the
            // attendance lists.
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(TeacherHome.this, "burl") + "/gw/mob/login?un=" +
                    Uri.encode(SPUser.getValue(TeacherHome.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(TeacherHome.this, "p")));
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
                        int myNum = 0;
                        try {
                            // A non-numeric andVer leaves myNum at 0, so no prompt appears. A
                            // missing andVer instead throws JSONException, which the outer catch
                            // takes, ending the whole update.
                            myNum = Integer.parseInt(responsevale.getString("andVer"));
                        } catch (NumberFormatException nfe) {
                            System.out.println("Could not parse " + nfe);
                        }
                        // A value above 10, e.g. "11", shows the update dialog; "10" or less skips
                        // it. Outside taps and the back key cannot close it; only its button does.
                        if (myNum > 10) {
                            final Dialog dialog = new Dialog(TeacherHome.this);
                            dialog.setContentView(R.layout.update_dialog);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            Button btnyes = (Button) dialog.findViewById(R.id.btn_ok);
                            btnyes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // Tries the market: URI first; if no activity can handle it,
                                    // the same app page is opened as a web address.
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

                        // dIcons, user, profile, attendance, sections, statuses and the name, img
                        // and mobileNo fields are required: getJSONObject and getString throw when
                        // one is missing. The catch then skips the cache write and the grid
                        // refresh, while values already written stay stored. Address, email,
                        // designation, department and classTeacherOf use optString and become
                        // empty when absent.
                        JSONArray jsonArray = responsevale.getJSONArray("dIcons");
                        JSONObject jbuser = responsevale.getJSONObject("user");
                        JSONObject jbprofile = jbuser.getJSONObject("profile");
                        SPUser.setValue(TeacherHome.this, "aa", jbprofile.getString("name"));
                        SPUser.setValue(TeacherHome.this, "img", jbprofile.getString("img"));
                        SPUser.setValue(TeacherHome.this, "n", jbprofile.getString("mobileNo"));
                        SPUser.setValue(TeacherHome.this, "a", jbprofile.optString("address"));
                        SPUser.setValue(TeacherHome.this, "e", jbprofile.optString("email"));
                        SPUser.setValue(TeacherHome.this, "dis", jbprofile.optString("designation"));
                        SPUser.setValue(TeacherHome.this, "dep", jbprofile.optString("department"));
                        SPUser.setValue(TeacherHome.this, "cts", jbprofile.optString("classTeacherOf"));
                        JSONObject jbattendance = jbuser.getJSONObject("attendance");

                        // One apply stores the tiles that the next onCreate reads, together with
                        // the sections ("jsonsect") and statuses ("jabsent"), before the grid is
                        // rebuilt.
                        getSharedPreferences("PREFS_NAME", MODE_PRIVATE).edit()
                                .putString("jsonarray", jsonArray.toString())
                                .putString("jsonsect", jbattendance.getJSONArray("sections").toString())
                                .putString("jabsent", jbattendance.getJSONArray("statuses").toString())
                                .apply();

                        // Colours still come from the jclor loaded in onCreate, so tile i keeps
                        // entry i of the tripled list.
                        gridView.setAdapter(new CustomGridAdaptor(TeacherHome.this, getMatchList("" + withColors(jsonArray))));
                        showHeader();
                    } else {
                        Toast.makeText(TeacherHome.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TeacherHome.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
