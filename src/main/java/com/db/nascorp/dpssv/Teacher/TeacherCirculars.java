/*
 * Lists school circulars for a teacher from JSON cached in shared preferences under jsoncircular.
 * onCreate parses that text into an array and hands it to getMatchList, which turns each object
 * into a Custom_Circulars row shown through TeacherCircularAdaptor. GetAllAsyncTask fetches the
 * same list from the empCirculars endpoint and replaces the adapter with the fresh data when the
 * reply has status 1. The back image and the back key both open TeacherHome as a fresh task.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.Custom_Circulars;
import com.db.nascorp.dpssv.AdaptorClasses.TeacherCircularAdaptor;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherCirculars extends AppCompatActivity {
    ListView listLeave;
    Custom_Circulars custom_circulars;
    private ArrayList<Custom_Circulars> alCustom = new ArrayList<Custom_Circulars>();
    private JSONArray jsonobj;
    private ImageView imgBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_circulars);

        SharedPreferences settings = getSharedPreferences("PREFS_NAME", 0);
        // If the stored text fails to parse, jsonobj stays null, "" + jsonobj becomes "null",
        // getMatchList cannot read that as an array, and the list is shown empty.
        String json_object = settings.getString("jsoncircular", null);
        try {
            jsonobj = new JSONArray(json_object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listLeave = (ListView)findViewById(R.id.list_circulars);

        alCustom = new ArrayList<Custom_Circulars>();
        imgBack = (ImageView)findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(TeacherCirculars.this, TeacherHome.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });

        // The array is turned back into text because getMatchList takes a string and parses it
        // again.
        listLeave.setAdapter(new TeacherCircularAdaptor(TeacherCirculars.this, getMatchList("" + jsonobj)));

    }

    /**
     * date and title are always set, with empty text when missing; description and attachment are
     * set only when present, the attachment kept as its JSON text. alCustom is replaced after the
     * text parses, so an error partway through, such as an attachment that is not an object,
     * returns the rows added so far.
     */
    private ArrayList<Custom_Circulars> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<Custom_Circulars>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                Custom_Circulars pojo = new Custom_Circulars();

                pojo.setCdate(jsonObject.optString("date"));
                pojo.setTitle(jsonObject.optString("title"));
                if (jsonObject.has("description")){
                    pojo.setDesc(jsonObject.optString("description"));
                }
                if (jsonObject.has("attachment")){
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
        Intent i = new Intent(TeacherCirculars.this, TeacherHome.class);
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
            progressDialog = new ProgressDialog(TeacherCirculars.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Only the user name and password are sent; the reply is expected to hold a status
            // value and a data array.
            String urllist = "http://" + SPUrl.getValue(TeacherCirculars.this, "burl") + "/gw/mob/empCirculars?" +
                    "un=" + Uri.encode(SPUser.getValue(TeacherCirculars.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(TeacherCirculars.this, "p"));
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

                    // A missing status reads as 0, so the toast shows err, or empty text when err
                    // is absent.
                    if (jsonObject.optInt("status") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        listLeave.setAdapter(new TeacherCircularAdaptor(TeacherCirculars.this, getMatchList("" + jsonArray)));
                    } else {
                        Toast.makeText(TeacherCirculars.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TeacherCirculars.this, "Network error", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
