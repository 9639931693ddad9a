/*
 * Shows the student's leave applications and links to the form for a new one. onCreate wires the
 * back and compose buttons and starts GetAllAsyncTask. The task shows a progress dialog and
 * requests stuLeaves with the saved username, password and student id. It then parses the reply on
 * the main thread and fills listLeave through getMatchList and CustomLeaveAdaptor. The fetch runs
 * only from onCreate, so returning from ApplyLeave shows the list loaded earlier unless the
 * activity is recreated.
 */
package com.db.nascorp.dpssv.Student;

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

import com.db.nascorp.dpssv.AdaptorClasses.CustomLeaveAdaptor;
import com.db.nascorp.dpssv.AdaptorClasses.Custom_Leave;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveActivity extends AppCompatActivity {
    ListView listLeave;
    ImageView img_back,imgCompose;
    Custom_Leave custom_leave;
    /**
     * Replaced by each getMatchList call; the adapter receives the list it returns.
     */
    private ArrayList<Custom_Leave> alCustom = new ArrayList<Custom_Leave>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave);
        imgCompose=(ImageView)findViewById(R.id.img_compose);
        listLeave=(ListView)findViewById(R.id.list_lieave);
        img_back=(ImageView)findViewById(R.id.img_back);
        alCustom = new ArrayList<Custom_Leave>();

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LeaveActivity.this,StudentHome.class);
                // Clearing the task makes StudentHome the only activity left, the same as
                // onBackPressed does.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

            }
        });
        imgCompose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without clearing flags, so this screen stays on the back stack beneath
                // the form.
                Intent intent=new Intent(LeaveActivity.this,ApplyLeave.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });

        new GetAllAsyncTask().execute();
    }
    /**
     * Maps each element of the leaves array text to a Custom_Leave holding fromDate, toDate,
     * reason, st and by; absent keys give empty strings. If the text fails to parse, alCustom is
     * returned unchanged.
     */
    private ArrayList<Custom_Leave> getMatchList(String s) {

        try {

            System.out.print("username="+s);

            JSONArray jOb = new JSONArray(s);
            alCustom = new ArrayList<Custom_Leave>();
            for (int i = 0; i < jOb.length(); i++) {
                JSONObject jOb1 = jOb.optJSONObject(i);
                Custom_Leave custom_leave= new Custom_Leave();
                custom_leave.setFdate(jOb1.optString("fromDate"));
                custom_leave.setTdate(jOb1.optString("toDate"));
                custom_leave.setLeavreason(jOb1.optString("reason"));
                custom_leave.setLeavStatus(jOb1.optString("st"));
                custom_leave.setLeavby(jOb1.optString("by"));
                alCustom.add(custom_leave);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return alCustom;
    }
    @Override
    public void onBackPressed() {
        // Back always goes to StudentHome and clears the task instead of finishing this screen.
        Intent intent = new Intent(this, StudentHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }
    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response;
        private ArrayList<NameValuePair> urlParameter;

        private JSONObject jsObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(LeaveActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {


            // Blocking GET run on the worker thread. Only the username and password are
            // URL-encoded, and the student id is appended as stored. onPostExecute treats a null
            // result as a network error.
            response = CustomHttpClient
                    .executeHttpGet("http://"+ SPUrl.getValue(LeaveActivity.this, "burl")+"/gw/mob/stuLeaves?un="+ Uri.encode(SPUser
                            .getValue(LeaveActivity.this, "un"))+"&pwd="+Uri.encode(SPUser
                            .getValue(LeaveActivity.this, "p"))+"&sid="+SPUser
                            .getValue(LeaveActivity.this, "si"));

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed first so the dialog closes whatever happens while parsing.
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObj = new JSONObject(response);

                    // optInt gives 0 when status is missing, so such replies show the "err" text.
                    if (jsonObj.optInt("status") == 1) {

                        // Leaves are nested as data.leaves. A reply missing either level throws,
                        // the catch below absorbs it, and no message is shown.
                        JSONArray jsonArray =jsonObj.getJSONObject("data").getJSONArray("leaves");



                        CustomLeaveAdaptor earningAdaptor = new CustomLeaveAdaptor(LeaveActivity.this,getMatchList(""+jsonArray));
                        listLeave.setAdapter(earningAdaptor);
                    }
                    else
                    {
                        Toast.makeText(LeaveActivity.this, jsonObj.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(LeaveActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
