/*
 * Shows the user's sent messages in a list. When the view is created, a background task builds a
 * GET URL from a stored base URL and from values stored under the keys un, p, si and pi, then
 * fetches the response. On the UI thread the JSON "data" array is turned into rows by
 * getMatchList. Otherwise a toast shows the server's "err" text or a network error. The add image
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.CustomOutboxAdaptor;
import com.db.nascorp.dpssv.AdaptorClasses.Custom_Outbox;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.Student.ComposeMessage;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Moutbox extends Fragment {

    ListView listOutbox;
    ImageView imgAdd;
    Custom_Outbox custom_outbox;
    /**
     * Holds the rows most recently built by getMatchList. It is replaced, not appended to, on
     * every parse and on every view creation.
     */
    private ArrayList<Custom_Outbox> alCustom = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_tab_2, container, false);
        imgAdd=(ImageView)rootView.findViewById(R.id.img_add);
        listOutbox=(ListView)rootView.findViewById(R.id.list_outbox);
        alCustom=new ArrayList<Custom_Outbox>();
        // Runs on every view creation, so coming back to this fragment fetches the list again.
        new GetAllAsyncTask().execute();
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(getActivity(), ComposeMessage.class);
                startActivity(intent);
            }
        });
        return rootView;
    }

    class GetAllAsyncTask extends AsyncTask<Void,Void,Void>
    {
        private FragmentActivity activity;
        private JSONObject jsObject;
        private String response;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Captured on the UI thread so doInBackground can read the stored values through this
            // reference.
            activity = getActivity();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter",""+urlParameter);
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String url;
            // Only the un and pwd values are URI-encoded; sid and pid go into the query string
            // exactly as stored.
            url="http://"+ SPUrl.getValue(activity,"burl")+"/gw/mob/stuSentMsg?un="+ Uri.encode(SPUser.getValue(activity,"un"))+"&pwd="+ Uri.encode(SPUser.getValue(activity,"p")) +"&sid="+ SPUser.getValue(activity,"si")+"&pid="+ SPUser.getValue(activity,"pi");
            // A null result here reaches onPostExecute as the "Network error" toast.
            response = CustomHttpClient.executeHttpGet(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!isAdded()) return; // left or rotated away: the dialog's window is gone
            progressDialog.dismiss();
            try
            {
                if(response!=null)
                {
                    JSONObject jsonObject=new JSONObject(response);
                    // optInt gives 0 when status is missing or not numeric, so such a reply takes
                    // the error-toast branch.
                    if (jsonObject.optInt("status")==1)
                    {
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        // The array is turned back into text and parsed again by getMatchList. An
                        // empty array gives an adapter with no rows.
                        listOutbox.setAdapter(new CustomOutboxAdaptor(getActivity(),getMatchList(""+jsonArray)));
                    }
                    else
                    {
                        // optString gives an empty string when "err" is absent, so the toast can
                        // be blank.
                        Toast.makeText(getActivity(), jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }

                }
                else
                {
                    Toast.makeText(getActivity(),"Network error", Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
                // A missing "data" key or malformed JSON ends here. The dialog is already
                // dismissed and the list keeps whatever adapter it had.
                e.printStackTrace();
            }

        }
    }

    /**
     * Parses a JSON array string into a fresh list of outbox rows, one per element, mapping to,
     * id, subject, image and sentOn. Missing keys become empty strings.
     */
    private ArrayList<Custom_Outbox> getMatchList(String detail)
    {
        try {
            System.out.print("username="+detail);
            JSONArray jsonArray=new JSONArray(detail);
            alCustom=new ArrayList<Custom_Outbox>();
            for(int i=0;i<jsonArray.length();i++)
            {
                // Gives null for a non-object element. The optString calls then throw a
                // NullPointerException, which escapes this catch and lands in onPostExecute's
                // catch.
                JSONObject jsonObject=jsonArray.optJSONObject(i);
                Custom_Outbox pojo = new Custom_Outbox();
                pojo.setToSent(jsonObject.optString("to"));
                pojo.setMessid(jsonObject.optString("id"));
                pojo.setSubject(jsonObject.optString("subject"));
                pojo.setImage(jsonObject.optString("image"));
                pojo.setSenton(jsonObject.optString("sentOn"));

                alCustom.add(pojo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If JSONArray parsing fails, this returns the previous list unchanged, because the reset
        // to a new list comes after the parse.
        return alCustom;
    }

}
