/*
 * Builds and submits a leave application: a leave type, a from date and a to date each with its
 * own day type, a reason and a description. onCreate parses two stored JSON arrays (keys "ltype"
 * and "leavedaytype"), binds the views and attaches the listeners. Each of the three picker
 * dialogs rebuilds the shared alCustom list from one array through getMatchListd, shows the chosen
 * name in an EditText and keeps its id in typeid, typeid_from or typeid_to. The send button runs
 * isValid and then callAsyncTask, which posts those ids and texts with the stored credentials and
 * returns to SelfLeaveActivity when the server reports status 1.
 */
package com.db.nascorp.dpssv.Teacher;

import android.app.DatePickerDialog;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.CustomTeachersPojo;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Apply_Leave extends AppCompatActivity {

    private ImageView img_back,img_select_leave_type_from,img_select_leave_type_to,img_select_leave;
    private EditText et_leave,et_to_date,et_from_date,et_leave_upto_type,et_leave_type_from,et_description,et_reason;
    Button btn_send;
    /**
     * Ids picked in the three dialogs, sent as "lt", "fdt" and "tdt"; each stays null until its
     * dialog has had an item tapped, and it is set in the same handler that fills the matching
     * EditText.
     */
    private String typeid,typeid_from, typeid_to;
    private ListView listTeachers;
    /**
     * Shared by all three dialogs and rebuilt each time one opens, so a clicked position always
     * indexes the list of the dialog now on screen.
     */
    private ArrayList<CustomTeachersPojo> alCustom;
    /**
     * Filled in onCreate from stored strings; if a string fails to parse, the field stays null.
     */
    private JSONArray jsonArray,jsonArray_LeaveDay_type;
    /**
     * DatePicker months are zero-based, hence the +1; day 5 in month index 2 of year Y is written
     * unpadded as "5-3-Y".
     */
    final DatePickerDialog.OnDateSetListener datefrom = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            datePicker.setMinDate(System.currentTimeMillis() - 1000);
            int month1 = month +1;
            String dob = day+"-"+month1+"-"+year;
            et_from_date.setText(dob);
        }
    };

    /**
     * Same conversion as datefrom but writes the to-date field; nothing checks the to date against
     * the from date.
     */
    final DatePickerDialog.OnDateSetListener dateto = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            datePicker.setMinDate(System.currentTimeMillis() - 1000);
            int month1 = month +1;
            String dob = day+"-"+month1+"-"+year;
            et_to_date.setText(dob);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before getting_id looks up views, and getting_id must run before
        // click_events attaches listeners to them.
        setContentView(R.layout.activity_apply__leave);

        try {
            // A JSONException is only printed, leaving the array null for the dialog that reads
            // it.
            jsonArray = new JSONArray(SPUser.getValue(Apply_Leave.this,"ltype"));
            Log.v("jhgujihk", jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonArray_LeaveDay_type = new JSONArray(SPUser.getValue(Apply_Leave.this,"leavedaytype"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        getting_id();
        click_events();
    }

    private void click_events() {

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Apply_Leave.this, SelfLeaveActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so after this jump back does
                // not return to this form.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        img_select_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                load_leave_type();
            }
        });
        img_select_leave_type_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                load_leave_type_to();
            }
        });
        img_select_leave_type_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                load_leave_type_from();
            }
        });
        et_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting the minimum to now minus one second disables every earlier day while
                // keeping today selectable.
                DatePickerDialog dlg = new DatePickerDialog(Apply_Leave.this,datefrom,2018,2,24);
                dlg.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dlg.show();
            }
        });
        et_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerDialog dlg = new DatePickerDialog(Apply_Leave.this,dateto,2018,2,24);
                dlg.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dlg.show();
            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless every required field is filled; each accepted click
                // starts a new request.
                if(isValid()==true){
                    new Apply_Leave.callAsyncTask().execute();
                }
            }
        });
    }
    /**
     * Shows the leave-day-type list; a tap copies the item name into the from-type field, keeps
     * its id in typeid_from and closes the dialog.
     */
    private void load_leave_type_from(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_class);
        setFinishOnTouchOutside(true);
        listTeachers = (ListView) dialog.findViewById(R.id.list_teachers);
        // getMatchListd replaces alCustom before the adapter gets it, so the click handler's
        // alCustom.get(pos) matches the row tapped.
        CustomTypeAdaptor gridadapter = new CustomTypeAdaptor(this,getMatchListd(jsonArray_LeaveDay_type+""));
        listTeachers.setAdapter(gridadapter);
        listTeachers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int pos, long id) {
                et_leave_type_from.setText(alCustom.get(pos).getTypename());
                typeid_from = alCustom.get(pos).getAssignid();

                dialog.dismiss();
            }
        });
        dialog.show();

    }
    /**
     * Same list as the from-type dialog, but a tap fills the to-type field and typeid_to.
     */
    private void load_leave_type_to(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_class);
        setFinishOnTouchOutside(true);
        listTeachers = (ListView) dialog.findViewById(R.id.list_teachers);
        CustomTypeAdaptor gridadapter = new CustomTypeAdaptor(this,getMatchListd(jsonArray_LeaveDay_type+""));
        listTeachers.setAdapter(gridadapter);
        listTeachers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int pos, long id) {
                et_leave_upto_type.setText(alCustom.get(pos).getTypename());
                typeid_to = alCustom.get(pos).getAssignid();

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Checks the fields in form order and toasts only the first empty one, returning false; the
     * description is optional. Only the EditText contents are checked, the ids being filled
     * together with them. The leave and from-date checks do not trim, unlike the rest.
     */
    private boolean isValid() {
        boolean validate = false;
        if (et_leave.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please select the leave type", Toast.LENGTH_SHORT).show();
        } else if (et_from_date.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please select the from leave date ", Toast.LENGTH_SHORT).show();
        } else if (et_leave_type_from.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter the leave from type", Toast.LENGTH_SHORT).show();
        } else if (et_to_date.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please select the upto leave date ", Toast.LENGTH_SHORT).show();
        } else if (et_leave_upto_type.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter the leave to type", Toast.LENGTH_SHORT).show();
        } else if (et_reason.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter the reason", Toast.LENGTH_SHORT).show();
        }
        else {
            validate = true;
        }
        return validate;
    }


    private void getting_id() {

        img_back = (ImageView)findViewById(R.id.img_back);
        img_select_leave_type_from = (ImageView)findViewById(R.id.img_select_leave_type_from);
        img_select_leave_type_to = (ImageView)findViewById(R.id.img_select_leave_type_to);
        img_select_leave = (ImageView)findViewById(R.id.img_select_leave);
        et_description = (EditText)findViewById(R.id.et_description);
        et_reason = (EditText)findViewById(R.id.et_reason);
        et_to_date = (EditText)findViewById(R.id.et_to_date);
        et_from_date = (EditText)findViewById(R.id.et_from_date);
        et_leave = (EditText)findViewById(R.id.et_leave);
        et_leave_upto_type = (EditText)findViewById(R.id.et_leave_upto_type);
        et_leave_type_from = (EditText)findViewById(R.id.et_leave_type_from);
        btn_send = (Button)findViewById(R.id.btn_send);

    }

    /**
     * Lists the "ltype" leave types; a tap fills et_leave, keeps the id in typeid and closes the
     * dialog.
     */
    private void load_leave_type(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_class);
        setFinishOnTouchOutside(true);
        listTeachers = (ListView) dialog.findViewById(R.id.list_teachers);
        CustomTypeAdaptor gridadapter = new CustomTypeAdaptor(this,getMatchListd(jsonArray+""));
        listTeachers.setAdapter(gridadapter);
        listTeachers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                et_leave.setText(alCustom.get(position).getTypename());
                typeid = alCustom.get(position).getAssignid();
                dialog.dismiss();
            }
        });
        dialog.show();

    }
    /**
     * Re-parses the array text and maps each object's "name" to typename and "id" to assignid,
     * with optString giving an empty string when a key is missing. The new list is stored in
     * alCustom and returned. If the text fails to parse, the exception is printed and the previous
     * alCustom is returned.
     */
    private ArrayList<CustomTeachersPojo> getMatchListd(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArraymatch = new JSONArray(detail);
            Log.v("pasd",jsonArraymatch+"");
            alCustom = new ArrayList<>();

            int match_length = jsonArraymatch.length();
            for (int i = 0; i<match_length;i++){

                JSONObject jsonObject = jsonArraymatch.optJSONObject(i);
                Log.v("aqasdpasd",jsonObject+"");
                CustomTeachersPojo custdata = new CustomTeachersPojo();
                custdata.setTypename(jsonObject.optString("name"));
                custdata.setAssignid(jsonObject.optString("id"));
                alCustom.add(custdata);
                Log.v("pppojo", custdata+"");



            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return alCustom;
    }
    /**
     * onPreExecute reads the form on the UI thread, doInBackground only performs the request, and
     * onPostExecute handles the reply back on the UI thread.
     */
    class callAsyncTask extends AsyncTask<Void, Void, Void> {

        private ArrayList<NameValuePair> urlParameter;
        private JSONObject jsObject;
        private String response;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<>();
            // Credentials and user ids come from SPUser under the keys "un", "p", "ei" and
            // "user_id".
            urlParameter.add(new BasicNameValuePair("un", SPUser.getValue(getApplicationContext(), "un")));
            urlParameter.add(new BasicNameValuePair("pwd", SPUser.getValue(getApplicationContext(), "p")));
            urlParameter.add(new BasicNameValuePair("eid", SPUser.getValue(getApplicationContext(), "ei")));
            urlParameter.add(new BasicNameValuePair("uid", SPUser.getValue(getApplicationContext(), "user_id")));
            urlParameter.add(new BasicNameValuePair("lt", typeid));
            urlParameter.add(new BasicNameValuePair("fd", et_from_date.getText().toString()));
            urlParameter.add(new BasicNameValuePair("fdt", typeid_from));
            urlParameter.add(new BasicNameValuePair("td", et_to_date.getText().toString()));
            urlParameter.add(new BasicNameValuePair("tdt", typeid_to));
            urlParameter.add(new BasicNameValuePair("rsn", et_reason.getText().toString()));
            urlParameter.add(new BasicNameValuePair("desc", et_description.getText().toString()));

            progressDialog = new ProgressDialog(Apply_Leave.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {

            String URLis = ("http://" + SPUrl.getValue(getApplicationContext(), "burl") + "/gw/mob/empApplyLeave?" + "un=" + Uri.encode(SPUser.getValue(getApplicationContext(), "un")) + "&pwd=" + Uri.encode(SPUser.getValue(getApplicationContext(), "p")) + "&eid=" + SPUser.getValue(getApplicationContext(), "ei") + "&uid=" + SPUser.getValue(getApplicationContext(), "user_id") + "&lt=" + typeid+"&fd="+ et_from_date.getText().toString()+ "&fdt=" + typeid_from+"&td="+ et_to_date.getText().toString()+ "&tdt=" + typeid_to
                    + "&rsn=" + et_reason.getText().toString()+ "&desc=" + et_description.getText().toString()).replaceAll(" ", "%20");


            String URL = URLis.replace(" ", "%20");
            // Posts the parameter list to the base address stored in SPUrl under "burl"; a null
            // response is reported below as a network error.
            response = CustomHttpClient.executeHttpPost("http://" + SPUrl.getValue(getApplicationContext(), "burl") + "/gw/mob/empApplyLeave?", urlParameter);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before parsing so the dialog closes on every outcome, including a parse
            // exception.
            progressDialog.dismiss();
            try {
                if (response != null) {
                    jsObject = new JSONObject(response);

                    // Status 1 means success and leads back to SelfLeaveActivity with the task
                    // cleared; any other status shows the server's "err" text. A reply that is not
                    // JSON is only printed, with no toast.
                    if (jsObject.optInt("status") == 1) {
                        Toast.makeText(getApplicationContext(), "Leave apply sucessfully", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Apply_Leave.this, SelfLeaveActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                    } else {
                        Toast.makeText(getApplicationContext(), jsObject.optString("err"), Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
    /**
     * Replaces the default back behaviour without calling super, navigating exactly as the back
     * image does.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, SelfLeaveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
