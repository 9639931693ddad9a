/*
 * Loads the messages of one conversation, chosen by a "message_id" extra, and lists them with
 * OutboxDAdaptor. onCreate reads the id and starts GetAllAsyncTask. The task calls empReadInboxMsg
 * in the background and, on the UI thread, turns the "data" array into Outbox_pojo objects through
 * getMatchList. The back image only finishes this activity.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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

public class OutboxDetail extends AppCompatActivity {

    Outbox_pojo outbox_pojo;
    ListView listLeave;
    private ArrayList<Outbox_pojo> alCustom = new ArrayList<>();
    /**
     * Set in onCreate before the task starts and then read from the background thread while the
     * request URL is built.
     */
    private String message_id = "";
    private ImageView imgBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outbox_detail);
        listLeave=(ListView)findViewById(R.id.list_lieave);
        alCustom = new ArrayList<>();
        imgBack=(ImageView)findViewById(R.id.img_back);
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws; a missing key yields "".
        message_id = (getIntent().getExtras()).getString("message_id", "");
        new GetAllAsyncTask().execute();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Parses JSON array text into a new alCustom; absent keys become "" through optString, and a
     * parse error returns the list built so far.
     */
    private ArrayList<Outbox_pojo> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jarray = new JSONArray(detail);
            alCustom = new ArrayList<>();
            for (int i = 0; i < jarray.length(); i++) {

                JSONObject jobj = jarray.optJSONObject(i);
                Outbox_pojo pojo = new Outbox_pojo();
                pojo.setSubject(jobj.optString("new_subject"));
                pojo.setSon(jobj.optString("sent_on"));
                pojo.setFrom(jobj.optString("from"));
                pojo.setMsg(jobj.optString("msg"));
                alCustom.add(pojo);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response;
        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(OutboxDetail.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Uses the same credential parameters as the student list request, plus the
            // conversation id, which is appended without encoding.
            String loginUrl = "http://" + SPUrl.getValue(OutboxDetail.this, "burl") + "/gw/mob/empReadInboxMsg?un=" + Uri.encode(SPUser.getValue(OutboxDetail.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(OutboxDetail.this, "p")) + "&eid=" + SPUser.getValue(OutboxDetail.this, "ei") + "&id=" + message_id;
            response = CustomHttpClient.executeHttpGet(loginUrl);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismissed first, so the dialog closes whether the response is valid, an error or
            // missing.
            progressDialog.dismiss();

            try {
                if (response != null) {

                    JSONObject jobj = new JSONObject(response);
                    if (jobj.optInt("status") == 1) {

                        // Unlike the student endpoint, "data" here is the message array itself; it
                        // is turned back into text and parsed again in getMatchList.
                        JSONArray valueArray = jobj.getJSONArray("data");
                        listLeave.setAdapter(new OutboxDAdaptor(OutboxDetail.this, getMatchList("" + valueArray)));
                    } else {
                        Toast.makeText(OutboxDetail.this, jobj.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OutboxDetail.this, "Network error", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
