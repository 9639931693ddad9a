/*
 * Shows a screen listing remarks fetched from the server and opens a detail dialog when one is
 * tapped. onCreate wires the back button, starts GetAllAsyncTask and installs the item-click
 * handler. The task builds a GET request from stored preferences, unwraps the JSON reply and
 * passes the remarks array to getMatchList. getMatchList fills alCustom, which backs both the
 * adapter and the dialog lookups. Back navigation, from the image or the system key, picks
 * TeacherHome or ManagementHome from the "remt" preference and clears the task.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

import android.net.Uri;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.Custom_Remark;
import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.TeacherRemarkAdaptor;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.AdaptorClasses.Management.ManagementHome;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherRemark extends AppCompatActivity {


    /**
     * Shared between getMatchList, which swaps in a new list, and the click handler, which reads
     * it by position. Both use the same instance, so a tapped row index matches the adapter's row
     * index.
     */
    private ArrayList<Custom_Remark> alCustom = new ArrayList<>();

    ListView listLeave;
    ImageView imgBack;

    Custom_Remark custom_circulars;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_remark);
        listLeave = (ListView) findViewById(R.id.list_remark);

        alCustom = new ArrayList<>();
        imgBack = (ImageView) findViewById(R.id.img_back);


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A "remt" value of exactly "1" goes to TeacherHome, and any other value goes to
                // ManagementHome. The same rule chooses "teacher" or "admin" as the ut parameter
                // in the request.
                if (SPUser.getValue(TeacherRemark.this, "remt").equals("1")) {
                    Intent i = new Intent(TeacherRemark.this, TeacherHome.class);
                    // NEW_TASK with CLEAR_TASK leaves the home activity alone on the back stack,
                    // so pressing back from home won't return here.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else {
                    Intent i = new Intent(TeacherRemark.this, ManagementHome.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
            }
        });
        // Runs asynchronously, so the list stays empty until onPostExecute sets the adapter.
        new GetAllAsyncTask().execute();
        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                final Dialog dialog = new Dialog(TeacherRemark.this);
                dialog.setContentView(R.layout.tea_remark_dialog);
                TextView tvday = (TextView) dialog.findViewById(R.id.tv_day);

                TextView tvmonth = (TextView) dialog.findViewById(R.id.tvMonth);
                TextView tvyear = (TextView) dialog.findViewById(R.id.tvYear);

                TextView tvtype = (TextView) dialog.findViewById(R.id.tvtype);
                TextView tvby = (TextView) dialog.findViewById(R.id.tvby);
                TextView tvremark = (TextView) dialog.findViewById(R.id.tvremark);
                TextView tvclass = (TextView) dialog.findViewById(R.id.tvclass);
                TextView tvcategary = (TextView) dialog.findViewById(R.id.tvcategary);
                TextView tvtypes = (TextView) dialog.findViewById(R.id.tvtypes);
                TextView tvroll = (TextView) dialog.findViewById(R.id.tvenroll);


                ImageView imgCross = (ImageView) dialog.findViewById(R.id.img_cross);
                imgCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // Position i comes straight from the ListView, so it indexes the same alCustom
                // list the adapter was built from.
                String datesd = alCustom.get(i).getDate();
                tvtype.setText(alCustom.get(i).getSName());
                tvclass.setText("Class-Sec : "+alCustom.get(i).getClasse()+"-"+alCustom.get(i).getSection());
                tvcategary.setText("Category : "+alCustom.get(i).getCategary());
                tvtypes.setText("Type : "+alCustom.get(i).getType());
                tvroll.setText("En.No. : "+alCustom.get(i).getEnrollno());
                tvby.setText("Remark By : "+alCustom.get(i).getGivenBy());
                tvremark.setText("Remark :  "+alCustom.get(i).getRemark());
                String d1, m1, y1;
                // The date must contain at least three dash-separated fields, or indexing items1
                // throws. For example, "12-03-2020" gives d1 = "12", m1 = "03" and y1 = "2020".
                String[] items1 = datesd.split("-");
                d1 =items1[0];
                m1= items1[1];
                y1=items1[2];

                // The third field goes into tv_day and the first into tvYear. With "12-03-2020",
                // tv_day shows "2020" and tvYear shows "12".
                tvday.setText(y1);
                tvyear.setText(d1);

                // Only two-digit strings "01" to "12" match. A value such as "3" or "13" leaves
                // tvMonth with its layout text. For example, "03" shows "Mar".
                if(m1.equals("01")){
                    tvmonth.setText("Jan");
                }else if(m1.equals("02")){
                    tvmonth.setText("Feb");
                }
                else if(m1.equals("03")){
                    tvmonth.setText("Mar");

                }else if(m1.equals("04")){
                    tvmonth.setText("Apr");
                }
                else if(m1.equals("05")){
                    tvmonth.setText("May");
                }
                else if(m1.equals("06")){
                    tvmonth.setText("Jun");
                }
                else if(m1.equals("07")){
                    tvmonth.setText("Jul");
                }
                else if(m1.equals("08")){
                    tvmonth.setText("Aug");
                }
                else if(m1.equals("09")){
                    tvmonth.setText("Sep");
                }
                else if(m1.equals("10")){
                    tvmonth.setText("Oct");
                }
                else if(m1.equals("11")){
                    tvmonth.setText("Nov");
                }
                else if(m1.equals("12")){
                    tvmonth.setText("Dec");
                }
                dialog.show();
            }
        });

    }
    /**
     * Parses a JSON array string into Custom_Remark objects and returns alCustom. A fresh list
     * replaces alCustom once the string parses. If JSONArray construction throws, the exception is
     * only printed and the previous alCustom is returned.
     */
    private ArrayList<Custom_Remark> getMatchList(String detail){

        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<>();
            // Each element must be a JSON object. optJSONObject returns null otherwise, and the
            // following optString calls would then fail outside the JSONException catch.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                Custom_Remark pojo = new Custom_Remark();
                // optString yields an empty string for a missing key, so absent fields show as
                // blanks rather than failing.
                pojo.setId(jsonObject.optString("id"));
                pojo.setGivenBy(jsonObject.optString("givenBy"));
                pojo.setCategary(jsonObject.optString("category"));
                pojo.setEnrollno(jsonObject.optString("enrollmentNo"));
                pojo.setSName(jsonObject.optString("studentName"));
                pojo.setClasse(jsonObject.optString("class"));
                pojo.setRemark(jsonObject.optString("remarks"));
                pojo.setDate(jsonObject.optString("date"));
                pojo.setType(jsonObject.optString("type"));
                pojo.setSection(jsonObject.optString("section"));

                alCustom.add(pojo);
            }
        }catch (JSONException e){e.printStackTrace();}
        return alCustom;

    }

    /**
     * Fetches the remarks list off the UI thread. onPreExecute and onPostExecute run on the UI
     * thread around doInBackground, so the progress dialog is shown and dismissed there.
     */
    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private String response;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();

            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(TeacherRemark.this);
            progressDialog.setMessage("Loading...");
            // Shown before the network call starts. It is dismissed first thing in onPostExecute,
            // whatever the outcome.
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The stored "un" and "p" values are URL-encoded, cursor is fixed at 0, and ut is
            // "teacher" or "admin" depending on "remt". The result is kept in the response field
            // for onPostExecute.
            if (SPUser.getValue(TeacherRemark.this, "remt").equals("1")) {
                response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(TeacherRemark.this, "burl") + "/gw/mob/empRemarks?" + "un=" + Uri.encode(SPUser.getValue(TeacherRemark.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(TeacherRemark.this, "p"))+ "&cursor="+ 0+"&ut="+"teacher"+"&eid=" + SPUser.getValue(TeacherRemark.this, "ei"));

            }else {
                response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(TeacherRemark.this, "burl") + "/gw/mob/empRemarks?" + "un=" + Uri.encode(SPUser.getValue(TeacherRemark.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(TeacherRemark.this, "p"))+ "&cursor="+ 0+"&ut="+"admin"+"&eid=" + SPUser.getValue(TeacherRemark.this, "ei"));
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                // A null response is treated as a network failure and only shown as a toast.
                if (null != response) {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when "status" is missing, so a reply without it goes to the
                    // error toast showing the "err" text.
                    if (jsonObject.optInt("status") == 1) {

                        // getJSONObject and getJSONArray throw if "data" or "remarks" is absent.
                        // The outer catch then prints the trace and the list stays unset.
                        JSONObject js= jsonObject.getJSONObject("data");
                        JSONArray jsonArray = js.getJSONArray("remarks");
                        // The array is turned back into a string with ""+jsonArray so getMatchList
                        // can re-parse it. That same returned list becomes alCustom for later
                        // clicks.
                        listLeave.setAdapter(new TeacherRemarkAdaptor(TeacherRemark.this,getMatchList(""+jsonArray)));

                    } else {
                        Toast.makeText(TeacherRemark.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TeacherRemark.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e ){e.printStackTrace();}
        }
    }
    @Override
    public void onBackPressed() {
        if (SPUser.getValue(TeacherRemark.this, "remt").equals("1")) {
            Intent i = new Intent(TeacherRemark.this, TeacherHome.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } else {
            Intent i = new Intent(TeacherRemark.this, ManagementHome.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }

    }
}
