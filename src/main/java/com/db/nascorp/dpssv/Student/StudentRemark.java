/*
 * Lists the student's remarks from the server and opens one in a dialog when tapped. onCreate
 * starts GetAllAsyncTask, which shows a progress dialog and runs an HTTP GET on the stuRemarks
 * endpoint in the background. On the main thread it hands the data.remarks array to getMatchList.
 * getMatchList replaces the alCustom field, and that same list backs both the CustomRemarkAdaptor
 * and the item-click dialog, so list positions index directly into alCustom.
 */
package com.db.nascorp.dpssv.Student;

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

import com.db.nascorp.dpssv.AdaptorClasses.CustomRemarkAdaptor;
import com.db.nascorp.dpssv.AdaptorClasses.Custom_Remark;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentRemark extends AppCompatActivity {

    ListView listLeave;

    /**
     * Remarks currently shown; replaced, not appended to, on each parse, and empty until a request
     * succeeds.
     */
    private ArrayList<Custom_Remark> alCustom = new ArrayList<Custom_Remark>();

    Custom_Remark custom_circulars;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_remark);

        listLeave = (ListView) findViewById(R.id.list_remark);
        alCustom = new ArrayList<Custom_Remark>();
        imgBack = (ImageView) findViewById(R.id.img_back);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudentRemark.this,StudentHome.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        // Safe to start before the item listener is set, because onPostExecute runs on the main
        // thread only after onCreate has returned.
        new GetAllAsyncTask().execute();

        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


                // A new Dialog is built on every tap, filled from the alCustom entry at the tapped
                // position and closed by the cross icon.
                final Dialog dialog = new Dialog(StudentRemark.this);
                dialog.setContentView(R.layout.remark_dialog);

                TextView tvday = (TextView) dialog.findViewById(R.id.tv_day);
                TextView tvmonth = (TextView) dialog.findViewById(R.id.tvMonth);
                TextView tvyear = (TextView) dialog.findViewById(R.id.tvYear);
                TextView tvtype = (TextView) dialog.findViewById(R.id.tvtype);
              TextView tvby = (TextView) dialog.findViewById(R.id.tvby);
                TextView tvremark = (TextView) dialog.findViewById(R.id.tvremark);



                ImageView imgCross = (ImageView) dialog.findViewById(R.id.img_cross);
                imgCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                String datesd = alCustom.get(position).getDate();
                tvtype.setText(alCustom.get(position).getType());
                tvby.setText("Remark By : "+alCustom.get(position).getGivenBy());
                tvremark.setText("Remark :  "+alCustom.get(position).getRemark());

                // The date needs at least three dash-separated parts or the index reads below
                // throw. The first part goes to the year view and the third to the day view: for
                // P-03-Q, tvyear shows P, tvday shows Q and tvmonth shows Mar.
                String[] items1 = datesd.split("-");
                String d1 = items1[0];
                String m1 = items1[1];
                String y1 = items1[2];
                tvday.setText(y1);
                tvyear.setText(d1);
                // Only the two-digit strings 01 to 12 are mapped; anything else, such as 3 without
                // a leading zero, leaves tvmonth with the layout's own text.
                if(m1.equals("01"))
                {
                    tvmonth.setText("Jan");
                }
                else if(m1.equals("02"))
                {
                    tvmonth.setText("Feb");
                }
                else if(m1.equals("03"))
                {
                    tvmonth.setText("Mar");
                }
                else if(m1.equals("04"))
                {
                    tvmonth.setText("Apr");
                }
                else if(m1.equals("05"))
                {
                    tvmonth.setText("May");
                }
                else if(m1.equals("06"))
                {
                    tvmonth.setText("Jun");
                }
                else if(m1.equals("07"))
                {
                    tvmonth.setText("Jul");
                }
                else if(m1.equals("08"))
                {
                    tvmonth.setText("Aug");
                }
                else if(m1.equals("09"))
                {
                    tvmonth.setText("Sep");
                }
                else if(m1.equals("10"))
                {
                    tvmonth.setText("Oct");
                }
                else if(m1.equals("11"))
                {
                    tvmonth.setText("Nov");
                }
                else if(m1.equals("12"))
                {
                    tvmonth.setText("Dec");
                }
                dialog.show();

            }
        });

    }
    /**
     * Reads each field with optString, so a missing key becomes an empty string. If the array
     * constructor throws a JSONException, alCustom is not replaced and the previous list is
     * returned. A failure inside the loop leaves a partly filled list. A non-object element makes
     * optJSONObject return null, and the next optString throws a NullPointerException that lands
     * in the catch of onPostExecute.
     */
    private ArrayList<Custom_Remark> getMatchList(String detail) {
        try {

            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);

            alCustom = new ArrayList<Custom_Remark>();

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.optJSONObject(i);

                Custom_Remark pojo = new Custom_Remark();
                pojo.setId(jsonObject.optString("id"));
                pojo.setGivenBy(jsonObject.optString("givenBy"));
                pojo.setCategary(jsonObject.optString("category"));
                pojo.setRemark(jsonObject.optString("remarks"));
                pojo.setDate(jsonObject.optString("date"));
                pojo.setType(jsonObject.optString("type"));

                alCustom.add(pojo);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;

    }
    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker; the
     * response field is the only state passed between them.
     */
    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;

        private String response;
        private ProgressDialog progressDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(StudentRemark.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        protected Void doInBackground(Void... arg0) {

            // The host comes from SPUrl under key burl; the values under un and p are encoded with
            // Uri.encode, while those under si and pi are appended as they are.
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(StudentRemark.this, "burl")+"/gw/mob/stuRemarks?un=" + Uri.encode(SPUser.getValue(StudentRemark.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(StudentRemark.this, "p"))+"&sid=" + SPUser.getValue(StudentRemark.this, "si")+"&pid=" + SPUser.getValue(StudentRemark.this, "pi"));
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismissed before parsing so the dialog closes even when the JSON handling below
            // throws.
            progressDialog.dismiss();
            try {

                if (response != null) {

                    JSONObject jsonObject = new JSONObject(response);

                    // Only status 1 is success; a missing status reads as 0 and shows the err
                    // text, which is empty if err is absent.
                    if (jsonObject.optInt("status") == 1) {
                        // If data or remarks is missing, this throws into the catch below, which
                        // only prints the trace, so no message appears.
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("remarks");

                        // The array is turned back into text by concatenation and reparsed by
                        // getMatchList, which also replaces alCustom for the tap handler.
                        listLeave.setAdapter(new CustomRemarkAdaptor(StudentRemark.this, getMatchList("" + jsonArray)));

                    }
                    else {

                        Toast.makeText(StudentRemark.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // A null response shows Network error and leaves the list empty.
                    Toast.makeText(StudentRemark.this, "Network error", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Overrides back without super, restarting StudentHome in a cleared task like the back
        // icon.
        Intent intent = new Intent(this,StudentHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
