/*
 * Lists assignments awaiting the teacher's approval and lets the teacher approve, reject or
 * download each one's attachment. GetAllAsyncTask fetches empAssignments, takes data.pending from
 * the reply, parses it with getMatchList into alCustom and binds it with RejectedAdaptor. Tapping
 * a row opens a dialog filled from that row. Approve and reject store the row's id in assign_id
 * and start ApprovesyncTask or RejectsyncTask, which call the same empAppRejAssignment endpoint
 * with different stId values and reload the list on success. The save icon passes the row's
 * attachment JSON to DownloadAttechmentsynchTask.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.DownloadAttechmentsynchTask;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingFrag extends Fragment {

    ListView listLeave;
    Custom_TeacherOutbox custom_inbox;
    public PendingFrag() {
    }
    /**
     * Holds the parsed attachment of the row whose save icon was tapped, and is read only inside
     * that handler.
     */
    private JSONObject jbobj;
    /**
     * assign_id carries the chosen row's id from the dialog buttons to the approve or reject task,
     * which reads it in doInBackground. attatchment holds the attachment JSON as text.
     */
    private String assign_id,attatchment;
    /**
     * After each load this is the same list the adapter holds, because getMatchList stores and
     * returns one list, and row clicks index into it by position.
     */
    private ArrayList<Custom_TeacherOutbox> alCustom = new ArrayList<Custom_TeacherOutbox>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reject_ho, container, false);
        listLeave = (ListView) rootView.findViewById(R.id.list_outbox);
        alCustom = new ArrayList<Custom_TeacherOutbox>();

        // The list is bound later in onPostExecute, so clicks only arrive once rows exist, even
        // though the listener is set after this call.
        new GetAllAsyncTask().execute();
        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.custom_more_pend);
                TextView text = (TextView) dialog.findViewById(R.id.tvtitles);
                TextView textb = (TextView) dialog.findViewById(R.id.tvDetails);
                TextView textc = (TextView) dialog.findViewById(R.id.tvDue);
                TextView textd = (TextView) dialog.findViewById(R.id.tvDesc);
                ImageView imgCross = (ImageView) dialog.findViewById(R.id.img_cross);
                ImageView imgSave = (ImageView) dialog.findViewById(R.id.img_save);
                Button btnAprrove = (Button) dialog.findViewById(R.id.btn_approve);
                Button btnReject = (Button) dialog.findViewById(R.id.btn_reject);
                // Fills the dialog from the row at position. Missing JSON keys were stored as
                // empty strings by getMatchList.
                text.setText(alCustom.get(position).getSubject()+"/"+alCustom.get(position).getTypes());
                textb.setText("Title : "+alCustom.get(position).getNames());
                textc.setText("Due Date : "+alCustom.get(position).getLastsubmit());
                textd.setText("Description : "+alCustom.get(position).getDesc());

                btnAprrove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice dialog is dismissed before the request starts, so only the
                        // progress dialog is showing.
                        dialog.dismiss();
                        // The id is written to the shared field before execute, and doInBackground
                        // reads it later on a worker thread.
                        assign_id = alCustom.get(position).getAssignid();
                        new ApprovesyncTask().execute();
                    }
                });
                btnReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        assign_id = alCustom.get(position).getAssignid();
                        new RejectsyncTask().execute();
                    }
                });
                imgCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                imgSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The stored attachment is turned into text here. If that text is not a
                        // JSON object, JSONObject throws, the catch prints the exception and no
                        // download starts.
                        attatchment=""+alCustom.get(position).getAttatchm();
                        try {
                            jbobj= new JSONObject(attatchment);
                            Log.v("ghhhhghj", jbobj.toString());
                            // The whole attachment JSON is URL-encoded and sent as the key
                            // parameter, and the file is saved under the JSON's filename field.
                            // getString throws if that field is missing.
                            String urls="http://"+SPUrl.getValue(getActivity(),"burl")+"/file?key="+Uri.encode(attatchment);
                            new DownloadAttechmentsynchTask(getActivity(), urls,
                                    jbobj.getString("filename")).execute();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
            }
        });
        return rootView;
    }
    /**
     * Parses the pending array text into Custom_TeacherOutbox rows, replaces alCustom and returns
     * it. The JSON id is stored as assignid, which is what the approve and reject calls send. If
     * the text is not a JSON array, alCustom keeps its previous rows.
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
                pojo.setAssignid(jsonObjectDept.optString("id"));
                pojo.setSubject(jsonObjectDept.optString("subject"));
                pojo.setNames(jsonObjectDept.optString("name"));
                pojo.setClassesss(jsonObjectDept.optString("class"));
                pojo.setLastsubmit(jsonObjectDept.optString("lastSubmitDate"));
                pojo.setDates(jsonObjectDept.optString("date"));
                pojo.setTypes(jsonObjectDept.optString("type"));
                pojo.setSection(jsonObjectDept.optString("section"));
                pojo.setDesc(jsonObjectDept.optString("description"));
                // has() guards the lookup when attachment is absent. If attachment is present but
                // not an object, getJSONObject throws, the loop ends, and alCustom keeps only the
                // rows parsed before it.
                if (jsonObjectDept.has("attachment"))
                    pojo.setAttatchm(jsonObjectDept.getJSONObject("attachment").toString());
                alCustom.add(pojo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    //Reject Assignment
    private class RejectsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Captured on the main thread in onPreExecute and used by doInBackground for the
         * preference reads.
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
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            //Progress bar initialize
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        /**
         * Calls empAppRejAssignment with stId=3, the row id from assign_id and the user_id from
         * SPUser. ApprovesyncTask makes the same call with stId=2.
         */
        @Override
        protected Void doInBackground(Void... params) {
            //Internet Connection
            String urls= "http://"+ SPUrl.getValue(activity,"burl")+"/gw/mob/empAppRejAssignment?un="
                    + Uri.encode(SPUser.getValue(activity,"un")) + "&pwd="
                    + Uri.encode(SPUser.getValue(activity, "p")) + "&eid="
                    + SPUser.getValue(activity, "ei")+
                    "&id=" + assign_id+
                    "&stId="+3+
                    "&uid="+SPUser.getValue(activity,"user_id");

            // A null result is reported as a network error in onPostExecute.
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
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        Toast.makeText(getActivity(), "ok", Toast.LENGTH_SHORT).show();
                        // On success a fresh GetAllAsyncTask reloads the pending list, so the
                        // handled row drops out if the server no longer returns it.
                        new GetAllAsyncTask().execute();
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
    //Approve Assignment
    private class ApprovesyncTask extends AsyncTask<Void, Void, Void> {
        private FragmentActivity activity;
        private String response;
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity = getActivity();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            //Progress bar initialize
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        /**
         * Identical to the reject request except that stId is 2.
         */
        @Override
        protected Void doInBackground(Void... params) {
            //Internet Connection
            String urls= "http://"+ SPUrl.getValue(activity,"burl")+"/gw/mob/empAppRejAssignment?un="
                    + Uri.encode(SPUser.getValue(activity,"un")) + "&pwd="
                    + Uri.encode(SPUser.getValue(activity, "p")) + "&eid="
                    + SPUser.getValue(activity, "ei")+
                    "&id=" + assign_id+
                    "&stId="+2+
                    "&uid="+SPUser.getValue(activity,"user_id");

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
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        Toast.makeText(getActivity(), "ok", Toast.LENGTH_SHORT).show();
                        // Reloads the pending list the same way as after a reject.
                        new GetAllAsyncTask().execute();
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
    //All status list
    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {
        private FragmentActivity activity;
        private String response;
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity = getActivity();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            //Progress bar initialize
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        /**
         * Fetches assignments for user type teacher, of which only data.pending is shown.
         */
        @Override
        protected Void doInBackground(Void... params) {
            //Internet Connection
            String urls= "http://"+ SPUrl.getValue(activity,"burl")+"/gw/mob/empAssignments?un="
                    + Uri.encode(SPUser.getValue(activity,"un")) + "&pwd="
                    + Uri.encode(SPUser.getValue(activity, "p")) + "&eid="
                    + SPUser.getValue(activity, "ei")+
                    "&ut="+"teacher";
            // A null result is reported as a network error below.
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
                    // A missing or non-numeric status reads as 0 and shows the err text, which
                    // optString makes empty when absent.
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        JSONObject jbobj=jsonObject.getJSONObject("data");
                        // data must be an object holding a pending array. Otherwise getJSONObject
                        // or getJSONArray throws, the catch prints the exception, and the list
                        // keeps its current adapter.
                        JSONArray jbarray=jbobj.getJSONArray("pending");
                        // The array is turned back into text and reparsed by getMatchList, which
                        // also sets alCustom so row clicks match the adapter.
                        listLeave.setAdapter(new RejectedAdaptor(getActivity(), getMatchList("" + jbarray)));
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
