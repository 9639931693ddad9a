/*
 * Shows the teacher's attendance entries in a grid and opens UpdateAttendance for the cell that is
 * tapped. onCreate wires up the back controls and the grid click, then starts GetAllAsyncTask.
 * That task fetches the list in the background and, on the UI thread, builds AttendanceGrid items
 * with getMatchList and gives them to an AttGridAdaptor. The click handler reads alCustom, the
 * same list object the adapter was given, so a grid position maps directly to its entry.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceSection extends AppCompatActivity {
    ImageView imgBack;
    String message_id;
    AttendanceGrid attendanceGrid;
    private GridView gridView;
    /**
     * getMatchList replaces this list on every parse; the click handler depends on it still being
     * the list the grid is showing.
     */
    private ArrayList<AttendanceGrid> alCustom = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_section);

        gridView = (GridView) findViewById(R.id.grid);
        imgBack = (ImageView) findViewById(R.id.img_back);

        // The back icon behaves like onBackPressed. It starts TeacherHome with NEW_TASK and
        // CLEAR_TASK, which removes every activity in the task, so pressing back from TeacherHome
        // will not return here.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttendanceSection.this, TeacherHome.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });


        // The grid has no adapter until the task finishes, so no click can arrive while alCustom
        // is still empty.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {


                Intent intent = new Intent(AttendanceSection.this, UpdateAttendance.class);
                // The attId goes out as a String extra under att_id. Because getMatchList uses
                // optString, an entry without attId sends "".
                intent.putExtra("att_id", "" + alCustom.get(position).getAttid());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            }
        });

        new GetAllAsyncTask().execute();


    }


    private ArrayList<AttendanceGrid> getMatchList(String match) {

        try {
            System.out.print("username=" + match);

            JSONArray jb = new JSONArray(match);
            // A new list is created instead of clearing the old one, so an adapter built from the
            // old list keeps its own items.
            alCustom = new ArrayList<>();
            for (int i = 0; i < jb.length(); i++) {
                JSONObject childJSONObject = jb.optJSONObject(i);

                AttendanceGrid pojo = new AttendanceGrid();

                pojo.setSClass(childJSONObject.optString("class"));
                pojo.setAttid(childJSONObject.optString("attId"));
                pojo.setSection(childJSONObject.optString("section"));

                alCustom.add(pojo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    @Override
    public void onBackPressed() {
        // super is not called; the activity leaves only because CLEAR_TASK removes it when
        // TeacherHome starts.
        Intent intent = new Intent(AttendanceSection.this, TeacherHome.class);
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

            progressDialog = new ProgressDialog(AttendanceSection.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        protected Void doInBackground(Void... unused) {
            // The date parameter takes whatever value is stored under atid in SPUser; ei is
            // appended without encoding, and only un and p go through Uri.encode.
            String urls = "http://" + SPUrl.getValue(AttendanceSection.this, "burl") + "/gw/mob/empViewStuAttn?un=" + Uri.encode(SPUser.getValue(AttendanceSection.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(AttendanceSection.this, "p")) + "&ut=teacher&date=" + SPUser.getValue(AttendanceSection.this, "atid") + "&eid=" + SPUser.getValue(AttendanceSection.this, "ei");
            response = CustomHttpClient.executeHttpGet(urls);
            return null;
        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Dismissing first closes the dialog on every branch below.
            progressDialog.dismiss();

            try {
                if (response != null) {

                    JSONObject jb = new JSONObject(response);
                    if (jb.optInt("status") == 1) {

                        // If data or attendance is missing, the exception is only printed, so the
                        // grid stays empty and no toast appears. Example:
                        // {"status":1,"data":{"attendance":[{"class":"5","section":"B","attId":"12"}]}}
                        // gives one cell, and tapping it sends att_id "12".
                        JSONArray jsonarray = jb.getJSONObject("data").getJSONArray("attendance");
                        gridView.setAdapter(new AttGridAdaptor(AttendanceSection.this, getMatchList("" + jsonarray)));

                    } else {

                        Toast.makeText(AttendanceSection.this, jb.optString("err"), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(AttendanceSection.this, "Network error", Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
