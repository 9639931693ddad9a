/*
 * Shows a list of circulars read from a JSON array cached in shared preferences under "array_crl".
 * getMatchList turns each array element into a Custom_Circulars item, and that list feeds a
 * CustomCircularAdaptor on the ListView. The back arrow and the system back key both reopen
 * ManagementHome in a fresh task. The inner AsyncTask fetches circulars from the server using the
 * stored base URL and credentials; on status 1 it rebuilds the adapter through the same
 * getMatchList.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Management;

import android.net.Uri;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.CustomCircularAdaptor;
import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.Custom_Circulars;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MgmtCircular extends AppCompatActivity {
    ListView listLeave;
    Custom_Circulars custom_circulars;
    /**
     * Backing list for the adapter; getMatchList replaces it with a new list on each successful
     * parse start.
     */
    private ArrayList<Custom_Circulars> alCustom = new ArrayList<Custom_Circulars>();
    private JSONArray jsonobj;
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mgmt_circular);
        SharedPreferences pref = getSharedPreferences(
                "PREFS_NAME", MODE_PRIVATE);
        // Null when nothing is cached; the JSONArray constructor then throws, the exception is
        // logged, and jsonobj stays null.
        String json_object = pref.getString("array_crl", null);
        try {
            jsonobj = new JSONArray(json_object);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        listLeave = (ListView) findViewById(R.id.list_circulars);
        // Empty list left in place if the parse in getMatchList fails before it can assign its
        // own.
        alCustom = new ArrayList<>();
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MgmtCircular.this, ManagementHome.class);
                // Clearing the task removes this screen from the back stack, so returning here
                // needs a fresh launch.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            }
        });


        // The array goes through its string form; a null jsonobj becomes the text "null", which
        // fails to parse, so the list shows nothing.
        listLeave.setAdapter(new CustomCircularAdaptor(MgmtCircular.this,
                getMatchList(jsonobj + "")));
    }

    /**
     * Parses detail as a JSON array and returns alCustom. On a parse error it returns whatever
     * alCustom held before the call, and items already added are kept.
     */
    private ArrayList<Custom_Circulars> getMatchList(String detail) {
        try {
            JSONArray jsonArray;
            JSONObject jsonObject;
            System.out.print("username=" + detail);
            jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);
                Custom_Circulars pojo = new Custom_Circulars();
                pojo.setCdate(jsonObject.optString("date"));
                pojo.setTitle(jsonObject.optString("title"));
                // Description and attachment are optional keys; absent ones leave the item's field
                // unset instead of an empty string.
                if (jsonObject.has("description")) {
                    pojo.setDesc(jsonObject.optString("description"));
                }
                if (jsonObject.has("attachment")) {
                    // Stores the attachment object as JSON text; a non-object value throws, which
                    // stops the loop at that element.
                    pojo.setAttatchment(jsonObject.getJSONObject("attachment").toString());
                }
                alCustom.add(pojo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    @Override
    public void onBackPressed() {
        // Same navigation as the back arrow, and super is not called, so the default finish does
        // not run.
        Intent i = new Intent(this, ManagementHome.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

    }

    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {
        private String response;
        private ArrayList<NameValuePair> urlParameter;
        private ProgressDialog progressDialog;
        private JSONObject jsObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(MgmtCircular.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread; only the raw response string is kept for onPostExecute.
            // Username and password are URI-encoded so reserved characters survive in the query
            // string.
            response = CustomHttpClient.executeHttpGet("http://"
                    + SPUrl.getValue(MgmtCircular.this, "burl") + "/gw/mob/empCirculars?un="+ Uri.encode(SPUser.getValue(MgmtCircular.this, "un"))+"&pwd=" +Uri.encode(SPUser.getValue(MgmtCircular.this, "p"))
            );
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before parsing so the dialog closes even if the response cannot be parsed.
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when status is missing or not numeric, which leads to the
                    // error toast.
                    if (jsonObject.optInt("status") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        listLeave.setAdapter(new CustomCircularAdaptor(MgmtCircular.this,
                                getMatchList(jsonArray + "")));
                    } else {
                        // Shows the server's "err" text, or an empty toast if that key is missing.
                        Toast.makeText(MgmtCircular.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null response is treated as a network failure.
                    Toast.makeText(MgmtCircular.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
