/*
 * Shows the signed-in employee's sent messages in a list and opens a detail or compose screen from
 * it. When the view is created, GetAllAsyncTask shows a progress dialog and fetches the empSentMsg
 * endpoint off the main thread, reading the host from SPUrl and the credentials from SPUser. Back
 * on the main thread, it parses the reply's data array through getMatchList into alCustom and
 * binds that list with TeacherOutboxAdaptor. The row click handler reads alCustom by position, so
 * it relies on alCustom being the same list the adapter holds. Tapping the add image opens
 * TComposeMessage.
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

public class OutboxFragment extends Fragment {

    /**
     * Gets its adapter only when a fetch succeeds, so on a failed first load it stays empty.
     */
    ListView listLeave;
    Custom_TeacherOutbox custom_inbox;
    ImageView imgAdd;
    public OutboxFragment() {
        // Required empty public constructor
    }
    /**
     * Shared by getMatchList and the row click handler. Each parse replaces the list rather than
     * clearing it, so the adapter and this field keep pointing at the same list.
     */
    private ArrayList<Custom_TeacherOutbox> alCustom = new ArrayList<Custom_TeacherOutbox>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_outbox, container, false);
        listLeave = (ListView) rootView.findViewById(R.id.list_outbox);
        // Each new view starts with an empty list until the fetch started below replaces it.
        alCustom = new ArrayList<Custom_TeacherOutbox>();
        imgAdd = (ImageView) rootView.findViewById(R.id.img_add);
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TComposeMessage.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent match = new Intent(getActivity(), OutboxDetail.class);
                // Concatenating with "" makes the extra a String whatever type getId returns.
                match.putExtra("message_id", "" + alCustom.get(position).getId());
                startActivity(match);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        // The task starts after both listeners are set, and its result is applied later on the
        // main thread, so the list is bound only after this method has returned.
        new GetAllAsyncTask().execute();
        return rootView;
    }
    /**
     * Parses JSON array text into Custom_TeacherOutbox items, stores the new list in alCustom and
     * returns that same list. Missing keys become empty strings through optString. If the text is
     * not a JSON array, the exception is printed and alCustom keeps its previous contents.
     */
    private ArrayList<Custom_TeacherOutbox> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);

            JSONArray jsonArrayTeamDept = new JSONArray(detail);
            alCustom = new ArrayList<Custom_TeacherOutbox>();
            for (int i = 0; i < jsonArrayTeamDept.length(); i++) {
                JSONObject jsonObjectDept = jsonArrayTeamDept
                        .optJSONObject(i);
                Custom_TeacherOutbox pojo = new Custom_TeacherOutbox();

                pojo.setTo(jsonObjectDept.optString("to"));
                pojo.setId(jsonObjectDept.optString("id"));
                pojo.setInitial(jsonObjectDept.optString("initials"));
                pojo.setSubject(jsonObjectDept.optString("subject"));
                pojo.setSection(jsonObjectDept.optString("sectionFullName"));
                pojo.setSenton(jsonObjectDept.optString("sentOn"));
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

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The activity is captured on the main thread so doInBackground has a context for the
            // preference reads.
            activity = getActivity();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            //Progress bar initialize
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            //Internet Connection
            String urls= "http://"+ SPUrl.getValue(activity,"burl")+"/gw/mob/empSentMsg?un=" +
                    Uri.encode(SPUser.getValue(activity,"un")) + "&pwd="
                    + Uri.encode(SPUser.getValue(activity, "p")) + "&eid="
                    + SPUser.getValue(activity, "ei");

            // A null response is reported as a network error in onPostExecute.
            response = CustomHttpClient.executeHttpGet(urls);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!isAdded()) return; // left or rotated away: the dialog's window is gone
            progressDialog.dismiss();

            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when status is missing or not numeric, so such replies go to
                    // the error toast.
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The data array is turned back into text and reparsed by getMatchList. A
                        // missing data array throws, the catch below prints it, and the list keeps
                        // its current adapter.
                        listLeave.setAdapter(new TeacherOutboxAdaptor(getActivity(), getMatchList("" + jsonArray)));
                    } else {
                        // optString returns an empty string when err is absent, so this toast can
                        // be blank.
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
