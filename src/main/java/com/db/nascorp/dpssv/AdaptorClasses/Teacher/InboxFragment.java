/*
 * Shows an inbox as a list of messages. When the view is created, it starts a background GET
 * request that sends the stored login values. Back on the UI thread, it parses the JSON reply into
 * Custom_Inbox items and binds them to the list through StudentInboxAdaptor. getMatchList replaces
 * the list held in alCustom, and the item-click handler reads that list by position to pass the
 * message id to TReadInbox. The add button opens TComposeMessage, and failures either show a toast
 * or are only printed.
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

import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.Custom_Inbox;
import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.StudentInboxAdaptor;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxFragment extends Fragment{
    ListView listLeave;
    private ImageView imgAdd;
    /**
     * Holds the items shown in the list; its positions match the adapter rows because the adapter
     * is built from the very list that getMatchList stores here.
     */
    private ArrayList<Custom_Inbox> alCustom = new ArrayList<Custom_Inbox>();
    Custom_Inbox custom_inbox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inbox, container, false);

        listLeave= (ListView) rootView.findViewById(R.id.list_lieave);
        // Reset on every view creation so a rebuilt view starts empty; until the fetch completes
        // no adapter is set, so no row can be clicked.
        alCustom=new ArrayList<>();


        imgAdd=(ImageView) rootView.findViewById(R.id.img_add);
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),TComposeMessage.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            }
        });

        // Started once per created view; its result is applied in onPostExecute.
        new GetAllAsyncTask().execute();
        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent actV = new Intent(getActivity(), TReadInbox.class);
                // Position i indexes alCustom directly, and concatenating with an empty string
                // turns the id into a String for the extra.
                actV.putExtra("message_id", "" + alCustom.get(i).getMsgId());
                startActivity(actV);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        return rootView;
    }


    class GetAllAsyncTask extends AsyncTask<Void,Void,Void> {
        private FragmentActivity activity;
        private String response;
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;

        private ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Captured here on the UI thread and reused in doInBackground to read the stored
            // values.
            activity = getActivity();
            urlParameter=new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog=new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
        @Override
        protected Void doInBackground(Void... voids) {

            // Builds the GET URL from the stored base host and the saved un, p and ei values. The
            // first two go through Uri.encode so characters such as & or spaces don't split the
            // query, while ei is appended as is. The reply body is kept in response for
            // onPostExecute.
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(activity, "burl") + "/gw/mob/empInbox?un="+ Uri.encode(SPUser.getValue(activity,"un"))+"&pwd="+Uri.encode(SPUser.getValue(activity,"p"))+"&eid="+SPUser.getValue(activity,"ei"));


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
                    // optInt yields 0 when status is missing or not numeric, so only an explicit
                    // status of 1 counts as success. Anything else shows the err text, which
                    // optString returns as an empty string if the key is absent.
                    if (jsonObject.optInt("status")==1) {
                        JSONArray jsonArray=jsonObject.getJSONArray("data");

                        // The array is turned back into a string and reparsed by getMatchList,
                        // which also replaces alCustom.
                        listLeave.setAdapter(new StudentInboxAdaptor(getActivity(),getMatchList(""+jsonArray)));
                    }
                    else {
                        Toast.makeText(getActivity(), jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // A null response is the only case reported as a network error.
                    Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();
                }
            }

            catch (Exception ex){
                // Any parse failure, such as a missing data array or a reply that is not JSON, is
                // only printed, and the list stays as it was.
                ex.printStackTrace();
            }
        }
    }




    /**
     * Parses a JSON array string into Custom_Inbox items, reading each field with optString so
     * missing keys become empty strings. A fresh list is stored in alCustom before filling. If the
     * string cannot be parsed, the exception is printed and whatever alCustom already holds is
     * returned, such as the empty list set in onCreateView.
     */
    private ArrayList<Custom_Inbox> getMatchList(String usermatchlist) {
        try {
            System.out.print("username=" + usermatchlist);
            JSONArray jsonArray = new JSONArray(usermatchlist);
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

}
