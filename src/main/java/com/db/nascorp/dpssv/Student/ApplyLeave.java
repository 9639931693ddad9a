/*
 * Lets a student pick a from date and a to date, enter a reason and a description, and send them
 * as one leave request. Both date fields open a date picker that starts on today and write the
 * chosen date back as day-month-year text. Submit runs the field checks and starts the background
 * task only when every check passes. The task builds a GET query from the stored server address,
 * the stored user values and the four fields; a status of 1 returns to LeaveActivity, and any
 * other reply shows the server's error text. The back arrow and the system back key both open
 * LeaveActivity.
 */
package com.db.nascorp.dpssv.Student;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class ApplyLeave extends AppCompatActivity {
    ImageView imgBack;
    Button btnSubmit;
    EditText etFrom, etTo, etReason, etDescription;
    private DatePickerDialog datePickerDialog;
    /**
     * Filled with today's date in onCreate; each picker reads its own fresh Calendar instead of
     * these fields.
     */
    private int year, month, day;
    /**
     * Both pickers write this in year-month-day order, so it always holds the last date picked in
     * either field.
     */
    private String calender_day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave);
        imgBack = (ImageView) findViewById(R.id.img_back);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        etFrom = (EditText) findViewById(R.id.et_from);
        etTo = (EditText) findViewById(R.id.et_to);
        etReason = (EditText) findViewById(R.id.et_reason);
        etDescription = (EditText) findViewById(R.id.et_description);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(ApplyLeave.this, LeaveActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the current task, so LeaveActivity
                // starts as the only activity and this screen is not left behind it.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        etFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                // The dialog goes into the one shared field, so opening the To picker replaces the
                // reference kept for the From picker.
                datePickerDialog = new DatePickerDialog(ApplyLeave.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, so a picker month index of 0 is written as 1.
                        Log.v("gffd", year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        calender_day = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        // The field shows day-month-year with no zero padding: a month index of 0
                        // and day 7 produce "7-1-" followed by the year. This text is what is sent
                        // as fd.
                        etFrom.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                    }
                }, mYear, mMonth, mDay);


                datePickerDialog.show();
            }
        });
        etTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(ApplyLeave.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        Log.v("gffd", year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        calender_day = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        // Same format as the from field; this text is sent as td.
                        etTo.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                    }
                }, mYear, mMonth, mDay);


                datePickerDialog.show();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap that passes validation starts a new task.
                if (isValidAllFields()) {
                    new ApplyLeaveAsyncTask().execute();
                }
            }
        });
    }

    /**
     * Checks from date, to date, reason and description in that order and stops at the first empty
     * field, showing one toast for it. Only a length of zero counts as missing, so a single space
     * passes.
     */
    private boolean isValidAllFields() {
        boolean bDoInit = true;
        if (etFrom.getText().toString().length() == 0) {
            Toast.makeText(ApplyLeave.this, "Please select from date", Toast.LENGTH_SHORT).show();
            bDoInit = false;
        } else if (etTo.getText().toString().length() == 0) {
            Toast.makeText(ApplyLeave.this, "Please select to date", Toast.LENGTH_SHORT).show();
            bDoInit = false;
        } else if (etReason.getText().toString().length() == 0) {
            Toast.makeText(ApplyLeave.this, "Please enter reason", Toast.LENGTH_SHORT).show();
            bDoInit = false;
        } else if (etDescription.getText().toString().length() == 0) {
            Toast.makeText(ApplyLeave.this, "Please enter description", Toast.LENGTH_SHORT).show();
            bDoInit = false;
        }
        return bDoInit;
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(ApplyLeave.this, LeaveActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * onPreExecute runs on the UI thread and shows the progress dialog, doInBackground makes the
     * request and keeps the reply in response, and onPostExecute reads that reply back on the UI
     * thread.
     */
    class ApplyLeaveAsyncTask extends AsyncTask<Void, Void, Void> {
        private String response;
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(ApplyLeave.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // un, pwd, rsn and desc pass through Uri.encode; sid, fd, td and uid are appended as
            // they are, with fd and td in the day-month-year form shown in the fields.
            String url = "http://" + SPUrl.getValue(ApplyLeave.this, "burl") + "/gw/mob/stuApplyLeave" + "?un=" + Uri.encode(SPUser.getValue(ApplyLeave.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(ApplyLeave.this, "p")) + "&sid=" + SPUser.getValue(ApplyLeave.this, "si") + "&fd=" +etFrom.getText().toString() + "&td=" +etTo.getText().toString() + "&rsn=" +Uri.encode(etReason.getText().toString()) + "&desc=" +Uri.encode(etDescription.getText().toString()) + "&uid=" +SPUser.getValue(ApplyLeave.this,"user_id");
            // Any space left in the unencoded parts becomes %20 before the request is sent.
            String urllst = url.replaceAll(" ", "%20").replace(" ", "%20");
            // A null reply is treated in onPostExecute as a network error.
            response = CustomHttpClient.executeHttpGet(urllst);
            return null;
        }

        @Override
        protected void onPostExecute(Void resultError) {
            super.onPostExecute(resultError);
            // The dialog is dismissed before parsing, so it closes on every path, including a
            // parse exception.
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when status is missing or not a number, so such a reply takes
                    // the error branch; optString gives an empty string when err is missing.
                    if (jsonObject.optInt("status") == 1) {
                        Toast.makeText(ApplyLeave.this, "Successfully Applied",Toast.LENGTH_SHORT).show();
                        Intent in = new Intent(ApplyLeave.this, LeaveActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(in);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    } else {
                        Toast.makeText(ApplyLeave.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ApplyLeave.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ae) {
                ae.printStackTrace();
            }
        }
    }
}
