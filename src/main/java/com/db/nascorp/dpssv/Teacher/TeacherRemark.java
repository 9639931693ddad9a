/*
 * Lists remarks fetched from a server and opens a detail dialog for a tapped row. onCreate starts
 * GetAllAsyncTask, which sends one GET on a background thread. Back on the main thread, it parses
 * the "remarks" array into Custom_Remark items through getMatchList and hands them to
 * TeacherRemarkAdaptor. getMatchList stores those items in alCustom, and the click listener reads
 * that same list by position, so dialog contents match the tapped row only while alCustom is the
 * list the adapter was built from. The stored "remt" value chooses both the ut query value and the
 * home screen that back navigation opens.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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

import com.db.nascorp.dpssv.AdaptorClasses.Custom_Remark;
import com.db.nascorp.dpssv.AdaptorClasses.TeacherRemarkAdaptor;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.Management.ManagementHome;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherRemark extends AppCompatActivity {

    ListView listLeave;
    Custom_Remark custom_circulars;
    /**
     * getMatchList replaces this list wholesale on every parse. The item-click handler indexes it
     * by list position, so it must hold the same items, in the same order, as the adapter.
     */
    private ArrayList<Custom_Remark> alCustom = new ArrayList<>();
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_remark);
        listLeave = findViewById(R.id.list_remark);
        alCustom = new ArrayList<>();

        imgBack = findViewById(R.id.img_back);

        // A "remt" value of exactly "1" returns to TeacherHome and anything else to
        // ManagementHome. In both cases the task is cleared, so the chosen home is the only screen
        // left; onBackPressed repeats this branch.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        });
        // The fetch starts before the click listener is set, but its results are applied later on
        // the main thread. Until a fetch succeeds, the list has no adapter and no rows to tap.
        new GetAllAsyncTask().execute();

        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
                // Every tap builds a new Dialog, and the cross icon dismisses it.
                final Dialog dialog = new Dialog(TeacherRemark.this);
                dialog.setContentView(R.layout.tea_remark_dialog);
                TextView tvday = dialog.findViewById(R.id.tv_day);
                TextView tvmonth = dialog.findViewById(R.id.tvMonth);
                TextView tvyear = dialog.findViewById(R.id.tvYear);
                TextView tvtype = dialog.findViewById(R.id.tvtype);
                TextView tvby = dialog.findViewById(R.id.tvby);
                TextView tvremark = dialog.findViewById(R.id.tvremark);

                TextView tvclass = dialog.findViewById(R.id.tvclass);
                TextView tvcategary = dialog.findViewById(R.id.tvcategary);
                TextView tvtypes = dialog.findViewById(R.id.tvtypes);
                TextView tvroll = dialog.findViewById(R.id.tvenroll);


                ImageView imgCross = dialog.findViewById(R.id.img_cross);
                imgCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The date must have three parts joined by "-". A value with fewer parts makes the
                // indexing below throw inside the click handler.
                String datesd = alCustom.get(position).getDate();

                tvtype.setText(alCustom.get(position).getSName());
                tvclass.setText("Class-Sec : " + alCustom.get(position).getClasse() + "-" + alCustom.get(position).getSection());
                tvcategary.setText("Category : " + alCustom.get(position).getCategary());
                tvtypes.setText("Type : " + alCustom.get(position).getType());
                tvroll.setText("En.No. : " + alCustom.get(position).getEnrollno());
                tvby.setText("Remark By : " + alCustom.get(position).getGivenBy());
               tvremark.setText("Remark :  " + alCustom.get(position).getRemark());

                // For a value "A-02-B", d1 is "A", m1 is "02" and y1 is "B". y1 is written to
                // tv_day and d1 to tvYear.
                String[] items1 = datesd.split("-");
                String d1 = items1[0];
                String m1 = items1[1];
                String y1 = items1[2];


                tvday.setText(y1);
                tvyear.setText(d1);

                // Maps a two-digit month to a short name, so "02" gives "Feb". A month without a
                // leading zero, such as "2", or one outside 01 to 12, matches no branch and leaves
                // tvMonth with its layout text.
                if (m1.equals("01")) {
                    tvmonth.setText("Jan");
                } else if (m1.equals("02")) {
                    tvmonth.setText("Feb");
                } else if (m1.equals("03")) {
                    tvmonth.setText("Mar");
                } else if (m1.equals("04")) {
                    tvmonth.setText("Apr");

                } else if (m1.equals("05")) {
                    tvmonth.setText("May");

                } else if (m1.equals("06")) {
                    tvmonth.setText("Jun");

                } else if (m1.equals("07")) {
                    tvmonth.setText("Jul");

                } else if (m1.equals("08")) {
                    tvmonth.setText("Aug");

                } else if (m1.equals("09")) {
                    tvmonth.setText("Sep");

                } else if (m1.equals("10")) {
                    tvmonth.setText("Oct");

                } else if (m1.equals("11")) {
                    tvmonth.setText("Nov");

                } else if (m1.equals("12")) {
                    tvmonth.setText("Dec");

                }
                dialog.show();
            }
        });
    }

    /**
     * Parses a JSON array string into Custom_Remark items, reading each field with optString so a
     * missing key becomes an empty string rather than an error. If the string is not a JSON array,
     * the exception is logged and the previous alCustom is returned unchanged, because the new
     * list is created only after the array parses.
     */
    private ArrayList<Custom_Remark> getMatchList(String Data) {
        try {
            System.out.print("username=" + Data);
            JSONArray jsonArray = new JSONArray(Data);
            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for an element that is not an object. The optString
                // calls would then throw an exception that is not a JSONException, so it is not
                // caught here and reaches the catch in onPostExecute.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                Custom_Remark pojo = new Custom_Remark();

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

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    /**
     * Mirrors the back arrow without calling super: it opens the home chosen by "remt" and clears
     * the task.
     */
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

    /**
     * Runs the remarks request. onPreExecute shows a progress dialog, doInBackground only stores
     * the raw response text, and onPostExecute dismisses the dialog and does all parsing and list
     * updates on the main thread.
     */
    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private String response;
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);

            progressDialog = new ProgressDialog(TeacherRemark.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Both branches build the same empRemarks query and differ only in ut: "teacher" when
            // "remt" is "1", "admin" otherwise. The un and p values are URL-encoded, the ei value
            // is appended as stored, and cursor is always 0.
            if (SPUser.getValue(TeacherRemark.this, "remt").equals("1")) {
                response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(TeacherRemark.this, "burl") + "/gw/mob/empRemarks?un=" + Uri.encode(SPUser.getValue(TeacherRemark.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(TeacherRemark.this, "p")) + "&cursor=0&ut=teacher&eid=" + SPUser.getValue(TeacherRemark.this, "ei"));

            } else {
                response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(TeacherRemark.this, "burl") + "/gw/mob/empRemarks?un=" + Uri.encode(SPUser.getValue(TeacherRemark.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(TeacherRemark.this, "p")) + "&cursor=0&ut=admin&eid=" + SPUser.getValue(TeacherRemark.this, "ei"));

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed first so that it closes on every outcome, including the
            // error paths below.
            progressDialog.dismiss();
            try {
                // A null response is reported as a network error, and a status other than 1 shows
                // the server's "err" text. Any exception is only logged, which leaves the list
                // without an adapter.
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        JSONObject jsData = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsData.getJSONArray("remarks");
                        // The array is turned back into text and parsed again by getMatchList,
                        // which also refreshes alCustom for the click handler.
                        listLeave.setAdapter(new TeacherRemarkAdaptor(TeacherRemark.this, getMatchList("" + jsonArray)));
                    } else {
                        Toast.makeText(TeacherRemark.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TeacherRemark.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
