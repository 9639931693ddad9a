/*
 * Shows a teacher's approved student leave requests in a list. Each time the view is created, an
 * AsyncTask shows a progress dialog, fetches leaves over HTTP GET using a base host and
 * credentials from stored preferences, and on completion reads the "approved" array inside the
 * response's "data" object. getMatchList turns that array into Custom_StudentLeave objects held in
 * the shared alCustom field, and the list is bound to the ListView through StudentLeaveAdaptor.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.ProgressDialog;
import android.net.Uri;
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

public class ApprovedFragment extends Fragment {
    ListView listLeave;
    /**
     * Reassigned by onCreateView and again by getMatchList, so it holds only the most recent
     * parse.
     */
    private ArrayList<Custom_StudentLeave> alCustom = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_approved, container, false);


        // Must be set before the task starts, because onPostExecute sets the adapter on this view.
        listLeave = (ListView) rootView.findViewById(R.id.list_lieave);

        alCustom = new ArrayList<>();

        // Runs on every view creation, so recreating the view fetches the list again.
        new GetAllAsyncTask().execute();

        return rootView;

    }


    /**
     * Parses JSON array text and maps each element's string fields onto one object, in array
     * order; optString gives an empty string for a missing key. For example, an array of two
     * objects yields a list of two entries. If the text is not a valid array, the exception is
     * only printed and the earlier alCustom list is returned unchanged.
     */
    private ArrayList<Custom_StudentLeave> getMatchList(String match) {

        try {
            System.out.print("username=" + match);

            JSONArray jb = new JSONArray(match);
            alCustom = new ArrayList<>();
            for (int i = 0; i < jb.length(); i++) {
                JSONObject childJSONObject = jb.optJSONObject(i);

                Custom_StudentLeave pojo = new Custom_StudentLeave();
                pojo.setId(childJSONObject.optString("id"));
                pojo.setFdate(childJSONObject.optString("fromDate"));
                pojo.setInitial(childJSONObject.optString("initials"));
                pojo.setReason(childJSONObject.optString("reason"));
                pojo.setEnroll(childJSONObject.optString("enrollmentNo"));
                pojo.setDesc(childJSONObject.optString("description"));
                pojo.setAppliedon(childJSONObject.optString("appliedOn"));
                pojo.setImg(childJSONObject.optString("img"));
                pojo.setSName(childJSONObject.optString("studentName"));
                pojo.setClasse(childJSONObject.optString("class"));
                pojo.setTdate(childJSONObject.optString("toDate"));
                pojo.setSection(childJSONObject.optString("section"));

                alCustom.add(pojo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {
        private FragmentActivity activity;
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;

        protected void onPreExecute() {
            super.onPreExecute();
            // Captured on the UI thread so the background step can read preferences through it.
            activity = getActivity();

            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        protected Void doInBackground(Void... unused) {
            // The base host comes from "burl", the user name from "un", the password from "p" and
            // the employee id from "ei". Only the user name and password are URI-encoded. A null
            // response is reported below as a network error.
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(activity, "burl") + "/gw/mob/empStuLeaves?un=" + Uri.encode(SPUser.getValue(activity, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(activity, "p"))+ "&ut=teacher&eid=" + SPUser.getValue(activity, "ei"));
            return null;
        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (!isAdded()) return; // left or rotated away: the dialog's window is gone
            // Dismissed before parsing, so the dialog closes on every branch, including a thrown
            // exception.
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jb = new JSONObject(response);
                    // optInt returns 0 when "status" is absent, so that case shows the "err" text
                    // as a toast, which is empty when "err" is also absent.
                    if (jb.optInt("status") == 1) {

                        // getJSONObject and getJSONArray throw when a key is missing. The catch
                        // below only prints the trace, leaving the list empty with no message.
                        JSONArray jsonarray = jb.getJSONObject("data").getJSONArray("approved");
                        Log.v("fghjhg", jsonarray.toString());
                        // The array is serialized back to text because getMatchList parses from a
                        // string.
                        listLeave.setAdapter(new StudentLeaveAdaptor(getActivity(), getMatchList("" + jsonarray)));

                    } else {

                        Toast.makeText(getActivity(), jb.optString("err"), Toast.LENGTH_SHORT).show();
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
