/*
 * Shows announcements fetched from the server for the role in the stored "anns" value: "3" goes
 * with ManagementHome, "2" with TeacherHome and "1" with StudentHome. onCreate wires the back and
 * add buttons and starts NotiAsyncTask. Its doInBackground picks the endpoint for that role, and
 * its onPostExecute parses the reply on the UI thread. getMatchList turns the reply's "data" array
 * into Custom_Remark rows for AnouncementAdaptor. Both the back button and onBackPressed restart
 * the role's home screen in a new, cleared task.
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

import com.db.nascorp.dpssv.AdaptorClasses.Custom_Remark;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.Student.StudentHome;
import com.db.nascorp.dpssv.Teacher.TeacherHome;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MgmtAnouncement extends AppCompatActivity {

    /**
     * Rows handed to the adapter; getMatchList replaces this list on every successful parse, so
     * the adapter holds the list from the latest parse.
     */
    private ArrayList<Custom_Remark> alCustom=new ArrayList<Custom_Remark>();
    Custom_Remark custom_circulars;
    ListView listLeave;
    ImageView imgBack;
    private ImageView imgAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mgmt_anouncement);

        listLeave=(ListView)findViewById(R.id.list_remark);
        alCustom=new ArrayList<Custom_Remark>();
        imgBack=(ImageView)findViewById(R.id.img_back);
        imgAdd=(ImageView)findViewById(R.id.img_add);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same role check as onBackPressed; each branch clears the task so the home screen
                // becomes the only activity, and for an "anns" value other than 1, 2 or 3 the
                // click does nothing.
                if(SPUser.getValue(MgmtAnouncement.this,"anns").equals("3")){
                    Intent intent=new Intent(MgmtAnouncement.this,ManagementHome.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
                }else if(SPUser.getValue(MgmtAnouncement.this,"anns").equals("2")){
                    Intent intent=new Intent(MgmtAnouncement.this,TeacherHome.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
                }else if(SPUser.getValue(MgmtAnouncement.this,"anns").equals("1")){
                    Intent intent=new Intent(MgmtAnouncement.this,StudentHome.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
                }
            }
        });
        // Only the "3" role sees the add button; for any other value the visibility from the
        // layout is kept.
        if(SPUser.getValue(this,"anns").equals("3")){
            imgAdd.setVisibility(View.VISIBLE);
        }else if(SPUser.getValue(this,"anns").equals("2")){
            imgAdd.setVisibility(View.GONE);
        }else if(SPUser.getValue(this,"anns").equals("1")){
            imgAdd.setVisibility(View.GONE);
        }
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MgmtAnouncement.this,AddAnnouncement.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });
        // Loading starts once per onCreate; the list stays empty until onPostExecute sets an
        // adapter.
        new NotiAsyncTask().execute();
    }

    /**
     * Fetches announcements off the UI thread: onPreExecute shows a progress dialog,
     * doInBackground stores the raw reply in response, and onPostExecute dismisses the dialog and
     * then fills the list or shows a toast.
     */
    private class NotiAsyncTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<NameValuePair> urlParameter;
        private ProgressDialog progressDialog;
        private JSONObject jsObject;
        private String response;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // urlParameter stays empty; the request carries its parameters in the query string
            // instead.
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(MgmtAnouncement.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Each role uses its own endpoint. All send un and pwd encoded with Uri.encode,
            // teachers add eid from "ei" and students add sid from "si", both appended without
            // encoding. If "anns" matches none of them, no request is made and response stays
            // null, which onPostExecute reports as a network error.
            if(SPUser.getValue(MgmtAnouncement.this,"anns").equals("3")){
                String urls="http://"+SPUrl.getValue(MgmtAnouncement.this,"burl")+"/gw/mob/admAnnouncements" +
                        "?un="+ Uri.encode(SPUser.getValue(MgmtAnouncement.this,"un"))+
                        "&pwd="+Uri.encode(SPUser.getValue(MgmtAnouncement.this,"p"));
                response = CustomHttpClient.executeHttpGet(urls);
            }else if(SPUser.getValue(MgmtAnouncement.this,"anns").equals("2")){
                String urls="http://"+SPUrl.getValue(MgmtAnouncement.this,"burl")+"/gw/mob/tchAnnouncements" +
                        "?un="+ Uri.encode(SPUser.getValue(MgmtAnouncement.this,"un"))+
                        "&pwd="+Uri.encode(SPUser.getValue(MgmtAnouncement.this,"p"))+"" +
                        "&eid="+SPUser.getValue(MgmtAnouncement.this,"ei");
                response = CustomHttpClient.executeHttpGet(urls);
            }else if(SPUser.getValue(MgmtAnouncement.this,"anns").equals("1")){
                String urls="http://"+SPUrl.getValue(MgmtAnouncement.this,"burl")+"/gw/mob/stuAnnouncements" +
                        "?un="+ Uri.encode(SPUser.getValue(MgmtAnouncement.this,"un"))+
                        "&pwd="+Uri.encode(SPUser.getValue(MgmtAnouncement.this,"p"))+"" +
                        "&sid="+SPUser.getValue(MgmtAnouncement.this,"si");
                response = CustomHttpClient.executeHttpGet(urls);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                // Status 1 means success with the rows in "data"; any other status, including a
                // missing one that optInt reads as 0, shows the server's "err" text. A parse
                // failure is only printed, leaving the list as it was.
                if (response != null) {
                    JSONObject jsonObject=new JSONObject(response);
                    if (jsonObject.optInt("status")==1) {
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        // The array is turned back into text because getMatchList parses from a
                        // string.
                        listLeave.setAdapter(new AnouncementAdaptor(MgmtAnouncement.this,getMatchList(""+jsonArray)));
                    } else {
                        Toast.makeText(MgmtAnouncement.this,jsonObject.optString("err"),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MgmtAnouncement.this,"Network error",Toast.LENGTH_SHORT).show();
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Builds one Custom_Remark per element from its title, desc and date, with optString giving an
     * empty string for a missing key. If the text is not a JSON array, the JSONException is
     * printed and the list from the previous call is returned. For example "null" fails to parse
     * and yields whatever alCustom held, while "[]" yields an empty list.
     */
    private ArrayList<Custom_Remark> getMatchList(String detail)
    {
        try {
            JSONArray jsonArray;


            System.out.print("username="+detail);
            jsonArray= new JSONArray(detail);
            alCustom=new ArrayList<Custom_Remark>();
            for(int i=0;i<jsonArray.length();i++){

                JSONObject jsonObject=jsonArray.optJSONObject(i);
                Custom_Remark pojo=new Custom_Remark();
                pojo.setTitle(jsonObject.optString("title"));
                pojo.setDesc(jsonObject.optString("desc"));
                pojo.setDate(jsonObject.optString("date"));

                alCustom.add(pojo);

            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }
    /**
     * Mirrors the back button: it restarts the home screen for the stored role with a cleared task
     * and never calls super, so for an unknown role pressing back does nothing.
     */
    @Override
    public void onBackPressed() {
        if(SPUser.getValue(MgmtAnouncement.this,"anns").equals("3")){
            Intent intent=new Intent(MgmtAnouncement.this,ManagementHome.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        }else if(SPUser.getValue(MgmtAnouncement.this,"anns").equals("2")){
            Intent intent=new Intent(MgmtAnouncement.this,TeacherHome.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        }else if(SPUser.getValue(MgmtAnouncement.this,"anns").equals("1")){
            Intent intent=new Intent(MgmtAnouncement.this,StudentHome.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        }
    }
}
