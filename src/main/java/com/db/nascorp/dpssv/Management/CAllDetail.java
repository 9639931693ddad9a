/*
 * Shows one inbox message thread. The message id comes from the launching intent's extras.
 * GetAllAsyncTask fetches the thread off the UI thread while a progress dialog is shown.
 * onPostExecute parses the response's "data" array through getMatchList into SingleInbox items for
 * a SingleInboxAdaptor on the ListView. The server address and user values come from SPUrl and
 * SPUser. The back image and the back key both return to CommunicationAll in a cleared task.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.SingleInbox;
import com.db.nascorp.dpssv.AdaptorClasses.SingleInboxAdaptor;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CAllDetail extends AppCompatActivity {
    ListView listInbox;
    SingleInbox singleInbox;
    ImageView imgBack;
    /**
     * This field is replaced by onCreate and by getMatchList; the adapter keeps whichever list
     * getMatchList returned.
     */
    private ArrayList<SingleInbox> alCustom= new ArrayList<>();
    private String message_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_detail);
        listInbox=(ListView)findViewById(R.id.list_inbox);
        imgBack=(ImageView)findViewById(R.id.img_back);
        alCustom=new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        // extras is used directly, so the launching intent must carry extras. If "message_id" is
        // absent, the id defaults to an empty string and the request is still sent with it.
        message_id = extras.getString("message_id","");
        // The fetch starts before the listeners are attached; its result reaches the UI only in
        // onPostExecute, which runs on the UI thread.
        new GetAllAsyncTask().execute();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CAllDetail.this,CommunicationAll.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });

    }
    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;
        private String response;
        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            // The dialog is created on the UI thread here and always dismissed first in
            // onPostExecute, whatever the outcome.
            progressDialog = new ProgressDialog(CAllDetail.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Only the user name and password pass through Uri.encode. The employee id and
            // message_id are appended as they are, and ut is fixed to admin. onPostExecute treats
            // a null response as a network error.
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(CAllDetail.this, "burl") + "/gw/mob/empReadInboxMsg?un=" + Uri.encode(SPUser.getValue(CAllDetail.this, "un")) + "&pwd=" +Uri.encode(SPUser.getValue(CAllDetail.this, "p"))
                    + "&eid=" + SPUser.getValue(CAllDetail.this, "ei") + "&ut=admin&id=" + message_id);

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            progressDialog.dismiss();
            try {
                // There are three outcomes: status 1 fills the list; any other status shows the
                // server's "err" text, or an empty toast if it is missing; a null response shows
                // "Network error".
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when "status" is missing or not numeric, which leads to the
                    // error toast.
                    if (jsonObject.optInt("status") == 1) {
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        // The array is turned back into JSON text and parsed again by
                        // getMatchList.
                        listInbox.setAdapter(new SingleInboxAdaptor(CAllDetail.this, getMatchList(jsonArray+"")));


                    }      else {

                        Toast.makeText(CAllDetail.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }

                } else {

                    Toast.makeText(CAllDetail.this, "Network error", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {

                // A missing "data" array or a malformed response lands here: it is logged, no
                // toast is shown, and the list keeps its previous adapter.
                e.printStackTrace();
            }


        }
    }
    /**
     * Reads the from, new_subject, msg and sent_on fields of each element, using empty strings for
     * missing keys. If the text itself fails to parse, the previous alCustom is returned; onCreate
     * set it to an empty list.
     */
    private ArrayList<SingleInbox> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray json = new JSONArray(detail);
            alCustom = new ArrayList<SingleInbox>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObject = json.optJSONObject(i);
                SingleInbox pojo = new SingleInbox();
                pojo.setFrom(jsonObject.optString("from"));
                pojo.setSubject(jsonObject.optString("new_subject"));
                pojo.setMsg(jsonObject.optString("msg"));
                pojo.setTime(jsonObject.optString("sent_on"));
                alCustom.add(pojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }
    @Override
    public void onBackPressed() {
        // The back key, like the back image, starts CommunicationAll in a cleared task instead of
        // popping this activity.
        Intent intent=new Intent(CAllDetail.this,CommunicationAll.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }
}
