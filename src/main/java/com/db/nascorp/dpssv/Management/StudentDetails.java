/*
 * Pages through and searches a student list. Each search or page change starts a GetAllAsyncTask,
 * which builds a GET URL from stored server, login and employee values plus the cursor and search
 * text, then parses the reply into StudentPojo rows for the ListView. The counter field is the
 * shared page cursor: the background request reads it, and so does the Back-button visibility
 * check. getMatchList replaces the alCustom field on every load, and the item click listener reads
 * that same field, so a tap always maps to the page currently shown.
 */
package com.db.nascorp.dpssv.Management;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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

public class StudentDetails extends AppCompatActivity {
    EditText etSearch;
    Button btnSearch, btnBack, btnNext;
    ListView listSearch;
    private String urls;
    ImageView imgBack;
    private ArrayList<StudentPojo> alCustom = new ArrayList<>();
    /**
     * Page cursor sent as the cursor query parameter. It starts at 0; Next adds one and Back
     * subtracts one.
     */
    int counter = 0;
    StudentPojo studentPojo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_details2);

        etSearch = (EditText) findViewById(R.id.et_search);
        btnSearch = (Button) findViewById(R.id.btn_search);
        btnBack = (Button) findViewById(R.id.btn_left);
        btnNext = (Button) findViewById(R.id.btn_right);
        imgBack = (ImageView) findViewById(R.id.img_back);
        // counter is always 0 on a new instance, so Back starts hidden and the user cannot step
        // below the first page.
        if (counter == 0) {
            btnBack.setVisibility(View.GONE);
        } else {
            btnBack.setVisibility(View.VISIBLE);
        }
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDetails.this, ManagementHome.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                // ManagementHome becomes the only screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search keeps the current counter, so a new search term is sent with the page the
                // user last reached.
                new GetAllAsyncTask().execute();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter moves before the request is sent, whether or not the reply succeeds.
                counter--;
                new GetAllAsyncTask().execute();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                counter++;
                new GetAllAsyncTask().execute();
            }
        });

        listSearch = (ListView) findViewById(R.id.list_search);
        // Starts empty before the first load; getMatchList replaces it with each successful reply.
        alCustom = new ArrayList<>();
        // Initial load, with empty search text and cursor 0.
        new GetAllAsyncTask().execute();
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent goleave = new Intent(StudentDetails.this, ProfileDetail.class);
                // position indexes alCustom directly. This holds because the ListView's adapter
                // was built from the same list that getMatchList stored in alCustom. Prefixing
                // with an empty string makes every extra a String.
                goleave.putExtra("names", "" + alCustom.get(position).getName());
                goleave.putExtra("imgs", "" + alCustom.get(position).getImg());
                goleave.putExtra("enrollno", "" + alCustom.get(position).getDatas());
                goleave.putExtra("class", "" + alCustom.get(position).getClasse());
                goleave.putExtra("sections", "" + alCustom.get(position).getSection());
                goleave.putExtra("address", "" + alCustom.get(position).getAddress());
                goleave.putExtra("mname", "" + alCustom.get(position).getMname());
                goleave.putExtra("fname", "" + alCustom.get(position).getFname());
                goleave.putExtra("mnumber", "" + alCustom.get(position).getMnumber());
                goleave.putExtra("email", "" + alCustom.get(position).getEmail());

                startActivity(goleave);
            }
        });
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ManagementHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    //ListView parse json
    private ArrayList<StudentPojo> getMatchList(String detail) {
        // Parses a JSON array of student objects into a fresh list, which it both stores in
        // alCustom and returns. Missing string fields become empty strings through optString. Each
        // object must contain an enrollmentNo object: if one lacks it, getJSONObject throws, the
        // loop stops, and the rows parsed before that object are returned.
        try {
            System.out.print("username="+detail);
            JSONArray jsonArray = new JSONArray(detail);
            // Because the new list is assigned before the loop, a failure part way through leaves
            // alCustom holding the partial page, not the previous one.
            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                StudentPojo pojo = new StudentPojo();
                pojo.setSid(jsonObject.optString("sid"));
                pojo.setMname(jsonObject.optString("motherName"));
                pojo.setImg(jsonObject.optString("img"));
                pojo.setClasse(jsonObject.optString("class"));
                pojo.setPid(jsonObject.optString("pid"));
                pojo.setSection(jsonObject.optString("section"));
                pojo.setInitial(jsonObject.optString("initials"));
                pojo.setEmail(jsonObject.optString("email"));
                pojo.setAddress(jsonObject.optString("address"));
                pojo.setRollno(jsonObject.optString("rollNo"));
                pojo.setName(jsonObject.optString("name"));
                pojo.setMnumber(jsonObject.optString("mobileNo"));
                pojo.setFname(jsonObject.optString("fatherName"));
                // enrollmentNo is a nested object: its data field feeds getDatas and its label
                // field feeds getLabels.
                JSONObject jbroll = jsonObject.getJSONObject("enrollmentNo");
                pojo.setDatas(jbroll.optString("data"));
                pojo.setLabels(jbroll.optString("label"));
                alCustom.add(pojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    /**
     * One load per instance. onPreExecute shows a progress dialog, doInBackground performs the
     * blocking GET and keeps the raw body in response, and onPostExecute parses it and sets a new
     * adapter. Each load needs a new instance, because an AsyncTask runs only once.
     */
    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;
        private ProgressDialog progressDialog;
        private String response;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(StudentDetails.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The search text and counter are read when the background step runs, so the request
            // uses their values at that moment. The user name, password and search text pass
            // through Uri.encode; burl and ei are inserted as stored.
            urls = "http://" + SPUrl.getValue(StudentDetails.this, "burl") + "/gw/mob/empStuList?un=" + Uri.encode(SPUser.getValue(StudentDetails.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(StudentDetails.this, "p")) + "&cursor=" + counter + "&ut=admin&eid=" + SPUser.getValue(StudentDetails.this, "ei") + "&fts=" + Uri.encode(etSearch.getText().toString());
            // Uri.encode already turns spaces into %20, so this only changes spaces in the parts
            // that were not encoded, such as burl or ei.
            String urllst = urls.replaceAll(" ", "%20").replace(" ", "%20");
            // A null result is treated as a network failure in onPostExecute.
            response = CustomHttpClient.executeHttpGet(urllst);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed first so it closes on every path, including the errors
            // caught below.
            progressDialog.dismiss();
            try {
                if (this.response != null) {
                    JSONObject jsonObject = new JSONObject(this.response);
                    // status 1 means success. Any other value, or a missing status (read as 0),
                    // shows the server's err text.
                    if (jsonObject.optInt("status") == 1) {
                        JSONObject jsonObj = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObj.getJSONArray("students");
                        // The students array is turned back into text and parsed again by
                        // getMatchList, which also replaces alCustom for the click handler.
                        listSearch.setAdapter(new StudentAdaptor(StudentDetails.this, getMatchList("" + jsonArray)));
                        // Back appears only after a page beyond 0 has loaded.
                        if (counter == 0) {
                            btnBack.setVisibility(View.GONE);
                        } else {
                            btnBack.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(StudentDetails.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(StudentDetails.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Malformed JSON, or a reply without data or students, ends here with only a stack
                // trace, and the list already shown stays as it was.
                e.printStackTrace();
            }
        }
    }
}
