/*
 * Fetches pending student leave requests for the teacher whose credentials are stored, lists them,
 * and opens LeaveDetails for a tapped row. onCreateView binds the ListView, starts GetAllAsyncTask
 * and sets the click listener. The task reads the host and credentials through SPUrl and SPUser
 * and issues an HTTP GET off the main thread. Back on the main thread it turns the "data.pending"
 * array into Custom_StudentLeave objects through getMatchList. getMatchList swaps in a new
 * alCustom, the same list handed to the adapter and read by the click listener by position.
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
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.Custom_StudentLeave;
import com.db.nascorp.dpssv.AdaptorClasses.StudentLeaveAdaptor;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingFragment extends Fragment {
    ListView listLeave;
    Custom_StudentLeave custom_studentLeave;
    /**
     * Rows behind the list. It stays empty until the task finishes, and getMatchList then replaces
     * it rather than clearing it in place.
     */
    private ArrayList<Custom_StudentLeave> alCustom = new ArrayList<Custom_StudentLeave>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pending, container, false);
        listLeave = (ListView) rootView.findViewById(R.id.list_lieave);
        alCustom = new ArrayList<Custom_StudentLeave>();
        // The request runs each time the view is created, so coming back to this fragment fetches
        // the data again.
        new GetAllAsyncTask().execute();

        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                Intent goleave = new Intent(getActivity(), LeaveDetails.class);
                // String concatenation turns each value into a String extra, so a null field is
                // passed as the text "null".
                goleave.putExtra("fromdate", "" + alCustom.get(position).getFdate());
                goleave.putExtra("todate", "" + alCustom.get(position).getTdate());
                goleave.putExtra("lereson", "" + alCustom.get(position).getReason());
                goleave.putExtra("descs", "" + alCustom.get(position).getDesc());
                goleave.putExtra("lid", "" + alCustom.get(position).getId());
                startActivity(goleave);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });


        return rootView;
    }

    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Captured on the main thread in onPreExecute so the background thread uses it instead of
         * calling getActivity.
         */
        private FragmentActivity activity;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;
        private JSONObject jsObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity = getActivity();

            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Only "un" and "p" are URL-encoded. The stored "ei" value is appended as is, so a
            // reserved character in it would change the query.
            String Url = "http://" + SPUrl.getValue(activity, "burl") + "/gw/mob/empStuLeaves?un=" + Uri.encode(SPUser.getValue(activity, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(activity, "p")) + "&ut=teacher&eid=" + SPUser.getValue(activity, "ei");
            // Blocks this background thread. A null result becomes the "Network error" toast.
            response = CustomHttpClient.executeHttpGet(Url);


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!isAdded()) return; // left or rotated away: the dialog's window is gone
            progressDialog.dismiss();

            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when "status" is missing or not a number, so such replies
                    // take the error branch.
                    int status = jsonObject.optInt("status");

                    if (status == 1) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        // A missing "data" or "pending" key throws JSONException, caught below. By
                        // then the dialog is already gone, no toast shows, and the list keeps its
                        // previous adapter.
                        JSONArray jsonArray = object.getJSONArray("pending");
                        Log.v("fghjhg", jsonArray.toString());


                        // The array is turned back into text, which getMatchList parses again.
                        StudentLeaveAdaptor adapter = new StudentLeaveAdaptor(getActivity(), getMatchList("" + jsonArray));
                        listLeave.setAdapter(adapter);
                    } else {
                        Toast.makeText(getActivity(), jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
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
     * Parses a JSON array string into leave rows; an empty array gives an empty list. If the
     * string doesn't parse, alCustom is left as it was and returned unchanged.
     */
    private ArrayList<Custom_StudentLeave> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<Custom_StudentLeave>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element must be an object. Otherwise optJSONObject returns null and the
                // next call throws NullPointerException, which this catch does not handle but
                // onPostExecute's catch does.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                Custom_StudentLeave pojo = new Custom_StudentLeave();
                // optString gives an empty string for a missing key, so absent fields become ""
                // rather than null.
                pojo.setId(jsonObject.optString("id"));
                pojo.setFdate(jsonObject.optString("fromDate"));
                pojo.setInitial(jsonObject.optString("initials"));
                pojo.setReason(jsonObject.optString("reason"));
                pojo.setEnroll(jsonObject.optString("enrollmentNo"));
                pojo.setDesc(jsonObject.optString("description"));
                pojo.setAppliedon(jsonObject.optString("appliedOn"));
                pojo.setImg(jsonObject.optString("img"));
                pojo.setSName(jsonObject.optString("studentName"));
                pojo.setClasse(jsonObject.optString("class"));
                pojo.setTdate(jsonObject.optString("toDate"));
                pojo.setSection(jsonObject.optString("section"));
                alCustom.add(pojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }
}
