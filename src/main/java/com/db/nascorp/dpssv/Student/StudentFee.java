/*
 * Fetches the fee summary for the stored user from a server endpoint and shows the paid total, the
 * due total, the dates and a paid-history list. onCreate binds the views and starts FeeAsyncTask.
 * The task's background step builds a GET URL from stored values, and its UI step parses the JSON
 * "data" object into a "paid" and a "due" section. The due "details" array is kept in jbarraydue,
 * so a later click on the due total can build a dialog listing the due items. Both parsing helpers
 * replace the shared alCustom list on each call. Back navigation restarts StudentHome in a cleared
 * task.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.CustomFee;
import com.db.nascorp.dpssv.AdaptorClasses.CustomFeeAdaptor;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentFee extends AppCompatActivity {
    ListView listLeave;
    CustomFee customFee;
    TextView tvToalpaid,tvAson,tvDuedate,tvTotaldue;
    /**
     * Stays null until onPostExecute parses a successful response; the total-due dialog reads it
     * on every click.
     */
    JSONArray jbarraydue;
    private JSONArray paidhistory;
    RelativeLayout rlTotaldue,rlPaidhist;
    /**
     * Shared by both parsers: each successful parse assigns a fresh list here rather than clearing
     * the old one.
     */
    private ArrayList<CustomFee> alCustom = new ArrayList<CustomFee>();
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_fee);

        listLeave=(ListView) findViewById(R.id.listfee);
        alCustom = new ArrayList<CustomFee>();
        rlTotaldue= (RelativeLayout) findViewById(R.id.rl_totaldue);
        tvAson= (TextView) findViewById(R.id.tvAson);
        tvDuedate= (TextView) findViewById(R.id.tvduedate);
        tvTotaldue= (TextView) findViewById(R.id.tvTotaldue);
        tvToalpaid= (TextView) findViewById(R.id.tvTotalpaid);
        imgBack= (ImageView) findViewById(R.id.img_back);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(StudentFee.this, StudentHome.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_right);
            }
        });
        // The fetch runs asynchronously, so jbarraydue is only filled once onPostExecute has
        // handled a status-1 response.
        new FeeAsyncTask().execute();

        rlTotaldue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built fresh on every click, so it always lists the latest due
                // array.
                final Dialog mpinDialog = new Dialog(StudentFee.this);
                mpinDialog.setContentView(R.layout.fee_due_dialog);
                Button btnClose = (Button) mpinDialog.findViewById(R.id.btn_close);
                ListView listfee = (ListView) mpinDialog.findViewById(R.id.listfee);
                // String concatenation turns the array into its JSON text, which getMatchList then
                // parses back into CustomFee items.
                listfee.setAdapter(new CustomFeeAdaptor(StudentFee.this  , getMatchList(""+jbarraydue)));


                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mpinDialog.dismiss();
                    }
                });

                mpinDialog.show();


            }
        });
    }

    /********************The Fee details in the paid**********************/
    private ArrayList<CustomFee> getMatchListB(String detail) {
        try {
            System.out.print("username="
                    + detail);
            // optString returns an empty string for a missing key, so an element without "mode",
            // for example, still adds an item with a blank mode.
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<CustomFee>();

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.optJSONObject(i);

                CustomFee pojo = new CustomFee();

                pojo.setAmounts(jsonObject.optString("amount"));
                pojo.setBals(jsonObject.optString("bal"));
                pojo.setRno(jsonObject.optString("receiptNo"));
                pojo.setDates(jsonObject.optString("date"));
                pojo.setMode(jsonObject.optString("mode"));

                alCustom.add(pojo);
            }
        } catch (JSONException e) {

            // If the text fails to parse, the reassignment above never runs and the method returns
            // whatever alCustom already held.
            e.printStackTrace();
        }
        return alCustom;
    }

    /********************The Fee details in the due amount**********************/
    private ArrayList<CustomFee> getMatchList(String detail) {
        try {
            System.out.print("username="
                    + detail);
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<CustomFee>();

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.optJSONObject(i);

                CustomFee pojo = new CustomFee();

                // Due items fill setAmount, setComponent and setPeriod, a different set of fields
                // from the paid-history setters used by getMatchListB.
                pojo.setAmount(jsonObject.optString("amount"));
                pojo.setComponent(jsonObject.optString("component"));
                pojo.setPeriod(jsonObject.optString("period"));

                alCustom.add(pojo);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return alCustom;
    }


    /**
     * Takes no inputs and reports no progress; the raw response string is handed from
     * doInBackground to onPostExecute through a field.
     */
    class FeeAsyncTask extends AsyncTask<Void, Void, Void> {
        private JSONObject jsObject;
        private String response;
        private ProgressDialog progressDialog;

        private ArrayList<NameValuePair> urlParameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);

            // The progress dialog is shown on the UI thread before the background work starts, and
            // it is dismissed first in onPostExecute whatever the outcome.
            progressDialog = new ProgressDialog(StudentFee.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The host comes from the stored "burl" value. "un" and "p" are URI-encoded, so a
            // space becomes %20, while "si" and "pi" are appended as they are.
            String urls="http://"+SPUrl.getValue(StudentFee.this,"burl")+"/gw/mob/stuFee?un="+ Uri.encode(SPUser.getValue(StudentFee.this,"un"))
                    +"&pwd="+Uri.encode(SPUser.getValue(StudentFee.this,"p"))
                    +"&sid="+SPUser.getValue(StudentFee.this,"si")
                    +"&pid="+SPUser.getValue(StudentFee.this,"pi");
            // A null response is reported in onPostExecute as a network error.
            response = CustomHttpClient.executeHttpGet(urls);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                if (response!=null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when "status" is absent, so only an explicit 1 counts as
                    // success; any other value shows the server's "err" text.
                    if (jsonObject.optInt("status") == 1) {
                        JSONObject responsevale = jsonObject.getJSONObject("data");

                        // getJSONObject and getString throw on a missing key, and the catch below
                        // only logs, so fields set before the failing key keep their new values
                        // while later ones stay unchanged.
                        tvAson.setText("As on : "+responsevale.getString("asOn"));

                        JSONObject jbpaid = responsevale.getJSONObject("paid");
                        // The paid details are turned into text and parsed again by getMatchListB
                        // into the history list.
                        listLeave.setAdapter(new FeeHistoryAdaptor(StudentFee.this  , getMatchListB(""+jbpaid.getJSONArray("details"))));
                        tvToalpaid.setText(jbpaid.getString("total"));
                        JSONObject jbdue = responsevale.getJSONObject("due");
                        // Kept for the total-due dialog built in onCreate's click handler.
                        jbarraydue=jbdue.getJSONArray("details");
                        tvTotaldue.setText(jbdue.getString("total"));
                        tvDuedate.setText("Due Date : "+jbdue.getString("dueDate"));
                    }else {
                        Toast.makeText(StudentFee.this, ""+jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(StudentFee.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onBackPressed() {
        Intent in = new Intent(StudentFee.this, StudentHome.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
    }
}
