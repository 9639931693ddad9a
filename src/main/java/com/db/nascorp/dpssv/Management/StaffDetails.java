/*
 * StaffAsyncTask calls the login endpoint again with the username and password read from SPUser
 * under the keys "un" and "p", then lists data.employees by name in a plain ListView. On failure,
 * the server's err text or a network message is shown and the list stays empty. Back reopens
 * ManagementHome in a cleared task.
 */
package com.db.nascorp.dpssv.Management;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The school's staff. No endpoint names staff: the list is the "employees" that the login reply
 * hands the app (as TComposeMessage reads them), fetched again with the stored credentials.
 */
public class StaffDetails extends AppCompatActivity {
    ListView listStaff;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_details);
        listStaff = (ListView) findViewById(R.id.list_staff);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Runs on every creation, so a rotation or a return to this screen fetches the list again.
        new StaffAsyncTask().execute();
    }

    @Override
    public void onBackPressed() {
        // Starts ManagementHome in a cleared task instead of finishing, so this screen goes away
        // with the old task.
        Intent intent = new Intent(StaffDetails.this, ManagementHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    private class StaffAsyncTask extends AsyncTask<Void, Void, Void> {
        private String response;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog belongs to this activity and is dismissed in onPostExecute on every
            // outcome.
            progressDialog = new ProgressDialog(StaffDetails.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both values are URL-encoded and no imei parameter is sent. The stored keys "un" and
            // "p" are read exactly as written here.
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(StaffDetails.this, "burl") + "/gw/mob/login?un=" +
                    Uri.encode(SPUser.getValue(StaffDetails.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(StaffDetails.this, "p")));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before parsing, so an exception below still closes the dialog.
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 for a missing status, which takes the error branch.
                    if (jsonObject.optInt("status") == 1) {
                        // data and employees are required; a missing one throws into the catch,
                        // which only logs it and leaves the list blank. An empty array gives an
                        // empty list with no message.
                        JSONArray employees = jsonObject.getJSONObject("data").getJSONArray("employees");
                        ArrayList<String> names = new ArrayList<>();
                        for (int i = 0; i < employees.length(); i++) {
                            // A missing name gives an empty row rather than a skipped one, so rows
                            // stay aligned with the array indexes.
                            names.add(employees.getJSONObject(i).optString("name"));
                        }
                        listStaff.setAdapter(new ArrayAdapter<>(StaffDetails.this, android.R.layout.simple_list_item_1, names));
                    } else {
                        Toast.makeText(StaffDetails.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(StaffDetails.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
