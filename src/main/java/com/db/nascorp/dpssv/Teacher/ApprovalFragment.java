/*
 * Loads leave records from the server's empOtherLeaves endpoint in a background task, shows them
 * in a list, and opens Leave_status when a row is tapped. onCreateView hides two header layouts,
 * wires the row click handler and starts AllAsyncTask. onPostExecute hands the JSON "data" array
 * to getMatchList, which replaces alCustom and returns that same list to the adapter. Because the
 * click handler indexes alCustom, row positions line up with its entries only after a load has
 * finished.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

public class ApprovalFragment extends Fragment {

    ListView listLeave;
    SelfLeaveData selfLeaveData;
    /**
     * Shared between getMatchList, which replaces it on every load, and the row click handler,
     * which reads it by list position.
     */
    private ArrayList<SelfLeaveData> alCustom = new ArrayList<>();
    private RelativeLayout img_cheak_remaining_leave,img_apply_leave;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self, container, false);
        listLeave = (ListView) view.findViewById(R.id.list_lieave);
        img_apply_leave = (RelativeLayout)view.findViewById(R.id.rl_first1);
        img_apply_leave.setVisibility(View.INVISIBLE);
        img_cheak_remaining_leave = (RelativeLayout)view.findViewById(R.id.rl_first);
        img_cheak_remaining_leave.setVisibility(View.INVISIBLE);
        // A recreated view starts with an empty list until the new task's reply has been parsed.
        alCustom = new ArrayList<>();

        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Both branches send the same extras; only "data" differs: "1" when the status is
                // exactly "Approved", "0" for any other text. Prefixing with "" turns a null field
                // into the text "null".
                if(!alCustom.get(position).getStatus().toString().equals("Approved")){
                    Intent intent = new Intent(getContext(), Leave_status.class);
                    intent.putExtra("lid",""+ alCustom.get(position).getId());
                    intent.putExtra("descs",""+ alCustom.get(position).getRsn());
                    intent.putExtra("lereson",""+ alCustom.get(position).getType());
                    intent.putExtra("fromdate",""+ alCustom.get(position).getFroms());
                    intent.putExtra("todate",""+ alCustom.get(position).getTos());
                    intent.putExtra("data","0");
                    startActivity(intent);
                }else {

                    Intent intent = new Intent(getContext(), Leave_status.class);
                    intent.putExtra("lid",""+ alCustom.get(position).getId());
                    intent.putExtra("descs",""+ alCustom.get(position).getRsn());
                    intent.putExtra("lereson",""+ alCustom.get(position).getType());
                    intent.putExtra("fromdate",""+ alCustom.get(position).getFroms());
                    intent.putExtra("todate",""+ alCustom.get(position).getTos());
                    intent.putExtra("data","1");
                    startActivity(intent);
                }
            }
        });
        // A fresh task runs each time the view is created, so returning to this fragment reloads
        // the list.
        ApprovalFragment.AllAsyncTask allAsyncTask = new ApprovalFragment.AllAsyncTask();
        allAsyncTask.execute();
        return view;
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread, doInBackground on a worker thread; the
     * response field carries the reply between them.
     */
    class AllAsyncTask extends AsyncTask<Void, Void, Void> {
        private FragmentActivity activity;
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;
        private String response;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The activity is captured here, on the UI thread, so doInBackground can read stored
            // values through it.
            activity = getActivity();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", urlParameter + "");
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Username and password are URL-encoded, but the "ei" value is appended as is.
            String URLis = "http://" + SPUrl.getValue(activity, "burl") + "/gw/mob/empOtherLeaves?" + "un=" + Uri.encode(SPUser.getValue(activity, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(activity, "p")) + "&eid=" + SPUser.getValue(activity, "ei");

            // A null response reaches onPostExecute and is shown as "Network error".
            response = CustomHttpClient.executeHttpGet(URLis);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!isAdded()) return; // left or rotated away: the dialog's window is gone
            progressDialog.dismiss();
            try {
                if (response != null) {
                    jsObject = new JSONObject(response);
                    Log.v("asda",jsObject+"");
                    // optInt gives 0 when "status" is missing or not a number, so such replies
                    // take the error branch. The toast text is optString("err"), which is empty
                    // when that key is absent.
                    if (jsObject.optInt("status") == 1) {

                        JSONArray jsonArray = jsObject.getJSONArray("data");
                        Log.v("jsonArray",jsonArray.toString());
                        // The array is converted to text and parsed again inside getMatchList. The
                        // adapter and alCustom then hold the same list object.
                        ApprovalLeaveAdaptor customAllListView = new ApprovalLeaveAdaptor(getActivity(), getMatchList(jsonArray + ""));
                        listLeave.setAdapter(customAllListView);
                    } else {
                        Toast.makeText(getActivity(), jsObject.optString("err"), Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
    /**
     * Parses a JSON array of leave objects into SelfLeaveData entries in array order, stores them
     * in alCustom and returns that list. If the text cannot be parsed, the exception is caught
     * before alCustom is replaced, and the previous list is returned.
     */
    private ArrayList<SelfLeaveData> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArraymatch = new JSONArray(detail);
            Log.v("adasdasd",jsonArraymatch+"");
            alCustom = new ArrayList<>();

            int match_length = jsonArraymatch.length();
            for (int i = 0; i<match_length;i++){

                JSONObject jsonObject = jsonArraymatch.optJSONObject(i);
                SelfLeaveData data = new SelfLeaveData();
                Log.v("sadas", jsonObject+"");
                // Each key is copied only when present, so a missing key leaves that SelfLeaveData
                // field at its default. For example, an object with only "id" and "status" sets
                // just those two fields.
                if(jsonObject.has("toType")) {
                    data.setToType(jsonObject.optString("toType"));
                }
                if(jsonObject.has("fromType")) {
                    data.setFromType(jsonObject.optString("fromType"));
                }
                if(jsonObject.has("emp")) {
                    data.setEmp(jsonObject.optString("emp"));
                }
                if(jsonObject.has("from")) {
                    data.setFroms(jsonObject.optString("from"));
                }
                if(jsonObject.has("id")) {
                    data.setId(jsonObject.optString("id"));
                }
                if(jsonObject.has("to")) {
                    data.setTos(jsonObject.optString("to"));
                }
                if(jsonObject.has("rsn")) {
                    data.setRsn(jsonObject.optString("rsn"));
                }
                if(jsonObject.has("type")) {
                    data.setType(jsonObject.optString("type"));
                }
                if(jsonObject.has("url")) {
                    data.setUrls(jsonObject.optString("url"));
                }
                if(jsonObject.has("desc")) {
                    data.setDesc(jsonObject.optString("desc"));
                }
                if(jsonObject.has("status")) {
                    data.setStatus(jsonObject.optString("status"));
                }
                // Entries are appended in array order, so list position i matches element i of the
                // reply.
                alCustom.add(data);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }
}
