/*
 * Lets a user choose a section and a status from two JSON lists cached in shared preferences, pick
 * a date, and send an attendance insert to the server. Both pickers reuse one dialog layout and
 * one shared list field: building a picker's adapter replaces alCustom, and the item click reads
 * the chosen entry from alCustom by position, so the ids stored come from whichever list was built
 * last. The send button first checks that all three fields have text, then runs SendAsyncTask,
 * which issues a GET with the chosen section id, status id and displayed date. On success the date
 * is saved under "atid" and the app moves to AttendanceSection in a fresh task.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.CustomTeachers;
import com.db.nascorp.dpssv.AdaptorClasses.CustomTeachersPojo;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkAttendance extends AppCompatActivity {
    EditText etTeachers, etSubject, etDate;
    /**
     * Parsed once in onCreate from the "jsonsect" and "jabsent" preference strings; the section
     * picker reads jsarray and the status picker reads jsabsent.
     */
    private JSONArray jsarray, jsabsent;
    private ListView listTeachers;
    CustomTeachersPojo customTeachers;
    /**
     * strid is set by the section picker from getTid, stids by the status picker from getStid;
     * calender_day holds the picked date as year-month-day without zero padding.
     */
    private String strid, stids, calender_day;
    private DatePickerDialog datePickerDialog;
    /**
     * Shared by both pickers: each getMatchList or getMatchListB call replaces it, and the adapter
     * is given that same list, so a clicked position indexes the entry that was shown.
     */
    private ArrayList<CustomTeachersPojo> alCustom = new ArrayList<>();
    Button btnSend;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_attendance);

        btnSend = findViewById(R.id.btn_send);
        etSubject = findViewById(R.id.et_subject);
        etDate = findViewById(R.id.et_message);
        etTeachers = findViewById(R.id.et_teachers);
        SharedPreferences pref = getSharedPreferences("PREFS_NAME", 0);
        String json_array = pref.getString("jsonsect", null);
        String jsonab = pref.getString("jabsent", null);
        // Both arrays share one try, so if the first parse throws, jsabsent is never parsed and
        // stays null.
        try {
            jsarray = new JSONArray(json_array);
            jsabsent = new JSONArray(jsonab);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        etTeachers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(MarkAttendance.this);
                dialog.setContentView(R.layout.custom_teacher);
                MarkAttendance.this.setFinishOnTouchOutside(true);

                listTeachers = dialog.findViewById(R.id.list_teachers);
                // Turning the array back into text and re-parsing it in getMatchList rebuilds
                // alCustom from the section data before the dialog appears.
                listTeachers.setAdapter(new CustomTeachers(MarkAttendance.this, getMatchList("" + jsarray)));
                listTeachers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Safe to index by position only because alCustom was rebuilt for this
                        // dialog just above and nothing else rebuilds it while the dialog is open.
                        etTeachers.setText(alCustom.get(position).getTname());
                        strid = alCustom.get(position).getTid();

                        dialog.dismiss();

                    }
                });
                dialog.show();
            }
        });

        etSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(MarkAttendance.this);
                dialog.setContentView(R.layout.custom_teacher);
                MarkAttendance.this.setFinishOnTouchOutside(true);

                listTeachers = dialog.findViewById(R.id.list_teachers);
                // Same dialog layout as the section picker, but fed from jsabsent through
                // getMatchListB, so each entry carries a Stid rather than a Tid.
                listTeachers.setAdapter(new CustomTeachers(MarkAttendance.this, getMatchListB("" + jsabsent)));
                listTeachers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        etSubject.setText(alCustom.get(position).getTname());
                        stids = alCustom.get(position).getStid();

                        dialog.dismiss();

                    }
                });
                dialog.show();
            }
        });
        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);


                // The picker opens on today's date; DatePicker months are zero-based, so
                // monthOfYear + 1 below turns index 0 into month 1.
                datePickerDialog = new DatePickerDialog(MarkAttendance.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                Log.v("gffd", "" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                calender_day = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                // The field shows day-month-year and is what validation checks and
                                // what SendAsyncTask sends; for example, day 5 with monthOfYear 2
                                // is shown as 5-3- followed by the year.
                                etDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();


            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until all three fields have text, and the ids are set together
                // with that text in the picker callbacks.
                if (isValidAllFields()) {
                    new SendAsyncTask().execute();
                }
            }
        });


        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MarkAttendance.this, TeacherHome.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

    /**
     * Used for the status list: each object's "id" becomes the Stid. If the text does not parse,
     * for example "null" from an unparsed jsabsent, the JSONException is caught before alCustom is
     * replaced, so the previous list is returned.
     */
    private ArrayList<CustomTeachersPojo> getMatchListB(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<CustomTeachersPojo>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);

                CustomTeachersPojo customTeachersPojo = new CustomTeachersPojo();
                customTeachersPojo.setTname(jsonObject.optString("name"));
                customTeachersPojo.setStid(jsonObject.optString("id"));
                alCustom.add(customTeachersPojo);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return alCustom;
    }

    /**
     * Used for the section list: "id" becomes the Tid and "class_id" the Cid; on a parse failure
     * the previous alCustom is returned unchanged, just as in getMatchListB.
     */
    private ArrayList<CustomTeachersPojo> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<CustomTeachersPojo>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);

                CustomTeachersPojo customTeachersPojo = new CustomTeachersPojo();
                customTeachersPojo.setTname(jsonObject.optString("name"));
                customTeachersPojo.setTid(jsonObject.optString("id"));
                customTeachersPojo.setCid(jsonObject.optString("class_id"));
                alCustom.add(customTeachersPojo);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return alCustom;
    }

    /**
     * Checks the fields in on-screen order and toasts only the first empty one, so only one
     * message appears per tap.
     */
    private boolean isValidAllFields() {
        boolean flag = true;
        if (etTeachers.getText().toString().length() == 0) {
            Toast.makeText(MarkAttendance.this, "Please select Section", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (etSubject.getText().toString().length() == 0) {
            Toast.makeText(MarkAttendance.this, "Please Select Status", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (etDate.getText().toString().length() == 0) {
            Toast.makeText(MarkAttendance.this, "Please Select Date", Toast.LENGTH_SHORT).show();
            flag = false;
        }
        return flag;

    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back always reopens TeacherHome in a cleared task instead of
        // finishing this activity.
        Intent intent = new Intent(MarkAttendance.this, TeacherHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground sends the request off it, and
     * onPostExecute handles the reply back on the UI thread.
     */
    class SendAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;
        private JSONObject jsObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(MarkAttendance.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
                // type=insert with scId from the section pick, stId from the status pick, and date
                // taken from the field text in day-month-year form; only the stored user name and
                // password are URL-encoded.
                String urls = "http://" + SPUrl.getValue(MarkAttendance.this, "burl") + "/gw/mob/empUpdateStuAttn?un=" + Uri.encode(SPUser.getValue(MarkAttendance.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(MarkAttendance.this, "p")) + "&type=insert&scId=" + strid + "&stId=" + stids + "&date=" + etDate.getText().toString();
                response = CustomHttpClient.executeHttpGet(urls);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Dismissed first, so the dialog closes on success, on error and when parsing throws.
            progressDialog.dismiss();
            try
            {
                if (response!=null)
                {
                    JSONObject jsonObject=new JSONObject(response);
                    // optInt yields 0 when "status" is absent, so only an explicit 1 counts as
                    // success.
                    if (jsonObject.optInt("status")==1)
                    {

                        Toast.makeText(MarkAttendance.this,"Success",Toast.LENGTH_SHORT).show();

                        // Stores the displayed day-month-year text under "atid" before moving on,
                        // so the next screen can read the date that was just sent.
                        SPUser.setValue(MarkAttendance.this,"atid",etDate.getText().toString());
                        Intent intent = new Intent(MarkAttendance.this, AttendanceSection.class);
                        // Clears the current task, so back from AttendanceSection does not return
                        // to this form.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    }
                    else
                    {
                        Toast.makeText(MarkAttendance.this,jsonObject.optString("err"),Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(MarkAttendance.this,"Network error",Toast.LENGTH_SHORT).show();
                }

            }
            catch (Exception e)
            {
                // A reply that is not JSON is only printed; the user gets no toast and stays on
                // this screen.
                e.printStackTrace();
            }
        }
    }
}
