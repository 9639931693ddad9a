/*
 * Shows the student attendance entries for one attendance record and sends edited remarks and
 * statuses back to the server. onCreate wires the views and starts GetAllAsyncTask, which fetches
 * the record named by the launching intent's "att_id" extra; getMatchList turns the result into
 * UpdateAtt rows for MyRecyclerViewAdapter. The submit button starts UpdateAsyncTask, which reads
 * the adapter's static remarktxt, selectedspinner and rowid lists, so it relies on the adapter
 * having filled them. Back navigation and a successful update both clear the task and start
 * AttendanceSection.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

import android.net.Uri;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAttendance extends AppCompatActivity {
    private static final String TAG = "RecyclerViewExample";
    private RecyclerView mRecyclerView;
    private MyRecyclerViewAdapter adapter;
    private ArrayList<UpdateAtt> alCustom = new ArrayList<>();
    UpdateAtt updateAtt;
    Button btnSubmit;
    ImageView imgBack;
    private HashMap<String, String> map;
    ListView listLeave;
    String att_id;
    private JSONObject json1;
    private JSONArray jsonremark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_attendance);
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator( new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize( true   );
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        // getExtras() returns null when the intent has no extras at all, and this line would then
        // throw; a missing "att_id" key alone just yields "".
        att_id = getIntent().getExtras().getString("att_id", "");
        imgBack=(ImageView)findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpdateAttendance.this, AttendanceSection.class);
                // NEW_TASK with CLEAR_TASK finishes every activity in the task, this one included,
                // so Back from AttendanceSection will not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                UpdateAttendance.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An AsyncTask instance can execute only once, so each click builds a new one.
                new UpdateAsyncTask().execute();

            }
        });
        // The fetch runs on every onCreate, including recreation after a configuration change.
        new GetAllAsyncTask().execute();


    }
    /**
     * Replaces alCustom with a fresh list only after the text parses as a JSON array; if parsing
     * fails, the previous alCustom is returned. Each element needs "status" and "student" objects,
     * and getJSONObject throws when one is absent, so parsing stops and the rows built so far are
     * returned. For example, with three elements where the second lacks "student", the result
     * holds one row.
     */
    private ArrayList<UpdateAtt> getMatchList(String detail)
    {
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray= new JSONArray(detail);
            alCustom = new ArrayList<UpdateAtt>();
            for (int i=0;i<jsonArray.length();i++)
            {
                // optJSONObject gives null for a non-object element; the next call then throws
                // NullPointerException, which the JSONException catch does not handle. The catch
                // in GetAllAsyncTask.onPostExecute handles it, and no adapter is set.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                UpdateAtt pojo=new UpdateAtt();
                pojo.setSerid(jsonObject.optString("id"));
                // The remark is set only when the key exists, so absent remarks keep UpdateAtt's
                // own default.
                if(jsonObject.has("remarks")) {
                    pojo.setRemark(jsonObject.optString("remarks"));
                }
                JSONObject jbstatus=jsonObject.getJSONObject("status");
                pojo.setStatusid(jbstatus.optString("id"));
                pojo.setStatusname(jbstatus.optString("name"));
                JSONObject jbstudent=jsonObject.getJSONObject("student");
                pojo.setSid(jbstudent.optString("sid"));
                pojo.setInitial(jbstudent.optString("initials"));
                pojo.setEnrollno(jbstudent.optString("enrollmentNo"));
                pojo.setSName(jbstudent.optString("name"));
                pojo.setPid(jbstudent.optString("pid"));
                alCustom.add(pojo);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(UpdateAttendance.this, AttendanceSection.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    private class UpdateAsyncTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;
        private JSONObject jsObject;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            try{
                jsonremark=new JSONArray();
                // Builds one object per index of remarktxt, taking the same index from all three
                // lists. selectedspinner and rowid must hold at least as many entries, or get(i)
                // throws. With two rows the data field carries two objects, each with "remarks",
                // "status_id" and "id".
                for(int i=0;i<MyRecyclerViewAdapter.remarktxt.size();i++) {
                    JSONObject jb=new JSONObject();
                    jb.put("remarks",MyRecyclerViewAdapter.remarktxt.get(i));
                    jb.put("status_id",MyRecyclerViewAdapter.selectedspinner.get(i));
                    jb.put("id",MyRecyclerViewAdapter.rowid.get(i));
                    jsonremark.put(jb);
                }
            }catch (JSONException e)
            {

            }
            Log.v("hgkhjg",""+jsonremark.toString());

            urlParameter.add(new BasicNameValuePair("un", SPUser.getValue(UpdateAttendance.this, "un")));
            urlParameter.add(new BasicNameValuePair("pwd", SPUser.getValue(UpdateAttendance.this, "p")));
            urlParameter.add(new BasicNameValuePair("type","update"));
            urlParameter.add(new BasicNameValuePair("data",jsonremark.toString()));
            // Created on the UI thread and dismissed in onPostExecute, so it stays up for the
            // whole request.
            progressDialog = new ProgressDialog(UpdateAttendance.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {


            String urls=  "http://"+SPUrl.getValue(UpdateAttendance.this, "burl")+"/gw/mob/empUpdateStuAttn?";

            // Runs off the UI thread; a null result is reported as "Network error" in
            // onPostExecute.
            response=CustomHttpClient.executeHttpPost(urls, urlParameter);
            return null;
        } // end of doInBackground

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try{
                if (response!=null){
                    JSONObject jsonObject = new JSONObject(response);
                    Log.v("jhgjhgj",response);
                    // optInt gives 0 when "status" is missing or not numeric, so only an explicit
                    // 1 counts as success. Anything else shows "err", which is an empty string if
                    // absent.
                    if (jsonObject.optInt("status")==1) {


                        Toast.makeText(UpdateAttendance.this, "ok", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(UpdateAttendance.this, AttendanceSection.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        UpdateAttendance.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    }
                    else
                    {
                        Toast.makeText(UpdateAttendance.this,jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }


                }
                else {
                    Toast.makeText(UpdateAttendance.this,"Network error",Toast.LENGTH_SHORT).show();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        } // end of onPostExecute
    } // end of async task



    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;
        private JSONObject jsObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter",""+urlParameter);




            progressDialog = new ProgressDialog(UpdateAttendance.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The "un" and "p" values are Uri-encoded. att_id and the "ei" value are appended
            // unencoded, and ut is fixed to teacher.
            String sturl =  "http://"+SPUrl.getValue(UpdateAttendance.this, "burl")+ "/gw/mob/empViewStuAttn?un=" + Uri.encode(SPUser.getValue(UpdateAttendance.this, "un")) +"&pwd="+Uri.encode(SPUser.getValue(UpdateAttendance.this, "p"))+"&ut=teacher"+"&attId="+att_id+"&eid="+SPUser.getValue(UpdateAttendance.this,"ei");
            response = CustomHttpClient.executeHttpGet(sturl);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                if (response!=null){
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status")==1) {
                        // The attendance array is turned back into text and reparsed by
                        // getMatchList. A new adapter replaces any earlier one.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObject1.getJSONArray("attendance");
                        adapter=new MyRecyclerViewAdapter(UpdateAttendance.this,getMatchList(""+jsonArray));
                        mRecyclerView.setAdapter(adapter);

                    }
                    else
                    {
                        Toast.makeText(UpdateAttendance.this,jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }


                }
                else {
                    Toast.makeText(UpdateAttendance.this,"Network error",Toast.LENGTH_SHORT).show();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        } // end of onPostExecute
    }

}
