/*
 * Shows one student leave request received through Intent extras and lets the teacher approve or
 * reject it with a remark. onCreate fills the text views from the extras and keeps "lid" as the
 * request id. The approve and reject buttons start ApproveAsyncTask or RejectAsyncTask. Both send
 * the same GET to empAppRejStuLeave and differ only in lvStId, 2 or 3. On status 1 either task
 * returns to StudentLeave with the task cleared, the same way the back arrow and the back button
 * leave.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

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

import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class LeaveDetails extends AppCompatActivity {

    TextView tvUsername,tvFdate,tvTdate,tvReason,tvDescs;

    EditText etRemark;

    ImageView imgBack;

    Button btnRej,btnApp;

    /**
     * These values are read once in onCreate. lid is later sent as lvId, and it is the empty
     * string if the extra was absent.
     */
    String reasons,ftodate,fromdate,lid,descs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_details);

        tvUsername = (TextView)findViewById(R.id.tv_username);
        tvFdate = (TextView)findViewById(R.id.tv_from);
        tvTdate = (TextView)findViewById(R.id.tv_to);
        etRemark = (EditText)findViewById(R.id.et_remark);
        tvReason = (TextView)findViewById(R.id.tv_reason);

        imgBack = (ImageView)findViewById(R.id.img_back);

        tvDescs = (TextView)findViewById(R.id.tv_descs);

        btnApp = (Button)findViewById(R.id.btn_app);
        btnRej = (Button)findViewById(R.id.btn_rej);

        // Requires the launching Intent to carry extras. Each key that is missing falls back to
        // "".
        fromdate = this.getIntent().getExtras().getString("fromdate","");
        ftodate = this.getIntent().getExtras().getString("todate","");

        reasons = this.getIntent().getExtras().getString("lereson","");
        descs = this.getIntent().getExtras().getString("descs","");

        lid =this.getIntent().getExtras().getString("lid","");


        tvFdate.setText(fromdate);
        tvTdate.setText(ftodate);
        tvReason.setText(reasons);
        tvDescs.setText(descs);


        // The name shown comes from the value stored under "aa" through SPUser.
        tvUsername.setText(SPUser.getValue(LeaveDetails.this,"aa"));

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NEW_TASK together with CLEAR_TASK starts StudentLeave in a fresh task, so this
                // screen is not left on the back stack.
                Intent intent = new Intent(LeaveDetails.this,StudentLeave.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                LeaveDetails.this.overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_right);
            }
        });

        btnApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                new ApproveAsyncTask().execute();
            }


        });

        btnRej.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new RejectAsyncTask().execute();
            }
        });

    }
    /**
     * super is not called, so the default finish is replaced by the same navigation the back arrow
     * uses.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(LeaveDetails.this,StudentLeave.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        LeaveDetails.this.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
    }



    /**
     * Sends the decision with lvStId=2. Apart from that value it is identical to RejectAsyncTask,
     * so any change to the request has to be made in both.
     */
    class ApproveAsyncTask extends AsyncTask<Void, Void, Void> {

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

            // lid is appended unencoded. The remark is Uri.encode'd so spaces and & in the typed
            // text stay inside the rem parameter.
            String  urls = "http://"+ SPUrl.getValue(LeaveDetails.this,"burl")+"/gw/mob/empAppRejStuLeave?un="+ Uri.encode(SPUser.getValue(LeaveDetails.this,"un"))+"&pwd="+ Uri.encode(SPUser.getValue(LeaveDetails.this,"p"))+"&eid="+ SPUser.getValue(LeaveDetails.this,"ei")+"&uid="+ SPUser.getValue(LeaveDetails.this,"user_id")+"&lvId="+lid+"&rem="+ Uri.encode(etRemark.getText().toString())+"&lvStId=2";
            response = CustomHttpClient.executeHttpGet(urls);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing so it closes even when the body is not valid
            // JSON.
            progressDialog.dismiss();
            try {
                if (response != null) {

                    JSONObject jsonObject = new JSONObject(response);
                    // On success the task goes back to StudentLeave with a cleared task. Here the
                    // slide animations are passed in the reverse order of the back arrow's.
                    if (jsonObject.optInt("status") == 1) {


                        Toast.makeText(LeaveDetails.this, "Success", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(LeaveDetails.this, StudentLeave.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        LeaveDetails.this.overridePendingTransition(R.anim.slide_out_right,
                                R.anim.slide_in_right);


                    }
                        else {
                        // Shows the server's "err" text, or an empty toast when the key is absent.
                        Toast.makeText(LeaveDetails.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LeaveDetails.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A malformed body is only logged. The dialog is already gone and the screen stays
                // open, so the teacher can retry.
                e.printStackTrace();
            }
        }
    }


    /**
     * Same request and handling as ApproveAsyncTask, but it sends lvStId=3.
     */
    class RejectAsyncTask extends AsyncTask<Void, Void, Void> {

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

            // This URL matches the one in ApproveAsyncTask except for the final lvStId=3.
            String  urls = "http://"+ SPUrl.getValue(LeaveDetails.this,"burl")+"/gw/mob/empAppRejStuLeave?un="+ Uri.encode(SPUser.getValue(LeaveDetails.this,"un"))+"&pwd="+ Uri.encode(SPUser.getValue(LeaveDetails.this,"p"))+"&eid="+ SPUser.getValue(LeaveDetails.this,"ei")+"&uid="+ SPUser.getValue(LeaveDetails.this,"user_id")+"&lvId="+lid+"&rem="+ Uri.encode(etRemark.getText().toString())+"&lvStId=3";
            response = CustomHttpClient.executeHttpGet(urls);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                // A null response means the GET returned nothing and is shown as "Network error".
                if (response != null) {

                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {


                        Toast.makeText(LeaveDetails.this, "Success", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(LeaveDetails.this, StudentLeave.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        LeaveDetails.this.overridePendingTransition(R.anim.slide_out_right,
                                R.anim.slide_in_right);

                    }else {
                        Toast.makeText(LeaveDetails.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LeaveDetails.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
