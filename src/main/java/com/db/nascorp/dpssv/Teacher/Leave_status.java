/*
 * Shows one leave request passed in through intent extras and lets the user approve or reject it
 * with a typed remark. Each button starts its own AsyncTask, which builds a GET URL from the
 * stored base URL, the stored credentials, the remark and the leave id. It sends that URL on a
 * background thread, then reads the JSON reply on the UI thread and either confirms success and
 * returns to SelfLeaveActivity or toasts the server's error. The back arrow and the system back
 * key both go to SelfLeaveActivity in a fresh task.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class Leave_status extends AppCompatActivity {
    /**
     * Filled once in onCreate from the intent extras; lid is appended to the request URL by both
     * tasks, so it must be set before either button can fire, which onCreate guarantees.
     */
    String fromdate,ftodate,reasons,descs,lid,data;
    TextView tvUsername,tvFdate,tvTdate,tvReason,tvDescs;
    EditText etRemark;
    ImageView imgBack;
    Button btnApp,btnRej;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_status);

        tvUsername=findViewById(R.id.tv_username);
        tvFdate=findViewById(R.id.tv_from);
        tvTdate=findViewById(R.id.tv_to);
        etRemark=findViewById(R.id.et_remark);
        tvReason=findViewById(R.id.tv_reason);
        imgBack=findViewById(R.id.img_back);
        tvDescs=findViewById(R.id.tv_descs);
        btnRej=findViewById(R.id.btn_Reject);
        btnApp=findViewById(R.id.btn_app);




        // The activity must be started with an extras bundle; each key missing from it falls back
        // to an empty string, so a missing "lid" sends an empty lid parameter.
        fromdate=getIntent().getExtras().getString("fromdate","");
        ftodate=getIntent().getExtras().getString("todate","");
        reasons=getIntent().getExtras().getString("lereson","");
        descs=getIntent().getExtras().getString("descs","");
        lid=getIntent().getExtras().getString("lid","");
        data=getIntent().getExtras().getString("data","");
        tvFdate.setText(fromdate);
        tvTdate.setText(ftodate);
        tvReason.setText(reasons);
        tvDescs.setText(descs);
        // The name shown comes from the stored SPUser value under "aa", not from the intent.
        tvUsername.setText(SPUser.getValue(Leave_status.this,"aa"));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK together with CLEAR_TASK clears the whole current task before
                // SelfLeaveActivity starts, so this screen is not left behind on the back stack.
                Intent intent=new Intent(Leave_status.this,SelfLeaveActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });

btnApp.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // An AsyncTask instance can run only once, so each tap creates a new one.
        new ApproveAsyncTask().execute();
    }
});
        btnRej.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RejectsAsyncTask().execute();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never simply finishes this activity; it always rebuilds the
        // task around SelfLeaveActivity, the same way the back arrow does.
        Intent intent=new Intent(Leave_status.this,SelfLeaveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }
    /**
     * Differs from ApproveAsyncTask only in the stId value it sends; onPreExecute and
     * onPostExecute run on the UI thread and doInBackground runs off it.
     */
    class RejectsAsyncTask extends AsyncTask<Void,Void,Void>
    {
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;
        private JSONObject jsObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter=new ArrayList<>();
            Log.v("urlParameter",""+urlParameter);
            // The dialog is shown before the request starts and is dismissed in onPostExecute
            // whatever the outcome.
            progressDialog=new ProgressDialog(Leave_status.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
                // stId=3 rejects the leave
                String urls = "http://" + SPUrl.getValue(Leave_status.this, "burl") + "/gw/mob/empAppRejLeave?un=" + Uri.encode(SPUser.getValue(Leave_status.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(Leave_status.this, "p")) + "&eid=" + SPUser.getValue(Leave_status.this, "ei") + "&uid=" + SPUser.getValue(Leave_status.this, "user_id") + "&rem=" + Uri.encode(etRemark.getText().toString()) + "&stId=3&lid=" + lid;
                // A null response is later reported as a network error; Uri.encode escapes the
                // typed remark, so "ok & fine" goes out as ok%20%26%20fine and cannot break the
                // query, while eid, uid and lid are appended as they are.
                response = CustomHttpClient.executeHttpGet(urls);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed before parsing, so the dialog closes even when the reply cannot be parsed.
            progressDialog.dismiss();
            try
            {
                if (response!=null)
                {
                    JSONObject jsonObject=new JSONObject(response);
                    // optInt yields 0 when "status" is absent or not numeric, so such a reply
                    // takes the error branch, and optString("err") then gives an empty toast if
                    // "err" is absent too.
                    if (jsonObject.optInt("status")==1)
                    {
                        Toast.makeText(Leave_status.this,"Success",Toast.LENGTH_SHORT).show();
                        // Unlike the back paths, no clear flags are set here, so this activity
                        // stays on the back stack under SelfLeaveActivity.
                        Intent i=new Intent(Leave_status.this,SelfLeaveActivity.class);
                        startActivity(i);

                    }
                    else
                    {
                        Toast.makeText(Leave_status.this,jsonObject.optString("err"),Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(Leave_status.this,"Network error",Toast.LENGTH_SHORT).show();
                }

            }
            catch (Exception e)
            {
                // A reply that is not valid JSON ends up here and is only printed; the user sees
                // no message.
                e.printStackTrace();
            }
        }
    }
    /**
     * Same flow as RejectsAsyncTask, but sends stId=2.
     */
    class ApproveAsyncTask extends AsyncTask<Void,Void,Void>
    {
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;
        private JSONObject jsObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter=new ArrayList<>();
            Log.v("urlParameter",""+urlParameter);
            progressDialog=new ProgressDialog(Leave_status.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // stId=2 approves the leave
            String urls = "http://" + SPUrl.getValue(Leave_status.this, "burl") + "/gw/mob/empAppRejLeave?un=" + Uri.encode(SPUser.getValue(Leave_status.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(Leave_status.this, "p")) + "&eid=" + SPUser.getValue(Leave_status.this, "ei") + "&uid=" + SPUser.getValue(Leave_status.this, "user_id") + "&rem=" + Uri.encode(etRemark.getText().toString()) + "&stId=2&lid=" + lid;
            // Reads the remark field at send time, so any edit made before the tap is included.
            response = CustomHttpClient.executeHttpGet(urls);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            try
            {
                if (response!=null)
                {
                    JSONObject jsonObject=new JSONObject(response);
                    // Success is only a status of exactly 1; any other value shows the server's
                    // "err" text.
                    if (jsonObject.optInt("status")==1)
                    {
                        Toast.makeText(Leave_status.this,"Success",Toast.LENGTH_SHORT).show();
                        Intent i=new Intent(Leave_status.this,SelfLeaveActivity.class);
                        startActivity(i);

                    }
                    else
                    {
                        Toast.makeText(Leave_status.this,jsonObject.optString("err"),Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(Leave_status.this,"Network error",Toast.LENGTH_SHORT).show();
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
