/*
 * Shows the management user's list of communications. onCreate starts GetAllAsyncTask, which
 * fetches the mail list over HTTP in the background and, back on the UI thread, parses the
 * "data.mails" array through getMatchList into alCustom and hands it to AllAdaptor. Tapping a row
 * opens CAllDetail with that row's message id, so the click handler and the adapter must read the
 * same alCustom list. Back, from the toolbar image or the system key, replaces the whole task with
 * ManagementHome.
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

public class CommunicationAll extends AppCompatActivity {
    ImageView imgBack;
    ListView listLeave;
    CAll_Pojo cAll_pojo;
    private ArrayList<CAll_Pojo> alCustom = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication_all);
        imgBack=(ImageView)findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i =new Intent(CommunicationAll.this,ManagementHome.class);
                // NEW_TASK together with CLEAR_TASK discards every activity in the current task,
                // so ManagementHome starts as the only one and back from it will not return here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        listLeave=(ListView)findViewById(R.id.list_lieave);
        alCustom=new ArrayList<>();
        new GetAllAsyncTask().execute();
        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent match =new Intent(CommunicationAll.this,CAllDetail.class);
                // The position indexes alCustom, which getMatchList replaces with the very list
                // given to the adapter, so row i and alCustom.get(i) are the same message.
                match.putExtra("message_id", ""+alCustom.get(i).getMsgId());
                startActivity(match);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

    /**
     * Does not call super, so instead of finishing normally the activity restarts ManagementHome
     * as the only activity, the same as the back image.
     */
    @Override
    public void onBackPressed() {

        Intent i =new Intent(this,ManagementHome.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Parses JSON array text into CAll_Pojo rows, storing the new list in alCustom as well as
     * returning it. Missing keys become empty strings through optString. If the text is not a JSON
     * array, the exception is printed and the previous alCustom is returned unchanged.
     */
    private ArrayList<CAll_Pojo> getMatchList(String detail) {
        try {
            System.out.print("username="+detail);
            JSONArray json = new JSONArray(detail);
            alCustom = new ArrayList<CAll_Pojo>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject jobj = json.optJSONObject(i);
                CAll_Pojo obj = new CAll_Pojo();
                obj.setMsgId(jobj.optString("id"));
                obj.setMto(jobj.optString("to"));
                obj.setStatus(jobj.optString("status"));
                obj.setIntial(jobj.optString("initials"));
                obj.setSubject(jobj.optString("subject"));
                obj.setRecivon(jobj.optString("receivedOn"));
                obj.setImg(jobj.optString("image"));
                obj.setFrom(jobj.optString("from"));
                alCustom.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private String response;
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(CommunicationAll.this);

            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {


            // The host comes from the stored "burl" value, and the stored user name and password
            // are URL-encoded so characters such as & or spaces cannot break the query.
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(CommunicationAll.this, "burl") + "/gw/mob/admCommAll?un="+Uri.encode(SPUser.getValue(CommunicationAll.this,"un"))+"&pwd="+ Uri.encode(SPUser.getValue(CommunicationAll.this,"p")));
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            try {

                if (response != null) {
                    JSONObject jobj = new JSONObject(response);
                    // optInt gives 0 when "status" is absent, so only an explicit 1 counts as
                    // success; anything else shows the "err" text, which is empty when that key is
                    // missing.
                    if (jobj.optInt("status") == 1) {
                        JSONObject job = jobj.getJSONObject("data");
                        JSONArray jarray = job.getJSONArray("mails");

                        // The mails array is turned back into text and reparsed by getMatchList,
                        // which also refreshes alCustom for the click handler.
                        listLeave.setAdapter(new AllAdaptor(CommunicationAll.this, getMatchList("" + jarray)));

                    } else {
                        Toast.makeText(CommunicationAll.this, jobj.optString("err"), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(CommunicationAll.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


}
