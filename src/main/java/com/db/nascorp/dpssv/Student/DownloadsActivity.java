/*
 * Shows the student's downloadable items in a list and opens a chosen item's file in another app.
 * onCreate starts GetAllAsyncTask, whose background step builds a GET URL from values read through
 * SPUrl and SPUser and fetches it with CustomHttpClient. Back on the UI thread, onPostExecute
 * checks the reply's status, passes the data array to getMatchList, and binds the resulting
 * Custom_Remark list to listLeave through DownloadAdaptor. The alCustom field is shared state:
 * getMatchList replaces it and the row-click dialog reads it by position.
 */
package com.db.nascorp.dpssv.Student;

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

import com.db.nascorp.dpssv.AdaptorClasses.Custom_Remark;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadsActivity extends AppCompatActivity {

    ListView listLeave;
    ImageView imgBack;

    Custom_Remark custom_circulars;

    /**
     * The row data; getMatchList reassigns it, and the click handlers index into it by list
     * position.
     */
    private ArrayList<Custom_Remark> alCustom = new ArrayList<Custom_Remark>();

    private JSONObject jbobj;


    /**
     * Last attachment text built in the save handler, used only to form the file URL.
     */
    private String attatchment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);

        listLeave = (ListView) findViewById(R.id.list_remark);
        // Starts empty, and the list has no adapter until the download task finishes.
        alCustom = new ArrayList<Custom_Remark>();

        // The fetch runs asynchronously, so the listeners below are attached before any rows
        // exist.
        new GetAllAsyncTask().execute();


        imgBack =(ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(DownloadsActivity.this,StudentHome.class);
                // NEW_TASK together with CLEAR_TASK drops the whole back stack, so StudentHome
                // becomes the only screen and back from there does not return here.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(myIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            }
        });


        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                final Dialog dialog = new Dialog(DownloadsActivity.this);
                dialog.setContentView(R.layout.custom_more);

                final TextView text = (TextView) dialog.findViewById(R.id.tvtitles);
                final TextView textb = (TextView) dialog.findViewById(R.id.tvDetails);
                ImageView imgCross = (ImageView) dialog.findViewById(R.id.img_cross);
                 final ImageView imgSave = (ImageView) dialog.findViewById(R.id.img_save);
                // The dialog looks up alCustom by the clicked position, which matches because the
                // adapter was given that same list object.
                text.setText(alCustom.get(position).getTitle());
                textb.setText(alCustom.get(position).getDesc());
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
                        // The attachment holds the full JSON text of the item's attachment object,
                        // as stored by getMatchList, so that text is what goes into the key
                        // parameter.
                        attatchment =""+alCustom.get(position).getAttatch();
                        String urls = "http://"+ SPUrl.getValue(DownloadsActivity.this,"burl")+"/file?key="+ attatchment;
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
                        startActivity(browserIntent);


                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Turns a JSON array string into Custom_Remark rows and replaces alCustom with them. Missing
     * title, description or date fields become empty strings through optString, but a missing
     * attachment object makes getJSONObject throw; the catch then returns only the rows parsed
     * before that item. If the text is not an array at all, alCustom is returned unchanged.
     */
    private ArrayList<Custom_Remark> getMatchList(String detail) {


        try {

            System.out.print("username=" + detail);
            JSONArray jbarray = new JSONArray(detail);
            alCustom = new ArrayList<Custom_Remark>();
            for (int i = 0; i < jbarray.length(); i++) {
                JSONObject jsonObject = jbarray.optJSONObject(i);
                Custom_Remark pojo = new Custom_Remark();
                pojo.setTitle(jsonObject.optString("title"));
                pojo.setDesc(jsonObject.optString("description"));
                pojo.setDates(jsonObject.optString("date"));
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
        Intent myIntent = new Intent(DownloadsActivity.this,StudentHome.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(myIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Fetches the downloads reply off the UI thread and fills the list once it completes.
     */
    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private ArrayList<NameValuePair> urlParameter;
        private String response ;
        private JSONObject jsObject;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(DownloadsActivity.this);
            progressDialog.setMessage("Loading...");
            // The dialog blocks the screen from the start of the request until onPostExecute
            // dismisses it.
            progressDialog.show();



        }

        @Override
        protected Void doInBackground(Void... params) {

            // The un and p values go through Uri.encode so reserved characters survive in the
            // query string; si is appended as stored.
            String url = "http://"+ SPUrl.getValue(DownloadsActivity.this,"burl")+"/gw/mob/stuDownloads?un="+ Uri.encode(SPUser.getValue(DownloadsActivity.this,"un"))+"&pwd="+Uri.encode(SPUser.getValue(DownloadsActivity.this,"p"))
                    +"&sid="+SPUser.getValue(DownloadsActivity.this,"si");

            // A null response here is reported as a network error in onPostExecute.
            response = CustomHttpClient.executeHttpGet(url);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed before any parsing, so it closes on every outcome, including
            // failures caught below.
            progressDialog.dismiss();
            JSONObject jObj = null;
            JSONArray jbdate = null;
            try {


                if (response != null) {
                    jObj = new JSONObject(response);
                    int success = jObj.optInt("status");
                    // Only status 1 counts as success; a missing status reads as 0 and shows the
                    // server's err text instead.
                    if (success == 1) {

                        jbdate = jObj.getJSONArray("data");
                        // The data array is turned back into text with the empty-string
                        // concatenation and reparsed by getMatchList.
                        listLeave.setAdapter(new DownloadAdaptor(DownloadsActivity.this,getMatchList("" + jbdate)));


                    } else {
                        Toast.makeText(DownloadsActivity.this, jObj.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DownloadsActivity.this,"Network error",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
