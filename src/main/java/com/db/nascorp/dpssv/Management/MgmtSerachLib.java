/*
 * Searches library books page by page and lists the results. Each fetch of GetAllAsyncTask sends
 * the search box text and the page cursor held in counter to the empSearchBook endpoint, then
 * converts data.books into SearchLib items through getMatchList and shows them with
 * SearchLibraryAdaptor. The search button resets the cursor to 0, and the back and next buttons
 * step it down or up before starting a new fetch. The page-back button is hidden whenever the
 * cursor is 0. One fetch with empty search text runs as soon as the screen opens.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.SearchLib;
import com.db.nascorp.dpssv.AdaptorClasses.SearchLibraryAdaptor;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MgmtSerachLib extends AppCompatActivity {
    EditText etSearch;
    Button btnSearch, btnBack, btnNext;
    ListView listSearch;
    SearchLib searchLib;
    private ArrayList<SearchLib> alCustom = new ArrayList<SearchLib>();
    ImageView imgBack;
    /**
     * Page cursor sent as the "cursor" query value; it is changed before each fetch starts and
     * read later in doInBackground.
     */
    int counter = 0;
    private String urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mgmt_serach_lib);
        etSearch = (EditText) findViewById(R.id.et_search);
        btnSearch = (Button) findViewById(R.id.btn_search);
        btnBack = (Button) findViewById(R.id.btn_left);
        btnNext = (Button) findViewById(R.id.btn_right);
        imgBack = (ImageView) findViewById(R.id.img_back);
        // On creation counter is always 0, so this branch only hides the page-back button; it is
        // shown again in onPostExecute once a later page loads.
        if (counter == 0) {
            btnBack.setVisibility(View.GONE);
        } else {
            btnBack.setVisibility(View.VISIBLE);
        }
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MgmtSerachLib.this, MgmtLibrary.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new search starts again from the first page.
                counter = 0;
                new GetAllAsyncTask().execute();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page-back button is hidden at cursor 0, which keeps the cursor from going
                // below 0 through this button.
                counter--;
                new GetAllAsyncTask().execute();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves to the next page and fetches it again with the current search text.
                counter++;
                new GetAllAsyncTask().execute();
            }
        });

        listSearch = (ListView) findViewById(R.id.list_search);
        alCustom = new ArrayList<>();
        // Loads the first page with the search box still empty before any button is pressed.
        new GetAllAsyncTask().execute();
    }

    /**
     * Each book entry becomes a SearchLib with id, accession number, title, status, library, rack
     * and type; optString gives empty text for a missing key. alCustom is replaced before the
     * loop, so a parse error partway returns the books read up to that point.
     */
    private ArrayList<SearchLib> getMatchList(String detail) {
        try {
            JSONArray jsonArray;
            JSONObject jsonObject;
            System.out.print("username=" + detail);
            jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);
                SearchLib pojo = new SearchLib();
                pojo.setId(jsonObject.optString("id"));
                pojo.setAccesNo(jsonObject.optString("accessionNo"));
                pojo.setTitle(jsonObject.optString("title"));
                pojo.setStatus(jsonObject.optString("status"));
                pojo.setLibrary(jsonObject.optString("library"));
                pojo.setRack(jsonObject.optString("rack"));
                pojo.setType(jsonObject.optString("type"));
                alCustom.add(pojo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, MgmtLibrary.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Fetch path for a search page: onPreExecute shows a progress dialog, doInBackground builds
     * the URL and runs the GET off the UI thread, and onPostExecute dismisses the dialog and
     * updates the list.
     */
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
            progressDialog = new ProgressDialog(MgmtSerachLib.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // search text is encoded so it cannot add or alter query parameters
            urls = "http://"
                    + SPUrl.getValue(MgmtSerachLib.this, "burl") + "/gw/mob/empSearchBook?un=" + Uri.encode(SPUser.getValue(MgmtSerachLib.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(MgmtSerachLib.this, "p")) + "&cursor=" + counter + "&fts=" + Uri.encode(etSearch.getText().toString());
            // Uri.encode already turns spaces into %20 in the encoded parts, so this replacement
            // only affects spaces in the stored base URL value.
            String urllst = urls.replaceAll(" ", "%20").replace(" ", "%20");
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
                    // Only status 1 replaces the list; otherwise the server's err text is shown,
                    // and a null response shows "Network error".
                    if (jsonObject.optInt("status") == 1) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObject1.getJSONArray("books");

                        listSearch.setAdapter(new SearchLibraryAdaptor(MgmtSerachLib.this,
                                getMatchList(jsonArray + "")));
                        // The page-back button is shown or hidden to match the cursor of the page
                        // that just loaded.
                        if (counter == 0) {
                            btnBack.setVisibility(View.GONE);
                        } else {
                            btnBack.setVisibility(View.VISIBLE);
                        }

                    } else {
                        Toast.makeText(MgmtSerachLib.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MgmtSerachLib.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
