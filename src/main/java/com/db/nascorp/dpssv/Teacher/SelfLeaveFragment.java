/*
 * Shows a teacher's own leave requests as a list. When the view is created it wires two image
 * buttons that open other screens and a row click that opens a detail screen, then starts a
 * background task that sends a GET request built from stored preference values. When the reply
 * arrives on the main thread, a status of 1 turns the "data" array into SelfLeaveData rows. These
 * rows are kept in alCustom, which both feeds the adapter and is what row clicks read by position.
 * Any other status shows the server's "err" text.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

@SuppressWarnings("ALL")
public class SelfLeaveFragment extends Fragment {

    /**
     * Holds the rows currently shown. Row clicks index into it by position, so it must stay in
     * step with the list given to the adapter; getMatchList replaces it on each successful load.
     */
    private ArrayList<SelfLeaveData> alCustom = new ArrayList();
    ListView listLeave;
    ImageView img_apply_leave,img_cheak_remaining_leave;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self, container, false);
        listLeave = (ListView) view.findViewById(R.id.list_lieave);
        img_apply_leave = (ImageView) view.findViewById(R.id.img_apply_leave);

        img_apply_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getContext(),Apply_Leave.class);
                startActivity(i);

            }
        });


        // Each extra is built as "" plus the getter's value, so a null field reaches the detail
        // screen as the text "null" rather than as a null extra; "data" is always the fixed text
        // "0".
        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Intent intent = new Intent(getContext(), SelfLeve_teacher_description.class);
                intent.putExtra("lid",""+ alCustom.get(position).getId());
                intent.putExtra("descs", "" +alCustom.get(position).getRsn());
                intent.putExtra("lereson", "" +alCustom.get(position).getType());
                intent.putExtra("fromdate", "" +alCustom.get(position).getFroms());
                intent.putExtra("todate", "" + alCustom.get(position).getTos());
                intent.putExtra("status", ""+alCustom.get(position).getStatus());
                intent.putExtra("data", "0");
                startActivity(intent);
            }
        });

        img_cheak_remaining_leave=(ImageView)view.findViewById(R.id.img_cheak_remaining_leave);
        img_cheak_remaining_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getContext(),Check_Leave_Remainng.class);
                startActivity(i);

            }
        });



        // Starts empty each time the view is created, and is filled only after a successful reply.
        alCustom = new ArrayList();
        new AllAsyncTask().execute();
        return view;
    }


    /**
     * Runs in three stages: onPreExecute shows a progress dialog on the main thread,
     * doInBackground performs the blocking GET and keeps the raw text in response, and
     * onPostExecute parses that text back on the main thread.
     */
    class AllAsyncTask extends AsyncTask<Void, Void, Void> {

        private ArrayList<NameValuePair> urlParameter;
        private ProgressDialog progressDialog;
        private String response;
        private JSONObject jsObject;
        private Context appContext;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.urlParameter = new ArrayList();
            Log.v("urlParameter", "" + this.urlParameter);
            // The application context is taken here while the fragment is attached, because
            // getActivity() can return null once the fragment is detached and doInBackground needs
            // a context to read preferences.
            this.appContext = getActivity().getApplicationContext();
            this.progressDialog = new ProgressDialog(getActivity());
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();
        }

        protected Void doInBackground(Void... arg0) {
            StringBuilder sb = new StringBuilder();
            sb.append("http://");
            sb.append(SPUrl.getValue(appContext, "burl"));
            sb.append("/gw/mob/empLeaves?un=");
            sb.append(Uri.encode(SPUser.getValue(appContext, "un")));
            sb.append("&pwd=");
            sb.append(Uri.encode(SPUser.getValue(appContext, "p")));
            sb.append("&eid="+SPUser.getValue(appContext, "ei"));
            // A null result here is reported later as "Network error".
            this.response = CustomHttpClient.executeHttpGet(sb.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!isAdded()) return; // left or rotated away: the dialog's window is gone
            this.progressDialog.dismiss();
            try {
                if (this.response != null) {
                    this.jsObject = new JSONObject(this.response);
                    Log.v("asda", "" + this.jsObject);
                    // optInt returns 0 when "status" is missing or not numeric, so such replies
                    // take the error-toast path.
                    if (this.jsObject.optInt("status") == 1) {
                        JSONArray j = this.jsObject.getJSONArray("data");
                        Log.v("jsonArray", j.toString());
                        // The array is turned back into text and parsed again by getMatchList; the
                        // list it returns is the same object stored in alCustom.
                        listLeave.setAdapter(new SelfLeaveAdaptor(getActivity(), getMatchList(""+j)));
                        return;
                    }
                    Toast.makeText(getActivity(), this.jsObject.optString("err"), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * If the text is not a valid JSON array, the constructor throws before alCustom is reset, so
     * the previous list is returned unchanged.
     */
    private ArrayList<SelfLeaveData> getMatchList(String details) {
        System.out.print("username=" + details);
        try {
            JSONArray ja = new JSONArray(details);
            Log.v("adasdasd", "" + ja);
            this.alCustom = new ArrayList();
            int i = 0;
            while (i < ja.length()) {
                JSONObject joObj = ja.optJSONObject(i);
                SelfLeaveData pojo = new SelfLeaveData();
                Log.v("sadas", joObj.toString());
                // Only keys that are present are copied, so an absent key leaves its setter
                // uncalled; "from" maps to setFroms, "to" to setTos and "url" to setUrls, and
                // optString gives non-string values as their text form.
                if (joObj.has("toType")) {
                    pojo.setToType(joObj.optString("toType"));
                }
                if (joObj.has("fromType")) {
                    pojo.setFromType(joObj.optString("fromType"));
                }
                if (joObj.has("emp")) {
                    pojo.setEmp(joObj.optString("emp"));
                }
                if (joObj.has("from")) {
                    pojo.setFroms(joObj.optString("from"));
                }
                if (joObj.has("id")){
                    pojo.setId(joObj.optString("id"));
                }
                if (joObj.has("to")){
                    pojo.setTos(joObj.optString("to"));
                }
                if (joObj.has("rsn")){
                    pojo.setRsn(joObj.optString("rsn"));
                }
                if (joObj.has("type")){
                    pojo.setType(joObj.optString("type"));
                }
                if (joObj.has("url")){
                    pojo.setUrls(joObj.optString("url"));
                }
                if (joObj.has("desc")){
                    pojo.setDesc(joObj.optString("desc"));
                }
                if (joObj.has("status")){
                    pojo.setStatus(joObj.optString("status"));
                }
                this.alCustom.add(pojo);
                Log.v("pojo", pojo.toString());
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return this.alCustom;
        }
        return this.alCustom;
    }
}
