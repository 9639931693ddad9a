/*
 * Shows the user's issued library items in a list. When the view is created, a background task
 * picks a gateway endpoint from the stored "lints" value and sends an HTTP GET with credentials
 * and ids read through SPUser and SPUrl. The raw response is kept in a task field. Back on the
 * main thread, a status of 1 makes getMatchList turn the "data" array into StudentLibrary rows for
 * the adapter; any other status shows the server's "err" text in a toast.
 */
package com.db.nascorp.dpssv.Student;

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

import com.db.nascorp.dpssv.AdaptorClasses.StudentLibrary;
import com.db.nascorp.dpssv.AdaptorClasses.StudentLibraryAdaptor;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssuedFragment extends Fragment {
    ListView list_library;
    StudentLibrary studentLibrary;
    private ArrayList<StudentLibrary> alCustom = new ArrayList<StudentLibrary>();
    public IssuedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_issued, container, false);
        list_library=(ListView) rootView.findViewById(R.id.list_library);

        // Starts each new view with an empty list before the task fills it; getMatchList replaces
        // this list again once data arrives.
        alCustom = new ArrayList<StudentLibrary>();
        new GetAllAsyncTask().execute();
        return rootView;
    }
    /**
     * Reads a JSON array string into a fresh list. Any missing key becomes an empty string through
     * optString, so an item without "dueDate" still gets a row with a blank due date.
     */
    private ArrayList<StudentLibrary> getMatchList(String s) {

        try {

            System.out.print("username="+s);

            JSONArray jOb = new JSONArray(s);
            // Reset only after the text parses, so if parsing throws, the list from an earlier
            // call is returned unchanged.
            alCustom = new ArrayList<StudentLibrary>();
            for (int i = 0; i < jOb.length(); i++) {
                JSONObject jOb1 = jOb.optJSONObject(i);
                StudentLibrary custom = new StudentLibrary();
                custom.setNo(jOb1.optString("accessionNo"));
                custom.setTitle(jOb1.optString("title"));
                custom.setIssue(jOb1.optString("issueDate"));
                custom.setDued(jOb1.optString("dueDate"));



                alCustom.add(custom);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return alCustom;
    }
    /**
     * Runs one request: setup and the dialog happen on the main thread, the network call runs in
     * the background, and the result is shown back on the main thread through the shared response
     * field.
     */
    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response;
        private ArrayList<NameValuePair> urlParameter;

        private JSONObject jsObject;
        private FragmentActivity activity;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            // Takes the activity here on the main thread so the background step can read stored
            // values without calling getActivity itself.
            activity = getActivity();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // "1" calls the student endpoint with sid and pid, while "2" and "3" both call the
            // employee endpoint with eid. Any other value leaves response null, which later shows
            // "Network error".
            if (SPUser.getValue(activity, "lints").equals("1")) {
                response = CustomHttpClient
                        .executeHttpGet("http://"+ SPUrl.getValue(activity, "burl")+"/gw/mob/stuLibIssued?un="+ Uri.encode(SPUser
                        .getValue(activity, "un"))+"&pwd="+Uri.encode(SPUser
                        .getValue(activity, "p"))+"&sid="+SPUser
                        .getValue(activity, "si")+"&pid="+SPUser
                        .getValue(activity, "pi"));

            } else if (SPUser.getValue(activity, "lints").equals("2")) {
                response = CustomHttpClient
                        .executeHttpGet("http://"+ SPUrl.getValue(activity, "burl")+"/gw/mob/empLibIssued?un="+ Uri.encode(SPUser
                                .getValue(activity, "un"))+"&pwd="+Uri.encode(SPUser
                                .getValue(activity, "p"))+"&eid="+SPUser
                                .getValue(activity, "ei"));

            } else if (SPUser.getValue(activity, "lints").equals("3")) {
                response = CustomHttpClient
                        .executeHttpGet("http://"+ SPUrl.getValue(activity, "burl")+"/gw/mob/empLibIssued?un="+ Uri.encode(SPUser
                                .getValue(activity, "un"))+"&pwd="+Uri.encode(SPUser
                                .getValue(activity, "p"))+"&eid="+SPUser
                                .getValue(activity, "ei"));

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
                    JSONObject jsonObj = new JSONObject(response);

                    // optInt gives 0 when "status" is absent, so a reply without it goes to the
                    // error toast. If "err" is also missing, that toast is empty.
                    if (jsonObj.optInt("status") == 1) {

                        // Throws if "data" is missing or is not an array; the catch below only
                        // prints it, so the list stays empty and no message is shown.
                        JSONArray jsonArray =jsonObj.getJSONArray("data");



                        // The array is turned back into text and parsed again; for example,
                        // "[{\"title\":\"A\"}]" gives one row titled A, with the other fields
                        // empty.
                        StudentLibraryAdaptor earningAdaptor = new StudentLibraryAdaptor(getActivity(),getMatchList(""+jsonArray));
                        list_library.setAdapter(earningAdaptor);
                    }
                    else
                    {
                        Toast.makeText(getActivity(), jsonObj.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // Reached when the GET produced no body, or when no "lints" branch matched.
                    Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
