/*
 * Lets a management user post an announcement with a title and description. The send button starts
 * SendAsyncTask, which builds a GET address from the stored base url, the stored login fields, the
 * two text boxes and the date taken when the screen was created, then calls the gateway. On status
 * 1 it returns to MgmtAnouncement. Success, the back arrow and the back key all restart
 * MgmtAnouncement in a cleared task, so this form never stays beneath it.
 */
package com.db.nascorp.dpssv.Management;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class AddAnnouncement extends AppCompatActivity {

    Button btnSend;
    EditText etTitle, etDesc;
    private ImageView imgBack;
    /**
     * Set once in onCreate as a two-digit day, two-digit month and four-digit year joined by
     * hyphens, so every send from this instance carries the day the screen was opened.
     */
    private String formattedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_announcement);

        btnSend = (Button) findViewById(R.id.btn_send);
        etTitle = (EditText) findViewById(R.id.et_teachers);
        etDesc = (EditText) findViewById(R.id.et_message);
        imgBack = (ImageView) findViewById(R.id.img_back);

        // NEW_TASK combined with CLEAR_TASK discards every activity in the task before the list
        // starts, leaving MgmtAnouncement alone at the root.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddAnnouncement.this, MgmtAnouncement.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            }
        });

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // With no locale given, SimpleDateFormat uses the device's default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        formattedDate = df.format(c);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An AsyncTask instance can be executed only once, so each tap creates a new one.
                new SendAsyncTask().execute();
            }
        });
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, MgmtAnouncement.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    class SendAsyncTask extends AsyncTask<Void, Void, Void> {

        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private String response;
        private ArrayList<NameValuePair> urlParameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(AddAnnouncement.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        // encodes user text for the query string, keeping spaces as %20
        private String encode(String value) {
            try {
                // Example: "Fees & Dues" becomes "Fees%20%26%20Dues". A plus typed by the user is
                // already %2B after encoding, so the replace touches only the pluses that stood
                // for spaces. Java guarantees UTF-8 support, so the catch is not reached.
                return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                return value;
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The value under "burl", saved at splash, supplies the host and path prefix.
            // Username, password, title and description go through encode, while uid, eid and the
            // date are appended as they are. The trailing replaceAll and replace turn any space
            // still left, such as one in those raw fields or in the base url, into %20.
            String urllst = ("http://" + SPUrl.getValue(AddAnnouncement.this, "burl") + "/gw/mob/admAddAnnouncement?un="
                    + encode(SPUser.getValue(AddAnnouncement.this, SPUser.UNAME))
                    + "&pwd=" + encode(SPUser.getValue(AddAnnouncement.this, SPUser.PASSWORD))
                    + "&title=" + encode(etTitle.getText().toString())
                    + "&desc=" + encode(etDesc.getText().toString())
                    + "&uid=" + SPUser.getValue(AddAnnouncement.this, SPUser.USER_ID)
                    + "&eid=" + SPUser.getValue(AddAnnouncement.this, SPUser.EMPLOYEEID)
                    + "&dt=" + formattedDate).replaceAll(" ", "%20").replace(" ", "%20");
            // A null response, from any network or URI failure, becomes the Network error toast.
            response = CustomHttpClient.executeHttpGet(urllst);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status 1 counts as success. Otherwise the server's err text is shown
                    // and the user stays on this form with the text intact.
                    if (jsonObject.optInt("status") == 1) {
                        Toast.makeText(AddAnnouncement.this, "Successfully Post", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(AddAnnouncement.this, MgmtAnouncement.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    } else {
                        Toast.makeText(AddAnnouncement.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(AddAnnouncement.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
