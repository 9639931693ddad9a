/*
 * Shows the signed-in teacher's own leave records in a list fetched from a server. onCreateView
 * wires three click targets: an apply-leave icon, a remaining-leave icon, and list rows that open
 * a detail screen. It then starts a background task that builds a GET URL from the stored base URL
 * and credentials. onPostExecute parses the JSON reply through getMatchList into SelfLeaveData
 * objects that back the adapter. alCustom is the shared state: getMatchList fills it and the row
 * click reads it by position, so each row maps to the entry at the same index.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

import android.net.Uri;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfLeaveFragment extends Fragment {
    ListView listLeave;
    ImageView img_cheak_remaining_leave;
    ImageView img_apply_leave;
    /**
     * Holds the entries the list currently shows; row clicks index into it, so it must be the same
     * list passed to the adapter.
     */
    private ArrayList<SelfLeaveData> alCustom=new ArrayList<>();
    public SelfLeaveFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self, container, false);
        listLeave = (ListView) view.findViewById(R.id.list_lieave);
        img_apply_leave = (ImageView) view.findViewById(R.id.img_apply_leave);
        img_apply_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), Apply_Leave.class);
                startActivity(i);
            }
        });
        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), SelfLeve_teacher_description.class);
                // Each extra is turned into a string with ""+, so a field that was never set
                // arrives as the text "null"; "data" is always "0" from this screen.
                intent.putExtra("lid",""+alCustom.get(position).getId());
                intent.putExtra("descs",""+alCustom.get(position).getRsn());
                intent.putExtra("lereson",""+alCustom.get(position).getType());
                intent.putExtra("fromdate",""+alCustom.get(position).getFroms());
                intent.putExtra("todate",""+alCustom.get(position).getTos());
                intent.putExtra("status",""+alCustom.get(position).getStatus());
                intent.putExtra("data",""+"0");
                startActivity(intent);
            }


        });
        img_cheak_remaining_leave=(ImageView) view.findViewById(R.id.img_cheak_remaining_leave);
        img_cheak_remaining_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(),Check_Leave_Remainng.class);
                startActivity(i);
            }
        });
        // Cleared before each fetch so rows from an earlier load are not reused by position.
        alCustom=new ArrayList<>();
        // Runs every time the view is created, so returning to this fragment reloads the leaves.
        new AllAsyncTask().execute();
        return view;
    }
    class AllAsyncTask extends AsyncTask<Void, Void, Void>
    {
        private FragmentActivity activity;
        private String response;
        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;
        private ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Captured on the UI thread so doInBackground reads preferences through the activity
            // held when the task started.
            activity = getActivity();
            urlParameter =new ArrayList<NameValuePair>();
            Log.v("urlParameter",""+urlParameter);
            progressDialog=new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // The stored "un" and "p" values are URL-encoded while "ei" is appended as is; a null
            // response is reported later as a network error.
            response=CustomHttpClient.executeHttpGet("http://"+ SPUrl.getValue(activity, "burl")+"/gw/mob/empLeaves?un="+ Uri.encode(SPUser.getValue(activity,"un"))+"&pwd="+ Uri.encode(SPUser.getValue(activity,"p"))+"&eid="+ SPUser.getValue(activity,"ei"));
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!isAdded()) return; // left or rotated away: the dialog's window is gone
            // Dismissed before parsing so the dialog closes on every path, including the exception
            // path.
            progressDialog.dismiss();
            try {
                if(response!=null) {
                    final JSONObject jsonObject = new JSONObject(response);
                    Log.v("asda",""+jsonObject);
                    // optInt gives 0 when "status" is missing or not numeric, so such replies take
                    // the error branch and toast "err", or an empty string if that key is absent.
                    if(jsonObject.optInt("status")==1) {
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        Log.v("jsonArray",jsonArray.toString());
                        // The array is serialized and re-parsed by getMatchList, which also
                        // replaces alCustom before the adapter gets it.
                        listLeave.setAdapter(new SelfLeaveAdaptor(getActivity(),getMatchList(""+jsonArray)));
                    }
                    else
                    {
                        Toast.makeText(getActivity(), jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(getActivity(),"Network error",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Parses a JSON array string into SelfLeaveData objects, storing the result in alCustom and
     * returning that same list.
     */
    private ArrayList<SelfLeaveData> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            Log.v("adasdasd", "" + jsonArray);
            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object element yields null here; the NullPointerException at its next use
                // is not a JSONException, so it escapes to onPostExecute's catch.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                SelfLeaveData pojo = new SelfLeaveData();
                Log.v("sadas", jsonObject.toString());
                // Each key is copied only if present, and optString converts numbers to text:
                // {"id":5,"from":"x"} sets id "5" and froms "x" and leaves the other fields as
                // SelfLeaveData defaults them.
                if (jsonObject.has("toType")) {
                    pojo.setToType(jsonObject.optString("toType"));
                }
                if (jsonObject.has("fromType")) {
                    pojo.setFromType(jsonObject.optString("fromType"));
                }
                if (jsonObject.has("emp")) {
                    pojo.setEmp(jsonObject.optString("emp"));
                }
                if (jsonObject.has("from")) {
                    pojo.setFroms(jsonObject.optString("from"));
                }
                if (jsonObject.has("id")) {
                    pojo.setId(jsonObject.optString("id"));
                }
                if (jsonObject.has("to")) {
                    pojo.setTos(jsonObject.optString("to"));
                }
                if (jsonObject.has("rsn")) {
                    pojo.setRsn(jsonObject.optString("rsn"));
                }
                if (jsonObject.has("type")) {
                    pojo.setType(jsonObject.optString("type"));
                }
                if (jsonObject.has("url")) {
                    pojo.setUrls(jsonObject.optString("url"));
                }
                if (jsonObject.has("desc")) {
                    pojo.setDesc(jsonObject.optString("desc"));
                }
                if (jsonObject.has("status")) {
                    pojo.setStatus(jsonObject.optString("status"));
                }
                alCustom.add(pojo);
                Log.v("pojo", pojo.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }
}
