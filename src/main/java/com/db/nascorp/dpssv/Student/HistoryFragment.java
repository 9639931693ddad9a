/*
 * Loads the signed-in user's library borrowing history from the server and shows it in a list.
 * onCreateView inflates the layout and starts GetAllAsyncTask. That task shows a progress dialog,
 * builds a GET URL from stored preferences, and fetches the response off the main thread. Back on
 * the UI thread it checks the JSON status, turns the "data" array into StudentLibrary rows through
 * getMatchList, and sets them on the ListView. Otherwise it shows a toast.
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

import com.db.nascorp.dpssv.AdaptorClasses.LibraryHistoryAdaptor;
import com.db.nascorp.dpssv.AdaptorClasses.StudentLibrary;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryFragment extends Fragment {

    ListView list_library;
    StudentLibrary studentLibrary;

    private ArrayList<StudentLibrary> alCustom = new ArrayList<StudentLibrary>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle bundle) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_history,container,false);

        // Kept as a field because onPostExecute sets the adapter on it once the request finishes.
        list_library = (ListView)rootView.findViewById(R.id.list_library);

        alCustom = new ArrayList<StudentLibrary>();

        // Starts a new request every time the view is created. The list stays empty until
        // onPostExecute runs.
        new GetAllAsyncTask().execute();

        return  rootView;
    }

    /**
     * Parses JSON array text into rows, reading accessionNo, title, type and date from each
     * element. It returns the alCustom field itself, not a separate copy.
     */
    private ArrayList<StudentLibrary> getMatchList(String detail) {


        try {

            System.out.print("username=" + detail);
            // If this constructor throws, alCustom has not been reset yet, so the previous list is
            // returned unchanged.
            JSONArray jbarray = new JSONArray(detail);
            // Starting a fresh list means repeated parses replace earlier rows instead of
            // appending to them.
            alCustom = new ArrayList<StudentLibrary>();
            for (int i = 0; i < jbarray.length(); i++) {
                JSONObject jsonObject = jbarray.optJSONObject(i);
                StudentLibrary pojo = new StudentLibrary();
                pojo.setNo(jsonObject.optString("accessionNo"));
                pojo.setTitle(jsonObject.optString("title"));
                pojo.setType(jsonObject.optString("type"));
                pojo.setDates(jsonObject.optString("date"));


                alCustom.add(pojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return alCustom;
    }


    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private ArrayList<NameValuePair> urlParameter;
        private String response ;
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private FragmentActivity activity;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
            // Stored so doInBackground reads preferences through this reference rather than
            // calling getActivity itself.
            activity = getActivity();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();



        }

        @Override
        protected Void doInBackground(Void... params) {

            // The stored "lints" value picks the endpoint. With any other value no request is
            // made, response stays null, and the user sees "Network error".
            if (SPUser.getValue(activity, "lints").equals("1")) {
            // Student history is keyed by the sid and pid preferences.
            String url = "http://" + SPUrl.getValue(activity, "burl") + "/gw/mob/stuLibHistory?un="+ Uri.encode(SPUser.getValue(activity, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(activity, "p")) + "&sid=" +
                    SPUser.getValue(activity, "si") + "&pid=" + SPUser.getValue(activity, "pi");

            response = CustomHttpClient.executeHttpGet(url);
            } else if (SPUser.getValue(activity, "lints").equals("2")) {
                String url = "http://" + SPUrl.getValue(activity, "burl") + "/gw/mob/empLibHistory?un="+ Uri.encode(SPUser.getValue(activity, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(activity, "p")) + "&eid=" +
                        SPUser.getValue(activity, "ei");

                response = CustomHttpClient.executeHttpGet(url);
            } else if (SPUser.getValue(activity, "lints").equals("3")) {
                String url = "http://" + SPUrl.getValue(activity, "burl") + "/gw/mob/empLibHistory?un="+ Uri.encode(SPUser.getValue(activity, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(activity, "p")) + "&eid=" +
                        SPUser.getValue(activity, "ei");

                response = CustomHttpClient.executeHttpGet(url);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!isAdded()) return; // left or rotated away: the dialog's window is gone
            progressDialog.dismiss();
            JSONObject jObj = null;
            JSONArray jResult = null;
            try {


                // A null response covers both a failed request and the unmatched "lints" case.
                if (response != null) {
                    jObj = new JSONObject(response);
                    // optInt gives 0 when "status" is absent, so such a reply falls through to the
                    // error toast.
                    int success = jObj.optInt("status");
                    if (success == 1) {

                        jResult = jObj.getJSONArray("data");
                        // The array is turned back into text for getMatchList. For example, a data
                        // array with one object holding accessionNo "A1" becomes a single-row
                        // list.
                        list_library.setAdapter(new LibraryHistoryAdaptor(getActivity(),getMatchList("" + jResult)));


                    } else {
                        Toast.makeText(getActivity(), jObj.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(),"Network error",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
