/*
 * Shows a student's downloadable items fetched from the server and opens a chosen item's file in a
 * browser. onCreate starts GetAllAsyncTask, which sends a GET request with the stored server
 * address and user values in the background. On the UI thread, its result is parsed by
 * getMatchList into Custom_Remark entries held in alCustom. The same list backs both the adapter
 * and the item-click dialog, so a row's position indexes straight into alCustom. The back arrow
 * and the system back key both restart StudentHome in a fresh task.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Student;

import android.app.Dialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.Custom_Remark;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadsActivity extends AppCompatActivity {

    ListView listLeave;
    Custom_Remark custom_circulars;
    ImageView imgBack;
    /**
     * Replaced on each parse in getMatchList; the click handler reads whichever list was assigned
     * last, which is the one handed to the adapter.
     */
    private ArrayList<Custom_Remark> alCustom = new ArrayList<Custom_Remark>();
    private JSONObject jbobj;
    private String attatchment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        listLeave=findViewById(R.id.list_remark);
        alCustom=new ArrayList<>();
        // The task runs while the views below are still being wired; its results only touch
        // listLeave in onPostExecute, which runs after onCreate returns.
        new GetAllAsyncTask().execute();
        imgBack=findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(DownloadsActivity.this,StudentHome.class);
                // NEW_TASK with CLEAR_TASK drops this activity and everything under it, so
                // StudentHome becomes the only screen in the new task.
                intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                final Dialog dialog = new Dialog(DownloadsActivity.this);

                dialog.setContentView(R.layout.custom_more);
                TextView text=dialog.findViewById(R.id.tvtitles);
                TextView textb=dialog.findViewById(R.id.tvDetails);
                ImageView imgCross=dialog.findViewById(R.id.img_cross);
                ImageView imgSave=dialog.findViewById(R.id.img_save);
                text.setText(alCustom.get(i).getTitle());
                textb.setText(alCustom.get(i).getDesc());
                imgCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                imgSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The attachment holds the JSON text of the item's "attachment" object, as
                        // stored by getMatchList. The leading "" makes a null become the text
                        // "null" rather than throwing.
                        attatchment=""+alCustom.get(i).getAttatch();
                        // The attachment string is appended to the key parameter as it is, without
                        // Uri.encode, unlike the values in the list request.
                        String urls="http://"+ SPUrl.getValue(DownloadsActivity.this,"burl")+"/file?key="+attatchment;
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
                        startActivity(browserIntent);

                    }
                });

                dialog.show();
            }
        });
    }


    class GetAllAsyncTask extends AsyncTask<Void, Void, Void>
    {
        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;
        private ProgressDialog progressDialog ;
        private String response;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            urlParameter =new ArrayList<NameValuePair>();
            Log.v("urlParameter",""+urlParameter);
            progressDialog =new ProgressDialog(DownloadsActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // Runs off the UI thread; the response is kept in a field so onPostExecute can read it
            // back on the UI thread.
            String  urllst = "http://"+SPUrl.getValue(DownloadsActivity.this,"burl")+"/gw/mob/stuDownloads?un=" + Uri.encode(SPUser.getValue(DownloadsActivity.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(DownloadsActivity.this, "p")) + "&sid=" + SPUser.getValue(DownloadsActivity.this, "si");
            response = CustomHttpClient.executeHttpGet(urllst);
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try
            {
                // A null response is reported as a network error. Any other text is parsed as
                // JSON, and a parse failure lands in the catch block with no message shown.
                if(response!=null)
                {
                    JSONObject jsonObject = new JSONObject(response);

                    // optInt returns 0 when "status" is missing, so only an explicit 1 counts as
                    // success. Any other value shows the server's "err" text, or an empty toast
                    // when "err" is absent.
                    if(jsonObject.optInt("status") == 1)
                    {
                        JSONArray jbdate=jsonObject.getJSONArray("data");


                        // The array is turned back into a string and parsed again inside
                        // getMatchList. A missing "data" array throws and is caught below, leaving
                        // the list empty.
                        listLeave.setAdapter(new DownloadAdaptor(DownloadsActivity.this, getMatchList(""+jbdate)));
                    }
                    else
                    {
                        Toast.makeText(DownloadsActivity.this,jsonObject.optString("err"),Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(DownloadsActivity.this,"Network error",Toast.LENGTH_SHORT).show();
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }
    private ArrayList<Custom_Remark>  getMatchList(String detail) {


        try {
            System.out.print("username="+detail);
            JSONArray jsonArray = new JSONArray(detail);
            // Reassigned after the outer array parses, so a bad item still returns the entries
            // parsed before it. A bad outer string returns the previous list unchanged.
            alCustom = new ArrayList<Custom_Remark>();
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject jsonObject = jsonArray.optJSONObject(i);
                final Custom_Remark pojo = new Custom_Remark();
                pojo.setTitle(jsonObject.optString("title"));
                pojo.setDesc(jsonObject.optString("description"));
                pojo.setDates(jsonObject.optString("date"));

                // getJSONObject throws when "attachment" is missing or is not an object. That ends
                // the loop at this item, unlike the optString fields, which fall back to empty
                // text.
                pojo.setAttatch(jsonObject.getJSONObject("attachment").toString());
                alCustom.add(pojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent(DownloadsActivity.this,StudentHome.class);
        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
