/*
 * Shows a student's inbox as a list. Building the view starts a background task that fetches
 * messages over HTTP GET using stored user values. Its result handler parses the JSON reply into
 * InboxMessage objects and binds them to the list. The alCustom field is shared state: the parser
 * replaces it, and the item click handler reads it by position to open a message. The add image
 * opens the compose screen.
 */
package com.db.nascorp.dpssv.Management;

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

import com.db.nascorp.dpssv.AdaptorClasses.InboxAdaptor;
import com.db.nascorp.dpssv.AdaptorClasses.InboxMessage;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.Student.ComposeMessage;
import com.db.nascorp.dpssv.Student.ReadInbox;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MInbox extends Fragment {
    ImageView imgAdd;
    ListView listOutbox;
    InboxMessage inboxMessage;
    /**
     * Backs the list adapter. Item clicks index into it by row position, so it must be the same
     * list handed to the adapter.
     */
    private ArrayList<InboxMessage> alCustom=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_tab_1, container, false);
        imgAdd =(ImageView)rootView.findViewById(R.id.img_add);
        listOutbox =(ListView)rootView.findViewById(R.id.list_outbox);
        // Starts empty each time the view is built. The list has no adapter, and so no rows, until
        // the task finishes.
        alCustom=new ArrayList<>();
        // Runs asynchronously. The task's onPostExecute sets the adapter on listOutbox.
        new GetAllAsyncTask().execute();
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(getActivity(), ComposeMessage.class);
                startActivity(intent);
            }
        });
        listOutbox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent match=new Intent(getActivity(),ReadInbox.class);
                // The empty-string concatenation turns whatever getMid returns into the string
                // extra ReadInbox receives.
                match.putExtra("message_id",""+alCustom.get(position).getMid());
                startActivity(match);
            }
        });

        return rootView;
    }
    //Parses the inbox messages returned by the back end
    private ArrayList<InboxMessage> getMatchList(String detail) {

        // Takes the array as text and builds one InboxMessage per element. optString yields an
        // empty string for any missing key. If the text is not a JSON array, the exception fires
        // before alCustom is replaced, so the previous list is returned.
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);

            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                InboxMessage inboxMessage=new InboxMessage();
                inboxMessage.setMid(jsonObject.optString("id"));
                inboxMessage.setStatus(jsonObject.optString("status"));
                inboxMessage.setRecieved(jsonObject.optString("receivedOn"));
                inboxMessage.setImage(jsonObject.optString("image"));
                inboxMessage.setFrom(jsonObject.optString("from"));
                inboxMessage.setSubject(jsonObject.optString("subject"));
                alCustom.add(inboxMessage);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }
    /**
     * onPreExecute runs on the UI thread and captures the activity and dialog. doInBackground only
     * performs the GET and stores the raw text. onPostExecute parses it and updates the views on
     * the UI thread.
     */
    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private FragmentActivity activity;
        private String response;

        private ArrayList<NameValuePair> urlParameter;

        private JSONObject jsObject;

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Captured on the UI thread so the background thread reads preferences through this
            // reference rather than calling getActivity itself.
            activity = getActivity();

            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // The host comes from the stored "burl" value. The "un" and "p" values are
            // URL-encoded, while "si" and "pi" are appended as stored.
            response= CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(activity, "burl") + "/gw/mob/stuInbox?un="
                    + Uri.encode(SPUser.getValue(activity, "un"))
                    + "&pwd="
                    + Uri.encode(SPUser.getValue(activity, "p"))
                    + "&sid="
                    + SPUser.getValue(activity, "si")
                    + "&pid="
                    + SPUser.getValue(activity, "pi"));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!isAdded()) return; // left or rotated away: the dialog's window is gone

            progressDialog.dismiss();
            try {
                // A null response is reported to the user as a network error.
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status 1 is treated as success. Any other value, including a missing
                    // status (which optInt reads as 0), shows the server's "err" text.
                    if (jsonObject.optInt("status") == 1) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // The array is turned back into a string here and parsed again inside
                        // getMatchList.
                        listOutbox.setAdapter(new InboxAdaptor(getActivity(),
                                getMatchList("" + jsonArray)));
                    } else {
                        Toast.makeText(getActivity(),
                                jsonObject.optString("err"), Toast.LENGTH_SHORT)
                                .show();

                    }
                } else {
                    Toast.makeText(getActivity(),
                            "Network error", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Also catches the JSONException that getJSONArray throws when "data" is missing
                // or not an array, so no list is shown.
                e.printStackTrace();
            }
        }
    }
}
