/*
 * Shows the list of messages this employee has sent and lets them open one or start a new message.
 * Creating the view starts GetAllAsyncTask, which fetches the list with a GET request built from
 * stored "burl", "un", "p" and "ei" values. On the main thread its result goes through
 * getMatchList into alCustom, and an adapter is built from that list. Row taps index the same
 * alCustom, so positions line up with what is on screen. The add image opens TComposeMessage, and
 * a row tap opens OutboxDetail with that row's id.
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

import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutboxFragment extends Fragment
{
    ListView listLeave;
    Custom_TeacherOutbox custom_inbox;
    /**
     * Backs both the adapter and the row-click lookup; getMatchList replaces it with a new list
     * and returns that list, so the bound adapter and alCustom hold the same records.
     */
    private ArrayList<Custom_TeacherOutbox> alCustom = new ArrayList<>();
    ImageView imgAdd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_outbox, container, false);
        listLeave=(ListView)rootView.findViewById(R.id.list_outbox);


        // Starts empty for each new view; it fills only when the fetch finishes, and until then no
        // adapter is set, so there are no rows to tap.
        alCustom = new ArrayList<Custom_TeacherOutbox>();

        imgAdd=(ImageView)rootView.findViewById(R.id.img_add);
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),TComposeMessage.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                Intent match=new Intent(getActivity(),OutboxDetail.class);
                match.putExtra("message_id",""+alCustom.get(i).getId());

                startActivity(match);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        // Listeners are attached before the fetch result can arrive, because onPostExecute runs
        // later on the main thread.
        new GetAllAsyncTask().execute();
        return rootView;
    }


    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * Captured on the main thread so doInBackground can read stored values without calling
         * getActivity from the worker thread.
         */
        private FragmentActivity activity;
        private String response;
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity = getActivity();

            urlParameter = new ArrayList<>();

            Log.v("urlParameter","" + urlParameter);
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Uri.encode escapes the un and pwd values (for example "a b" becomes "a%20b"), while
            // eid is appended as stored.
            String url = "http://"+ SPUrl.getValue(activity, "burl") + "/gw/mob/empSentMsg?un="+ Uri.encode(SPUser.getValue(activity, "un"))+
                    "&pwd="+Uri.encode(SPUser.getValue(activity, "p"))+"&eid="+
                    SPUser.getValue(activity, "ei");
            // A null response is reported below as "Network error".
            response = CustomHttpClient.executeHttpGet(url);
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

                    // optInt gives 0 when "status" is missing or not numeric, so such replies take
                    // the error branch; optString gives "" when "err" is missing, which shows an
                    // empty toast.
                    if(jsonObject.optInt("status")==1){
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        // The array is turned back into text and parsed again by getMatchList.
                        listLeave.setAdapter(new TeacherOutboxAdaptor(getActivity(),getMatchList(""+jsonArray)));
                    }else {
                        Toast.makeText(getActivity(), jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Network error" , Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }





        }
    }

    /**
     * Only the JSONArray constructor can throw the caught JSONException, and it runs before
     * alCustom is replaced, so bad text returns the previous list unchanged. Every field is read
     * with optString, so a missing key becomes "" rather than an error.
     */
    private ArrayList<Custom_TeacherOutbox> getMatchList(String detail) {

        try {
            System.out.print("username="+detail);
            JSONArray jsonArray=new JSONArray(detail);
            alCustom = new ArrayList<Custom_TeacherOutbox>();

            for(int i=0;i<jsonArray.length();i++)
            {
                JSONObject jsonObject=jsonArray.optJSONObject(i);

                Custom_TeacherOutbox pojo=new Custom_TeacherOutbox();
                pojo.setTo(jsonObject.optString("to"));
                pojo.setId(jsonObject.optString("id"));
                pojo.setInitial(jsonObject.optString("initials"));

                pojo.setSubject(jsonObject.optString("subject"));
                pojo.setSection(jsonObject.optString("sectionFullName"));
                pojo.setSenton(jsonObject.optString("sentOn"));
                alCustom.add(pojo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return alCustom;
    }
}
