/*
 * Shows one message thread to a teacher and lets them reply to it. onCreate reads message_id from
 * the launching intent and starts GetAllAsyncTask. That task requests the thread from the
 * empReadInboxMsg endpoint, and getMatchList turns the returned data array into SingleInbox rows
 * for the list. The send button starts SendsAsyncTask, which sends the typed text to empReplyComm
 * for the same message_id; on success it runs GetAllAsyncTask again to show the new reply and
 * clears the input. The back image and the back key both open TeacherCommunication as a fresh
 * task.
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

public class TReadInbox extends AppCompatActivity{

    ListView listInbox;
    SingleInbox singleInbox;
    private ArrayList<SingleInbox> alCustom = new ArrayList<SingleInbox>();
    ImageView imgBack;
    Button btn_send;
    EditText etmsg;
    /**
     * Both tasks send this as the id parameter, so it must be set before either runs; onCreate
     * assigns it before starting the first task.
     */
    private String message_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tread_inbox);

        listInbox = (ListView)findViewById(R.id.list_inbox);
        imgBack = (ImageView) findViewById(R.id.img_back);
        etmsg = (EditText)findViewById(R.id.et_msg);
        btn_send = (Button)findViewById(R.id.btn_send);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input sends nothing and shows nothing; whitespace-only text still counts
                // as non-empty and is sent.
                if (etmsg.getText().toString().length() == 0) {
                } else {

                    new SendsAsyncTask().execute();
                }
            }
        });

        alCustom = new ArrayList<SingleInbox>();

        Bundle extra = getIntent().getExtras();
        // When the key is absent the id is an empty string, and the request still goes out with an
        // empty id parameter.
        message_id = extra.getString("message_id", "");
        new GetAllAsyncTask().execute();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(TReadInbox.this, TeacherCommunication.class);
                // The flags clear the back stack, so TeacherCommunication becomes the only
                // activity and this screen cannot be returned to with back.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });
    }


    /**
     * Builds one SingleInbox per array element from its from, new_subject, msg and sent_on values,
     * with empty text for missing keys. alCustom is replaced before the loop, so a JSONException
     * partway through still returns the rows added before it.
     */
    private ArrayList<SingleInbox> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<SingleInbox>();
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

    @Override
    public void onBackPressed() {
        // Leaves the same way as the back image instead of finishing normally.
        Intent i = new Intent(TReadInbox.this, TeacherCommunication.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }

    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {
        private String response;
        private ProgressDialog progressDialog;
        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(TReadInbox.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Only the user name and password are URI-encoded; eid and the message id are appended
            // as they are stored.
            String urllist = "http://" + SPUrl.getValue(TReadInbox.this, "burl") + "/gw/mob/empReadInboxMsg?" +
                    "un=" + Uri.encode(SPUser.getValue(TReadInbox.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(TReadInbox.this, "p")) + "&eid=" + SPUser.getValue(TReadInbox.this, "ei") + "&id=" + message_id;
            response = CustomHttpClient.executeHttpGet(urllist);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so it closes even when the reply fails to
            // parse.
            progressDialog.dismiss();

            try {

                if (response != null) {

                    JSONObject jsonObject = new JSONObject(response);

                    // A missing status reads as 0 and takes the error branch; a missing err value
                    // shows an empty toast.
                    if (jsonObject.optInt("status") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // The array is turned back into text so getMatchList can parse it again
                        // into list rows.
                        listInbox.setAdapter(new SingleInboxAdaptor(TReadInbox.this, getMatchList("" + jsonArray)));

                    } else {
                        Toast.makeText(TReadInbox.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TReadInbox.this, "Network error", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private class SendsAsyncTask extends AsyncTask<Void, Void, Void> {

        private String response;
        private ProgressDialog progressDialog;
        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The reply text is taken from etmsg when the URL is built, so it must not be cleared
            // before this runs.
            String urllst = "http://"+ SPUrl.getValue(TReadInbox.this,"burl")+"/gw/mob/empReplyComm?" +
                    "un="+ Uri.encode(SPUser.getValue(TReadInbox.this,"un"))+"&pwd="+Uri.encode(SPUser.getValue(TReadInbox.this,"p"))+"" +
                    "&message="+Uri.encode(etmsg.getText().toString())+"" +
                    "&uid="+SPUser.getValue(TReadInbox.this,"user_id")+"" +
                    "&eid="+SPUser.getValue(TReadInbox.this,"ei")+"&id="+message_id;
            // Any literal spaces left in values that were appended without encoding, such as burl
            // or user_id, become %20 before the request.
            String url = urllst.replaceAll(" ", "%20");
            url = url.replace(" ", "%20");
            response = CustomHttpClient.executeHttpGet(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (response != null) {

                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.optInt("status") == 1) {
                        // Reloading the thread shows the sent reply; the input is cleared only on
                        // success, so a failed send keeps the text for another try.
                        new GetAllAsyncTask().execute();
                        etmsg.setText("");
                    } else {
                        Toast.makeText(TReadInbox.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(TReadInbox.this, "Network error", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
