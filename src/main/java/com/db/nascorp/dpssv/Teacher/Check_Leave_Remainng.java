/*
 * Shows the current user's leave balances in a list. onCreate wires up the back icon and starts
 * checkdata, which fetches the balances in the background. On the UI thread, checkdata turns the
 * top-level data array into SelfLeaveData items with get_data_set and gives them to a
 * Check_leave_adapter. Unlike the other screens here, back is not overridden, so the icon simply
 * finishes the activity and returns to whatever opened it.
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

public class Check_Leave_Remainng extends AppCompatActivity {
    ImageView img_back;
    ListView listLeave;
    private ArrayList<SelfLeaveData> alCustom = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_leave_remainng);
        listLeave = (ListView)findViewById(R.id.list_lieave);
        img_back = (ImageView)findViewById(R.id.img_back);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });


        new checkdata().execute();


    }

    /**
     * Copies only balance, name and id, and only when the element contains that key, so a missing
     * key leaves the field at SelfLeaveData's own default rather than "". name is stored through
     * setEmp, the same field ApprovalLeaveAdaptor shows in tv_name. If the JSONArray constructor
     * throws, the previous alCustom is returned.
     */
    private ArrayList<SelfLeaveData> get_data_set(String match) {
        try {
            System.out.print("username" + match);
            JSONArray jsonArray = new JSONArray(match);
            Log.v("name",""+jsonArray);
            // A new list on each parse, so an adapter built from an earlier list keeps its own
            // items.
            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                SelfLeaveData pojo = new SelfLeaveData();
                Log.v("balance", jsonObject.toString());

                if (jsonObject.has("balance")){
                    pojo.set_balance(jsonObject.optString("balance"));
                }
                if (jsonObject.has("name")){
                    pojo.setEmp(jsonObject.optString("name"));
                }
                if (jsonObject.has("id")){
                    pojo.setId(jsonObject.optString("id"));
                }
                alCustom.add(pojo);
                Log.v("pojo", pojo.toString());

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.v("pojoasd", e.toString());

        }
        return alCustom;
    }


    class checkdata extends AsyncTask<Void, Void, Void> {
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;

        protected void onPreExecute() {
            super.onPreExecute();

            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);

            progressDialog = new ProgressDialog(Check_Leave_Remainng.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        protected Void doInBackground(Void... unused) {
            // Unlike the other requests in this package, no ut parameter is sent. Only the un and
            // p values are encoded, and everything is read through the application context.
            String url = "http://" + SPUrl.getValue(getApplicationContext(), "burl") + "/gw/mob/empLeaveBal?un=" + Uri.encode(SPUser.getValue(getApplicationContext(), "un")) + "&pwd=" + Uri.encode(SPUser.getValue(getApplicationContext(), "p")) + "&eid=" + SPUser.getValue(getApplicationContext(), "ei");
            response = CustomHttpClient.executeHttpGet(url);
            return null;
        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Dismissed first so the dialog closes on every branch, including an exception.
            progressDialog.dismiss();
            try {
                if (response != null) {

                    JSONObject jb = new JSONObject(response);
                    if (jb.optInt("status") == 1) {
                        if (jb.optInt("status") == 1) {

                            // Here data is the array itself, not an object holding named arrays.
                            // Example: {"status":1,"data":[{"id":"3","name":"N","balance":"4"}]}
                            // gives one item with id "3", emp "N" and balance "4". If data is
                            // missing or is not an array, the exception is only printed, and the
                            // list stays empty with no toast.
                            JSONArray jsonarray = jb.getJSONArray("data");
                            Log.v("nnnnnnn", jsonarray.toString());

                            listLeave.setAdapter(new Check_leave_adapter(Check_Leave_Remainng.this, get_data_set("" + jsonarray)));

                        } else {

                            Toast.makeText(getApplicationContext(), jb.optString("err"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), jb.optString("err"), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A null response is the only case reported as a network error; a response
                    // that is not valid JSON throws, and the catch below only prints it.
                    Toast.makeText(getApplicationContext(), "Network error", Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
