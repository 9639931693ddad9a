/*
 * Shows one inbox message thread and lets the student post a reply to it. onCreate reads the
 * message id from the launching intent and starts GetAllAsyncTask, which fetches the thread with
 * the stored credentials and fills the list through getMatchList and SingleInboxAdaptor. The send
 * button runs SendsAsyncTask, which posts the typed text under the same message id. On success it
 * reruns GetAllAsyncTask so the reply appears, then clears the input. Both tasks build HTTP GET
 * URLs from the base address in SPUrl and user values in SPUser, and back navigation restarts
 * CommunicationActivity in a fresh task.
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
import android.widget.Button;
import android.widget.EditText;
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

public class ReadInbox extends AppCompatActivity {
    ListView listInbox;
    ImageView imgBack;
    SingleInbox singleInbox;
    EditText etmsg;
    /**
     * Id of the thread being shown; both tasks append it as the id parameter, so it must be set
     * before either runs.
     */
    private String message_id= "";
    /**
     * Rows from the last getMatchList call; each successful parse replaces it with a new list.
     */
    private ArrayList<SingleInbox> alCustom = new ArrayList<>();
    Button btn_send;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_inbox);
        listInbox = (ListView) findViewById(R.id.list_inbox);
        imgBack = (ImageView) findViewById(R.id.img_back);
        etmsg= (EditText) findViewById(R.id.et_msg);
        btn_send= (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty input sends nothing; any non-empty text, even only spaces, starts a
                // send.
                if(etmsg.getText().toString().length()==0){
                }
                else {
                    new SendsAsyncTask().execute();
                }
            }
        });
        alCustom=new ArrayList<>();
        // A missing extra yields "", which is then sent as an empty id parameter.
        message_id = getIntent().getExtras().getString("message_id","");
        // The fetch starts only after message_id is read, since doInBackground appends it to the
        // URL.
        new GetAllAsyncTask().execute();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(ReadInbox.this, CommunicationActivity.class);
                // NEW_TASK with CLEAR_TASK drops this activity and everything else in the task, so
                // CommunicationActivity becomes the only screen.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(myIntent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });
    }

    /**
     * Loads the thread in three steps. onPreExecute shows a blocking progress dialog,
     * doInBackground performs the GET off the main thread and keeps the raw body, and
     * onPostExecute dismisses the dialog and binds or reports the result on the main thread.
     */
    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response;
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(ReadInbox.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Only username and password are percent-encoded; the trailing replaceAll turns any
            // literal spaces left in the other pieces, such as the base address, sid or id, into
            // %20.
            String urllst = ("http://" + SPUrl.getValue(ReadInbox.this, "burl") + "/gw/mob/readInboxMsg?un=" +
                    Uri.encode(SPUser.getValue(ReadInbox.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(ReadInbox.this, "p")) + "&sid=" +
                    SPUser.getValue(ReadInbox.this, "si")+ "&id=" + message_id)
                    .replaceAll(" ", "%20").replace(" ", "%20");
            // Only the body is stored here; parsing waits for onPostExecute so that views are
            // touched on the main thread.
            response = CustomHttpClient.executeHttpGet(urllst);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed first so the dialog closes whatever the outcome, including parse errors
            // caught below.
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    // Only status 1 counts as success; a missing status reads as 0 through optInt
                    // and falls through to the toast showing "err".
                    if (status == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The array is turned back into text and reparsed by getMatchList; a
                        // missing data key throws and is only logged, leaving the list as it was.
                        listInbox.setAdapter(new SingleInboxAdaptor(ReadInbox.this, getMatchList("" + jsonArray)));
                    } else {
                        Toast.makeText(ReadInbox.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ReadInbox.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses JSON array text into SingleInbox rows, mapping from, new_subject, msg and sent_on;
     * missing keys become empty strings. If the text itself fails to parse, alCustom is returned
     * as it stood, which may still hold rows from an earlier load.
     */
    private ArrayList<SingleInbox> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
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


    /**
     * Posts the reply and, unlike GetAllAsyncTask, shows no progress dialog while the request
     * runs.
     */
    private class SendsAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response;
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The typed message is encoded so characters like '&' or '#' stay inside the parameter
            String urllst = ("http://" + SPUrl.getValue(ReadInbox.this, "burl") +
                    "/gw/mob/stuReplyComm?un=" + Uri.encode(SPUser.getValue(ReadInbox.this, "un")) +
                    "&pwd=" + Uri.encode(SPUser.getValue(ReadInbox.this, "p")) +
                    "&message="+Uri.encode(etmsg.getText().toString())+ "&uid=" + SPUser.getValue(ReadInbox.this, "user_id") + "&id=" + message_id)
                    .replaceAll(" ", "%20").replace(" ", "%20");
            response = CustomHttpClient.executeHttpGet(urllst);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        // Reloading the thread shows the new reply; the input is cleared only on
                        // success, so text from a failed send stays in the field.
                        new GetAllAsyncTask().execute();
                        etmsg.setText("");

                    } else {
                        Toast.makeText(ReadInbox.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ReadInbox.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same navigation as the back arrow, so system back also lands on a fresh
     * CommunicationActivity rather than the previous screen.
     */
    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(ReadInbox.this, CommunicationActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(myIntent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }
}
