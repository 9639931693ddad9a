/*
 * Shows one student leave request passed in through intent extras and lets the teacher approve or
 * reject it with a remark. Each button starts its own AsyncTask. Both tasks send a GET request to
 * the same endpoint with the leave id, the URL-encoded remark and a status id: 2 to approve, 3 to
 * reject. On status 1 the activity shows "Success" and reopens StudentLeave as a new task;
 * otherwise it shows the server's "err" text, or "Network error" when there is no response. The
 * back arrow and the system back button also reopen StudentLeave the same way.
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class LeaveDetails extends AppCompatActivity {
    TextView tvUsername,tvFdate,tvTdate,tvReason,tvDescs;
    /**
     * Values copied from the launching intent. lid is sent as lvId to identify the leave being
     * decided.
     */
    String fromdate,ftodate,reasons,descs,lid;
    ImageView imgBack;
    EditText etRemark;
    Button btnApp,btnRej;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_details);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvFdate = (TextView) findViewById(R.id.tv_from);
        tvTdate = (TextView) findViewById(R.id.tv_to);
        etRemark = (EditText) findViewById(R.id.et_remark);
        tvReason = (TextView) findViewById(R.id.tv_reason);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvDescs = (TextView) findViewById(R.id.tv_descs);
        btnApp = (Button) findViewById(R.id.btn_app);
        btnRej = (Button) findViewById(R.id.btn_rej);
        // A missing key gives an empty string, so the text views show blank rather than null.
        fromdate = getIntent().getExtras().getString("fromdate", "");
        ftodate = getIntent().getExtras().getString("todate","");
        reasons = getIntent().getExtras().getString("lereson","");
        descs = getIntent().getExtras().getString("descs","");
        lid = getIntent().getExtras().getString("lid","");
        tvFdate.setText(fromdate);
        tvTdate.setText(ftodate);
        tvReason.setText(reasons);
        tvDescs.setText(descs);
        // The name shown is the value stored under "aa", not a value from the intent.
        tvUsername.setText(SPUser.getValue(LeaveDetails.this, "aa"));

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK together with CLEAR_TASK makes the new StudentLeave the root of a fresh
                // task and removes this activity, so back from the list cannot return here.
                Intent intent=new Intent(LeaveDetails.this,StudentLeave.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });

        btnApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approve and reject differ only in the lvStId sent; this button sends 2.
                new ApproveAsyncTask().execute();
            }
        });

        btnRej.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RejectAsyncTask().execute();
            }
        });


    }
    @Override
    public void  onBackPressed() {
        Intent intent=new Intent(LeaveDetails.this,StudentLeave.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }
    /**
     * Sends the reject decision (lvStId=3) with the typed remark, then returns to StudentLeave on
     * success.
     */
    class RejectAsyncTask extends AsyncTask<Void, Void, Void>
    {
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;
        private JSONObject jsObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(LeaveDetails.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String password = SPUser.getValue(LeaveDetails.this, "p");
            // The remark is free text, so it is URL-encoded as UTF-8. A space becomes "+" and "&"
            // becomes "%26", so the remark cannot split the query into extra parameters.
            String remark = etRemark.getText().toString();
            try {
                remark = URLEncoder.encode(remark, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            StringBuilder url = new StringBuilder();
            url.append("http://");
            url.append(SPUrl.getValue(LeaveDetails.this, "burl"));
            url.append("/gw/mob/empAppRejStuLeave?un=");
            url.append(Uri.encode(SPUser.getValue(LeaveDetails.this, "un")));
            url.append("&pwd=");
            url.append(Uri.encode(password));
            url.append("&eid=");
            // The "ei" and "user_id" values are appended as stored, without encoding.
            url.append(SPUser.getValue(LeaveDetails.this, "ei"));
            url.append("&uid=");
            url.append(SPUser.getValue(LeaveDetails.this, "user_id"));
            url.append("&lvId=");
            url.append(lid);
            url.append("&rem=");
            url.append(remark);
            // Status id 3 marks the leave as rejected.
            url.append("&lvStId=3");

            response = CustomHttpClient.executeHttpGet(url.toString());
            // keep the password out of the log
            Log.v("urls",""+url.toString().replace("&pwd=" + password, "&pwd=****"));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            // The dialog closes before parsing, so it goes away on every path.
            progressDialog.dismiss();
            try{
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 for a missing "status", so only an explicit 1 counts as
                    // success.
                    if (jsonObject.optInt("status") == 1)
                    {
                        Toast.makeText(LeaveDetails.this,"Success",Toast.LENGTH_SHORT).show();
                        // After success the list is reopened in a fresh task, which clears this
                        // screen from the back stack.
                        Intent intent = new Intent(LeaveDetails.this , StudentLeave.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_right);
                    }
                    else
                    {
                        Toast.makeText(LeaveDetails.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }

                }
                else
                {
                    Toast.makeText(LeaveDetails.this, "Network error", Toast.LENGTH_SHORT).show();
                }

            }
            catch (Exception e)
            {
                // A malformed reply only prints the stack trace. The user stays on this screen and
                // can try again.
                e.printStackTrace();
            }

        }

    }

    /**
     * Sends the approve decision (lvStId=2). Apart from that value it builds the same request as
     * RejectAsyncTask, so a change to the request's shape must be made in both tasks.
     */
    class ApproveAsyncTask extends AsyncTask<Void, Void, Void>
    {
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;
        private JSONObject jsObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(LeaveDetails.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String password = SPUser.getValue(LeaveDetails.this, "p");
            String remark = etRemark.getText().toString();
            try {
                remark = URLEncoder.encode(remark, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            StringBuilder url = new StringBuilder();
            url.append("http://");
            url.append(SPUrl.getValue(LeaveDetails.this, "burl"));
            url.append("/gw/mob/empAppRejStuLeave?un=");
            url.append(Uri.encode(SPUser.getValue(LeaveDetails.this, "un")));
            url.append("&pwd=");
            url.append(Uri.encode(password));
            url.append("&eid=");
            url.append(SPUser.getValue(LeaveDetails.this, "ei"));
            url.append("&uid=");
            url.append(SPUser.getValue(LeaveDetails.this, "user_id"));
            url.append("&lvId=");
            url.append(lid);
            url.append("&rem=");
            url.append(remark);
            // Status id 2 marks the leave as approved.
            url.append("&lvStId=2");

            response = CustomHttpClient.executeHttpGet(url.toString());
            // keep the password out of the log
            Log.v("urls",""+url.toString().replace("&pwd=" + password, "&pwd=****"));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            progressDialog.dismiss();
            try{
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1)
                    {
                         Toast.makeText(LeaveDetails.this,"Success",Toast.LENGTH_SHORT).show();
                        // A successful approval returns to StudentLeave the same way as a
                        // rejection, with the task cleared.
                        Intent intent = new Intent(LeaveDetails.this , StudentLeave.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_right);
                    }
                    else
                    {
                        Toast.makeText(LeaveDetails.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }

                }
                else
                {
                    // A null response means executeHttpGet returned nothing, and it is reported as
                    // a network error.
                    Toast.makeText(LeaveDetails.this, "Network error", Toast.LENGTH_SHORT).show();
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

    }

}
