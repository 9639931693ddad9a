/*
 * Shows the teacher's students in a list loaded from the server and opens a detail screen for a
 * tapped student. onCreate wires the back image and the list clicks, then starts GetAllAsyncTask.
 * The task builds the request URL in the background and, on the UI thread, parses "data.students"
 * into Custom_MyStudents objects through getMatchList. alCustom holds both the adapter's data and
 * the click lookup, so a tapped position indexes the list being shown. Both the back image and the
 * system back button restart TeacherHome in a fresh task.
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
import android.widget.ImageView;
import android.widget.ListView;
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

public class MyStudents extends AppCompatActivity {

    Custom_MyStudents custom_myStudents;
    ListView listLeave;
    /**
     * Reassigned by getMatchList; the same list is given to the adapter and read by the click
     * handler, so both must stay the same object.
     */
    private ArrayList<Custom_MyStudents> alCustom = new ArrayList<>();
    private ImageView imgBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_students);
        listLeave=(ListView)findViewById(R.id.list_lieave);
        imgBack=(ImageView)findViewById(R.id.img_back);
        alCustom = new ArrayList<>();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent res = new Intent(MyStudents.this, TeacherHome.class);
                // NEW_TASK with CLEAR_TASK clears the current task, so TeacherHome becomes its
                // only activity and back cannot return here.
                res.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(res);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent goleave=new Intent(MyStudents.this,StudentDetails.class);
                // Joining each value with "" makes every extra a String; a null getter result
                // would arrive as the text "null".
                goleave.putExtra("names",""+alCustom.get(position).getName());
                goleave.putExtra("imgs",""+alCustom.get(position).getImg());
                goleave.putExtra("enrollno",""+alCustom.get(position).getEnroll());
                goleave.putExtra("class",""+alCustom.get(position).getClasses());
                goleave.putExtra("sections",""+alCustom.get(position).getSection());
                goleave.putExtra("address",""+alCustom.get(position).getAddress());
                goleave.putExtra("mname",""+alCustom.get(position).getMname());
                goleave.putExtra("fname",""+alCustom.get(position).getFname());
                goleave.putExtra("mnumber",""+alCustom.get(position).getMnumber());
                goleave.putExtra("email",""+alCustom.get(position).getEmail());
                startActivity(goleave);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        new GetAllAsyncTask().execute();
    }

    private ArrayList<Custom_MyStudents> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jarray = new JSONArray(detail);
            alCustom = new ArrayList<>();
            for (int i = 0; i < jarray.length(); i++) {

                JSONObject jobj = jarray.optJSONObject(i);
                Custom_MyStudents pojo = new Custom_MyStudents();
                pojo.setSid(jobj.optString("sid"));
                pojo.setMname(jobj.optString("motherName"));
                pojo.setImg(jobj.optString("img"));
                pojo.setClasses(jobj.optString("class"));
                pojo.setPid(jobj.optString("pid"));
                pojo.setSection(jobj.optString("section"));
                pojo.setInitial(jobj.optString("initials"));
                pojo.setEmail(jobj.optString("email"));
                pojo.setAddress(jobj.optString("address"));
                pojo.setRollno(jobj.optString("rollNo"));
                // The enrollment number is nested, as in {"enrollmentNo":{"data":"..."}}.
                JSONObject en=jobj.getJSONObject("enrollmentNo");
                pojo.setEnroll(en.optString("data"));
                pojo.setName(jobj.optString("name"));
                pojo.setMnumber(jobj.optString("mobileNo"));
                pojo.setFname(jobj.optString("fatherName"));
                alCustom.add(pojo);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground makes the GET request off it,
     * and onPostExecute parses the response and fills the list back on the UI thread.
     */
    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response;
        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This list stays empty; it is only logged and never sent with the request.
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(MyStudents.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The host comes from the stored "burl" value. un and pwd are URI-encoded, eid is
            // appended as stored, and ut is always "teacher".
            String loginUrl = "http://" + SPUrl.getValue(MyStudents.this, "burl") + "/gw/mob/empStuList?un=" + Uri.encode(SPUser.getValue(MyStudents.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(MyStudents.this, "p")) + "&ut=teacher" + "&eid=" + SPUser.getValue(MyStudents.this, "ei");

            response = CustomHttpClient.executeHttpGet(loginUrl);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The dialog is dismissed before parsing, so it closes on every path, including the
            // error paths below.
            progressDialog.dismiss();

            try {
                if (response != null) {

                    JSONObject jobj = new JSONObject(response);
                    // Only status 1 counts as success; any other value, or a missing status
                    // (optInt gives 0), shows the server's "err" text.
                    if (jobj.optInt("status") == 1) {

                        JSONObject values = jobj.getJSONObject("data");

                        JSONArray valueArray = values.getJSONArray("students");
                        // The students array is turned back into text and parsed again in
                        // getMatchList.
                        listLeave.setAdapter(new CustomStudentAdaptor(MyStudents.this, getMatchList("" + valueArray)));
                    } else {
                        Toast.makeText(MyStudents.this, jobj.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MyStudents.this, "Network error", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onBackPressed() {
        Intent res = new Intent(MyStudents.this, TeacherHome.class);
        res.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(res);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
