/*
 * Fetches a list of students from the server and shows each one's name, initials, enrollment
 * number, class, section and dob in a ListView. onCreate sets up the back icon and starts
 * GetAllAsyncTask. The task makes the request in the background and, on the UI thread, reads
 * data.students, converts it with getMatchList into Custom_Birthday items and hands them to a
 * CustomBirthdayAdaptor. Both the back icon and the system back button replace the whole task with
 * TeacherHome.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.CustomBirthdayAdaptor;
import com.db.nascorp.dpssv.AdaptorClasses.Custom_Birthday;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BirthdayActivity extends AppCompatActivity {
Custom_Birthday custom_birthday;
    ListView listLeave;
    private ArrayList<Custom_Birthday> alCustom = new ArrayList<>();
    ImageView imgBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday);
        listLeave = (ListView) findViewById(R.id.list_lieave);
        imgBack = (ImageView) findViewById(R.id.img_back);
        alCustom = new ArrayList<>();

        // NEW_TASK with CLEAR_TASK removes every activity in the task, so TeacherHome becomes the
        // only screen and back will not return here.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BirthdayActivity.this, TeacherHome.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        // Started on every onCreate, so recreating the activity, for example on rotation, sends
        // the request again.
        new GetAllAsyncTask().execute();

    }


    /**
     * Turns a JSON array string into a new list, which is also stored in alCustom. Missing keys
     * become "" through optString. Only the JSONArray constructor can throw here, and when it does
     * the previous alCustom is returned.
     */
    private ArrayList<Custom_Birthday> getMatchList(String match) {

        try {
            System.out.print("username=" + match);

            JSONArray jb = new JSONArray(match);
            alCustom = new ArrayList<>();
            for (int i = 0; i < jb.length(); i++) {
                JSONObject childJSONObject = jb.optJSONObject(i);

                Custom_Birthday pojo = new Custom_Birthday();
                pojo.setInitials(childJSONObject.optString("initials"));
                pojo.setEnroll(childJSONObject.optString("enrollmentNo"));
                pojo.setDob(childJSONObject.optString("dob"));
                pojo.setName(childJSONObject.optString("name"));
                pojo.setClasse(childJSONObject.optString("class"));
                pojo.setSection(childJSONObject.optString("section"));
                // section and sectionFullName are read as two separate fields, so the adapter can
                // use either one.
                pojo.setSectionFull(childJSONObject.optString("sectionFullName"));

                alCustom.add(pojo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(BirthdayActivity.this, TeacherHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }


    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;

        protected void onPreExecute() {
            super.onPreExecute();

            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);

            progressDialog = new ProgressDialog(BirthdayActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        protected Void doInBackground(Void... unused) {
            // The host comes from SPUrl under burl, and the query values come from SPUser under
            // un, p and ei; only un and p are encoded, and ut is always teacher.
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(BirthdayActivity.this, "burl") + "/gw/mob/empBthStuList?un=" + Uri.encode(SPUser.getValue(BirthdayActivity.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(BirthdayActivity.this, "p"))+"&ut=teacher&eid=" + SPUser.getValue(BirthdayActivity.this, "ei"));
            return null;
        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Dismissed before parsing so the dialog closes even if parsing throws.
            progressDialog.dismiss();
            try {
                if (response != null) {

                    JSONObject jb = new JSONObject(response);
                    // A missing status reads as 0, so the server's err text, or "" if absent, is
                    // shown.
                    if (jb.optInt("status") == 1) {

                        // A missing data or students key throws; the exception is only printed, so
                        // the list gets no adapter and no toast appears. Example:
                        // {"status":1,"data":{"students":[{"name":"A","dob":"D"}]}} gives one row
                        // with name "A", dob "D" and "" elsewhere.
                        JSONArray jsonarray = jb.getJSONObject("data").getJSONArray("students");
                        listLeave.setAdapter(new CustomBirthdayAdaptor(BirthdayActivity.this, getMatchList("" + jsonarray)));

                    } else {

                        Toast.makeText(BirthdayActivity.this, jb.optString("err"), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(BirthdayActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
