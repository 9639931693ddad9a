/*
 * Shows the list of currently issued library items. onCreateView starts a background task that
 * builds one GET URL from values saved for the session. Which endpoint is called depends on the
 * stored "lints" value: "1" uses stuLibIssued with sid and pid, while "2" and "3" send the same
 * empLibIssued request with eid. On the UI thread a reply with status 1 has its "data" array
 * mapped by getMatchList into rows for a StudentLibraryAdaptor, and other outcomes toast a message
 * or print a stack trace.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Student;

import android.net.Uri;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.StudentLibrary;
import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.StudentLibraryAdaptor;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssuedFragment extends Fragment {

    ListView list_library;
    /**
     * This field is shared by onCreateView and getMatchList. It is reassigned, not cleared, on
     * each parse.
     */
    private ArrayList<StudentLibrary> alCustom = new ArrayList<StudentLibrary>();
    StudentLibrary studentLibrary;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment

        View rootview = inflater.inflate(R.layout.fragment_issued, container, false);

        // The task's onPostExecute sets the adapter on this view, so the lookup must come before
        // execute.
        list_library = (ListView) rootview.findViewById(R.id.list_library);
        alCustom = new ArrayList<>();
        new GetAllAsyncTask().execute();

        return rootview;

    }

    /**
     * Parses JSON array text into rows, reading accessionNo, title, issueDate and dueDate. A
     * missing key becomes "", so {"accessionNo":"B7","dueDate":"x"} gives a row with empty title
     * and issue date. On a JSONException the stack trace is printed and the earlier alCustom is
     * returned, because the new list is created only after parsing succeeds.
     */
    private ArrayList<StudentLibrary> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jsonarray = new JSONArray(detail);
            StudentLibrary pojo;
            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.optJSONObject(i);
                pojo = new StudentLibrary();
                pojo.setNo(jsonobject.optString("accessionNo"));
                pojo.setTitle(jsonobject.optString("title"));
                pojo.setIssue(jsonobject.optString("issueDate"));
                pojo.setDued(jsonobject.optString("dueDate"));
                alCustom.add(pojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;
        private String response;
        private ProgressDialog progressDialog;
        private Activity activity;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
            // getActivity is called here on the UI thread, and the stored reference is what
            // doInBackground passes to the session lookups.
            activity = getActivity();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog .setMessage("Loading...");
            progressDialog .show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A "lints" value other than "1", "2" or "3" sends nothing and leaves response null,
            // which shows "Network error".
            if (SPUser.getValue(activity,"lints").equals("1")){
                response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(activity, "burl") + "/gw/mob/stuLibIssued?un=" + Uri.encode(SPUser.getValue(activity, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(activity, "p")) + "&sid=" + SPUser.getValue(activity, "si") + "&pid=" + SPUser.getValue(activity, "pi"));
            }
            else if (SPUser.getValue(activity,"lints").equals("2")){

                response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(activity, "burl")+"/gw/mob/empLibIssued?un="+Uri.encode(SPUser.getValue(activity, "un")) +"&pwd="+ Uri.encode(SPUser.getValue(activity, "p"))+ "&eid="+ SPUser.getValue(activity, "ei"));
            }
            else if (SPUser.getValue(activity,"lints").equals("3")){
                // This branch is identical to the "2" branch.
                response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(activity, "burl")+"/gw/mob/empLibIssued?un="+Uri.encode(SPUser.getValue(activity, "un")) +"&pwd="+ Uri.encode(SPUser.getValue(activity, "p"))+ "&eid="+ SPUser.getValue(activity, "ei"));
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!isAdded()) return; // left or rotated away: the dialog's window is gone
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsobject = new JSONObject(response);
                    // A missing or non-numeric status reads as 0, which shows the server's "err"
                    // text, or "" if there is none.
                    if (jsobject.optInt("status") == 1) {
                        // A reply without a "data" array throws here. The outer catch prints it,
                        // and the dialog is already dismissed.
                        JSONArray jsonarray = jsobject.getJSONArray("data");

                        // The array is passed as text because getMatchList parses from a string.
                        list_library.setAdapter(new StudentLibraryAdaptor(getActivity(),getMatchList("" + jsonarray)));

                    } else {
                        Toast.makeText(getActivity(), jsobject.optString("err"), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
