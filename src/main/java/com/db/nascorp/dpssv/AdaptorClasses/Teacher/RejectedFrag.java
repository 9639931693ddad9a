/*
 * Shows the rejected entries returned by the server's empAssignments endpoint. It follows the same
 * fetch, parse and bind path as the leave fragments, but maps each entry into a
 * Custom_TeacherOutbox row shown through RejectedAdaptor, and it sets no click handling.
 * onCreateView starts GetAllAsyncTask. The task's onPostExecute reads data.rejected and passes it
 * through getMatchList, which replaces alCustom with the list that goes to the adapter.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

import android.net.Uri;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class RejectedFrag extends Fragment {
    ListView listLeave;
    /**
     * Replaced by getMatchList on each successful parse; the adapter receives this same list
     * object.
     */
    private ArrayList<Custom_TeacherOutbox> alCustom = new ArrayList<Custom_TeacherOutbox>();

    Custom_TeacherOutbox custom_inbox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_reject_ho, container, false);
        listLeave = (ListView) rootView.findViewById(R.id.list_outbox);
        alCustom = new ArrayList<Custom_TeacherOutbox>();
        // Requires an attached fragment, because onPreExecute calls getActivity() for both the
        // settings context and the progress dialog.
        new GetAllAsyncTask().execute();


        return rootView;
    }

    /**
     * Builds one Custom_TeacherOutbox per array element. Missing keys become empty strings through
     * optString, and unparseable text leaves the previous alCustom in place and returns it.
     */
    private ArrayList<Custom_TeacherOutbox> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<Custom_TeacherOutbox>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                Custom_TeacherOutbox pojo = new Custom_TeacherOutbox();
                // The JSON keys read here ("to", "subject", "name", "class", "lastSubmitDate",
                // "date", "type", "section") are the only fields mapped; any others in the
                // response are ignored.
                pojo.setTo(jsonObject.optString("to"));
                pojo.setSubject(jsonObject.optString("subject"));
                pojo.setNames(jsonObject.optString("name"));
                pojo.setClassesss(jsonObject.optString("class"));
                pojo.setLastsubmit(jsonObject.optString("lastSubmitDate"));
                pojo.setDates(jsonObject.optString("date"));
                pojo.setTypes(jsonObject.optString("type"));
                pojo.setSection(jsonObject.optString("section"));


                alCustom.add(pojo);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }


    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private FragmentActivity activity;
        private String response;
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;
        private ProgressDialog progressDialog;

        /**
         * Runs on the UI thread before the request, so the activity captured here is what
         * doInBackground uses to read the stored URL and credentials.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            activity = getActivity();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        protected Void doInBackground(Void... unused) {

            // Same credential parameters as the leave requests, but aimed at empAssignments, with
            // "eid" appended unencoded and "ut=teacher" last.
            String urlcat1="http://"+ SPUrl.getValue(activity,
                "burl")+"/gw/mob/empAssignments?un="+Uri.encode(SPUser.getValue(activity,
                "un"))+"&pwd="+Uri.encode(SPUser.getValue(activity, "p"))+"&eid="+SPUser.getValue(activity, "ei")+"&ut=teacher";

            response = CustomHttpClient.executeHttpGet(urlcat1);

            return null;
        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (!isAdded()) return; // left or rotated away: the dialog's window is gone
            // Dismissed before parsing, so any failure below still removes the dialog.
            progressDialog.dismiss();
            try {
                if (response != null) {

                    JSONObject jsonObject = new JSONObject(response);
                    // Only status 1 fills the list; a missing status reads as 0 and shows the
                    // "err" message, which is an empty toast if "err" is absent too.
                    if (jsonObject.optInt("status") == 1) {
                        JSONObject maindata= jsonObject.getJSONObject("data");
                        // Throws if "data" or "rejected" is missing; the catch below only logs it
                        // and the list stays without an adapter.
                        JSONArray jbarray=maindata.getJSONArray("rejected");
                        listLeave.setAdapter(new RejectedAdaptor(getActivity(),getMatchList("" +
                                jbarray)));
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
}
