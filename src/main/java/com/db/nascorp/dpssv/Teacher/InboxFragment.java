/*
 * Shows the signed-in employee's inbox as a list. When the view is built, a background task
 * fetches the inbox as JSON from the server whose host is kept in preferences, turns the "data"
 * array into Custom_Inbox rows and binds them to the list through StudentInboxAdaptor. The same
 * rows stay in alCustom, which the item-click handler reads to pass the chosen message's id to
 * TReadInbox. A separate button opens TComposeMessage.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.Custom_Inbox;
import com.db.nascorp.dpssv.AdaptorClasses.StudentInboxAdaptor;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxFragment extends Fragment {
    Custom_Inbox custom_inbox;
    ListView listLeave;
    /**
     * Shared by getMatchList, which fills it, and the item-click handler, which indexes it by list
     * position.
     */
    private ArrayList<Custom_Inbox> alCustom=new ArrayList<>();
    private ImageView imgAdd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_inbox, container, false);
        listLeave = (ListView) rootView.findViewById(R.id.list_lieave);
        // Starts empty on each view creation, so clicks can only hit rows once the fetch has bound
        // an adapter.
        alCustom=new ArrayList<Custom_Inbox>();
        imgAdd=(ImageView)rootView.findViewById(R.id.img_add);
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ii=new Intent(getActivity(), TComposeMessage.class);
                startActivity(ii);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        // A new fetch runs every time the view is created, including when the fragment comes back
        // into view.
        new GetAllAsyncTask().execute();

        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent in=new Intent(getActivity(),TReadInbox.class);
                // Position i matches alCustom because the same list object is handed to the
                // adapter in onPostExecute.
                in.putExtra("message_id",""+alCustom.get(i).getMsgId());
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        return rootView;
    }

    /**
     * Parses a JSON array string into rows. The opt getters give "" for missing keys, so {"id":5}
     * yields msgId "5" with every other field "".
     */
    private ArrayList<Custom_Inbox> getMatchList(String s) {


        try {
            System.out.print("username=" + s);
            JSONArray jsonArray = new JSONArray(s);
            // Replacing the list rather than appending keeps rows from an earlier load out of the
            // new adapter.
            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                Custom_Inbox pojo = new Custom_Inbox();
                pojo.setMsgId(jsonObject.optString("id"));
                pojo.setInitial(jsonObject.optString("initials"));
                pojo.setMsgStatus(jsonObject.optString("status"));
                pojo.setSubject(jsonObject.optString("subject"));
                pojo.setRecOn(jsonObject.optString("receivedOn"));
                pojo.setImage(jsonObject.optString("image"));
                pojo.setFrom(jsonObject.optString("from"));
                pojo.setSectionName(jsonObject.optString("sectionFullName"));
                alCustom.add(pojo);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return alCustom;
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
     * thread. The raw body passes between them through the response field.
     */
    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {


        private FragmentActivity activity;
        private String response;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Captured on the UI thread so that doInBackground can read preferences without
            // calling getActivity itself.
            activity = getActivity();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The host comes from the "burl" preference and the credentials from the stored "un",
            // "p" and "ei" values. A null result is reported below as a network error.
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue
                    (activity, "burl") +"/gw/mob/empInbox?un="+Uri.encode(SPUser.getValue(activity, "un"))+
                    "&pwd="+ Uri.encode(SPUser.getValue(activity, "p"))+"&eid="+SPUser.getValue(activity, "ei"));

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Stopping here also skips the dismiss, which would fail once the dialog's window is
            // gone.
            if (!isAdded()) return; // left or rotated away: the dialog's window is gone
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when "status" is absent, so such a reply shows the "err"
                    // toast instead of the list.
                    int value = jsonObject.optInt("status");
                    if (value == 1) {

                        // getJSONArray throws if "data" is missing. The catch below swallows that,
                        // leaving the list unchanged and showing no message.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The array is turned back into text here and parsed again inside
                        // getMatchList.
                        listLeave.setAdapter(new StudentInboxAdaptor(getActivity(),getMatchList("" + jsonArray)));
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
