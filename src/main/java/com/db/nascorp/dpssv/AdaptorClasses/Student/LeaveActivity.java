/*
 * Fetches the signed-in student's leave records and lists them. onCreate wires two image buttons
 * and starts GetAllAsyncTask. That task builds a GET URL from the stored base URL and user values,
 * runs the request off the UI thread, then parses the reply on the UI thread. getMatchList turns
 * the leaves array into Custom_Leave objects, and a CustomLeaveAdaptor shows them in the ListView.
 * The back image and the system back key both restart StudentHome as a fresh task rather than
 * finishing this screen.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Student;

import android.net.Uri;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.CustomLeaveAdaptor;
import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.Custom_Leave;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveActivity extends AppCompatActivity {
    ImageView imgBack;
    ImageView imgCompose;
    ListView listLeave;
    /**
     * Replaced by onCreate and again by every getMatchList call, so it only ever holds the most
     * recent parse.
     */
    private ArrayList<Custom_Leave> alCustom = new ArrayList<Custom_Leave>();
    Custom_Leave custom_leave;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave);
        imgCompose = (ImageView)findViewById(R.id.img_compose);
        listLeave = (ListView)findViewById(R.id.list_lieave);
        imgBack = (ImageView)findViewById(R.id.img_back);
        alCustom = new ArrayList<>();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeaveActivity.this, StudentHome.class);
                // Clearing the task leaves StudentHome as the only activity, so backing out of it
                // does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        imgCompose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeaveActivity.this, ApplyLeave.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);


            }
        });

        // Starts a fresh fetch each time onCreate runs, so a recreated activity reloads the list.
        new GetAllAsyncTask().execute();
    }

    /**
     * Inner class so it can reach the activity's views and context: network work runs in
     * doInBackground, and all UI changes happen in onPostExecute.
     */
    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private  ProgressDialog progressDialog;
        private String response;
        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(LeaveActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // un and p go through Uri.encode so characters such as '&' or spaces cannot split the
            // query string.
            String urls = "http://"+SPUrl.getValue(LeaveActivity.this, "burl")+ "/gw/mob/stuLeaves?un="+Uri.encode(SPUser.getValue(LeaveActivity.this, "un"))+"&pwd="+Uri.encode(SPUser.getValue(LeaveActivity.this, "p"))+"&sid="+
            SPUser.getValue(LeaveActivity.this, "si");

            response = CustomHttpClient.executeHttpGet(urls);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before parsing so the dialog closes on success, server error, network
            // error or exception alike.
            progressDialog.dismiss();
            try {
                JSONArray jsonArray = null;
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when "status" is missing, so only an explicit 1 counts as
                    // success. Anything else toasts "err", which optString turns into "" if
                    // absent.
                    if(jsonObject.optInt("status")==1){
                        JSONObject responsevale = jsonObject.getJSONObject("data");
                        jsonArray = responsevale.getJSONArray("leaves");
                        // The array is turned back into text here because getMatchList takes a
                        // string and reparses it.
                        String str = ""+jsonArray;
                        CustomLeaveAdaptor customHomeAdaptor = new CustomLeaveAdaptor(LeaveActivity.this, getMatchList(str));
                        listLeave.setAdapter(customHomeAdaptor);
                    }
                    else {
                        Toast.makeText(LeaveActivity.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(LeaveActivity.this, "Network error", Toast.LENGTH_SHORT).show();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Parses a JSON array string into one Custom_Leave per element, reading fromDate, toDate,
     * reason, st and by with optString, so a missing key becomes "". If the string itself does not
     * parse, alCustom has not been replaced yet and its previous contents are returned.
     */
    private ArrayList<Custom_Leave> getMatchList(String username) {
        try {
            System.out.print("username=" + username);
            JSONArray obh = new JSONArray(username);
            JSONObject jsonobject = null;
            alCustom = new ArrayList<Custom_Leave>();
            for (int i = 0; i < obh.length(); i++) {
                jsonobject = obh.optJSONObject(i);
                Custom_Leave pojo = new Custom_Leave();
                pojo.setFdate(jsonobject.optString("fromDate"));
                pojo.setTdate(jsonobject.optString("toDate"));
                pojo.setLeavreason(jsonobject.optString("reason"));
                pojo.setLeavStatus(jsonobject.optString("st"));
                pojo.setLeavby(jsonobject.optString("by"));

                alCustom.add(pojo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(LeaveActivity.this, StudentHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
