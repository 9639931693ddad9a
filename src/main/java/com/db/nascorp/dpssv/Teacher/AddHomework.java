/*
 * Lets a teacher compose and submit a homework assignment by choosing class, section, subject and
 * type from picker dialogs, then entering a title, description and dates. On creation
 * DataAsyncTask fetches the teacher's assignment data, and its four JSON arrays feed the pickers:
 * choosing a class filters sections into jbnew, and choosing a section filters subjects into
 * jbnewsubject. Every picker rebuilds the shared alCustom list, and its click listener indexes
 * into that same list, so a list and its listener must come from the same dialog. Send validates
 * the text fields and then SendsAsyncTask issues one GET; on success, and also on back, the
 * activity jumps to TeacherHomework in a cleared task.
 */
package com.db.nascorp.dpssv.Teacher;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.CustomTeachersPojo;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddHomework extends AppCompatActivity {
    private EditText etClass,etSection,etSubject,etType,etTitle,etDescription,etDate,etlstDate;
    private ListView listTeachers;
    private RelativeLayout rlClass,rlSection,rlSubject,rlType;
    /**
     * Shared backing list for whichever picker is open; each getMatchList variant replaces it, and
     * the item listeners read entries by the clicked position, so it always reflects the most
     * recently built dialog.
     */
    private ArrayList<CustomTeachersPojo> alCustom = new ArrayList<>();
    /**
     * Ids chosen in the pickers, sent as-is in the submit URL; str_cbstatus holds the literal text
     * "true" or "false" and is sent as the ndSub parameter.
     */
    private String subid,sectid,typeid,clasid,str_cbstatus;
    CheckBox cbCheckbox;
    private DatePickerDialog datePickerDialog;
    private TextView tv_lstDate;
    /**
     * The first four arrays are taken from the login response; jbnew holds the sections of the
     * chosen class and jbnewsubject the subjects of the chosen section, both rebuilt on each
     * selection.
     */
    private JSONArray jbclass,jsection,jbsubjects,jbtypes,jbnew,jbnewsubject;
    private HashMap<String,String> map;
    private String sid,calender_day;
    private Button btnSend;
    private ImageView imgBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_homework);
        rlClass=(RelativeLayout)findViewById(R.id.rlteacher);
        rlSection=(RelativeLayout)findViewById(R.id.rlsection);
        rlSubject=(RelativeLayout)findViewById(R.id.rlstudent);
        rlType=(RelativeLayout)findViewById(R.id.rltype);
        etClass=(EditText)findViewById(R.id.et_class);
        etSection=(EditText)findViewById(R.id.et_section);
        etSubject=(EditText)findViewById(R.id.et_student);
        etType=(EditText)findViewById(R.id.et_type);
        etTitle=(EditText)findViewById(R.id.et_subject);
        etDate=(EditText)findViewById(R.id.et_date);
        tv_lstDate=(TextView)findViewById(R.id.tv_lstdate);
        etlstDate=(EditText)findViewById(R.id.et_lstdate);
        etDescription=(EditText)findViewById(R.id.et_messsage);
        btnSend=(Button)findViewById(R.id.btn_send);
        imgBack=(ImageView)findViewById(R.id.img_back);
        cbCheckbox=(CheckBox)findViewById(R.id.cb_checkbox);
        // Matches the hidden last-date field; the checkbox listener only runs on a change, so
        // until then the submit uses the branch without the lsd parameter.
        str_cbstatus="false";

        // The back icon behaves like onBackPressed: it opens TeacherHomework in a fresh task
        // instead of finishing this activity.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(AddHomework.this,TeacherHomework.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        // The fetch runs asynchronously, so the picker arrays stay null until its onPostExecute
        // succeeds; a picker opened earlier, or after a failed fetch, shows the previous or an
        // empty list, because the null array becomes the string "null", which does not parse.
        new DataAsyncTask().execute();
        // The text field and its surrounding layout open the same picker, so either one can be
        // tapped; the same pairing is used for section, subject and type below.
        etClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opendialog();
            }
        });
        rlClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opendialog();
            }
        });
        etSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opendialogb();
            }
        });
        rlSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opendialogb();
            }
        });
        etSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opendialogc();
            }
        });
        rlSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opendialogc();
            }
        });
        etType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opendialogd();
            }
        });
        rlType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opendialogd();
            }
        });
        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final  View view) {
                // The picker opens on today's date each time; earlier picks are not carried into
                // the dialog.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month

                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                datePickerDialog = new DatePickerDialog(com.db.nascorp.dpssv.Teacher.AddHomework.this,new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Log.v("gffd", year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        calender_day = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        // monthOfYear is zero-based, so day 5 of month index 2 is shown as 5-3
                        // followed by the year, with no zero padding; this displayed text is what
                        // the submit sends as the date parameter.
                        String dates = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        etDate.setText(dates);

                    }
                }, mYear, mMonth, mDay);

                datePickerDialog.show();
            }
        });

        etlstDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final  View view) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month

                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // Same picker logic as the homework date, but it writes into the last-date field
                // that the submit sends as lsd when the checkbox is on.
                DatePickerDialog datePickerDialogs = new DatePickerDialog(com.db.nascorp.dpssv.Teacher.AddHomework.this,new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Log.v("gffd", year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        calender_day = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        String dates = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        etlstDate.setText(dates);

                    }
                }, mYear, mMonth, mDay);

                datePickerDialogs.show();
            }
        });
        // Toggles both the visibility of the last-date label and field and the ndSub flag, so the
        // visible form and the submitted URL stay in step.
        cbCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(!b){
                    str_cbstatus="false";
                    etlstDate.setVisibility(View.GONE);
                    tv_lstDate.setVisibility(View.GONE);
                }else{
                    etlstDate.setVisibility(View.VISIBLE);
                    tv_lstDate.setVisibility(View.VISIBLE);
                    str_cbstatus="true";
                }
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless every required field has text; the picker ids are not
                // checked directly, but each listener sets a field's text and its id together.
                if(isValidAllFields()){
                    new SendsAsyncTask().execute();
                }
            }
        });
    }
    /**
     * Checks seven fields in on-screen order and stops at the first empty one, so only one toast
     * appears per tap; the last-date field is not among them.
     */
    private boolean isValidAllFields() {
        boolean status = true;
        if (etClass.getText().toString().length()==0){
            Toast.makeText(com.db.nascorp.dpssv.Teacher.AddHomework.this, "Please select Class", Toast.LENGTH_SHORT).show();
            status = false;

        }else if(etSection.getText().toString().length() == 0){
            Toast.makeText(com.db.nascorp.dpssv.Teacher.AddHomework.this, "Please Select Section", Toast.LENGTH_SHORT).show();
            status = false;

        }else if (etSubject.getText().toString().length() == 0){
            Toast.makeText(com.db.nascorp.dpssv.Teacher.AddHomework.this,"Please Select Subject",Toast.LENGTH_SHORT).show();
            status = false;

        }else if (etType.getText().toString().length() == 0){
            Toast.makeText(com.db.nascorp.dpssv.Teacher.AddHomework.this,"Please Select Type",Toast.LENGTH_SHORT).show();
            status = false;
        }else if(etTitle.getText().toString().length() == 0){
            Toast.makeText(com.db.nascorp.dpssv.Teacher.AddHomework.this,"Please Enter Title",Toast.LENGTH_SHORT).show();
            status = false;
        }else if(etDate.getText().toString().length() == 0){
            Toast.makeText(com.db.nascorp.dpssv.Teacher.AddHomework.this,"Please Enter Date",Toast.LENGTH_SHORT).show();
            status = false;
        }
        else if(etDescription.getText().toString().length() == 0){
            Toast.makeText(com.db.nascorp.dpssv.Teacher.AddHomework.this,"Please Enter Description",Toast.LENGTH_SHORT).show();
            status = false;
        }
        return status;
    }
    /**
     * Class picker: the list is rebuilt from jbclass on every open, and choosing an entry rebuilds
     * the section list that the next picker shows.
     */
    private void opendialog() {
        final Dialog d = new Dialog(com.db.nascorp.dpssv.Teacher.AddHomework.this);
        d.setContentView(R.layout.custom_class);
        setFinishOnTouchOutside(true);
        listTeachers= (ListView) d.findViewById(R.id.list_teachers);
        // The array is turned into a string and parsed again by getMatchList, which also refills
        // alCustom so the listener below can index it.
        listTeachers.setAdapter(new CustomClassAdaptor(this,getMatchList(jbclass+"")));
        listTeachers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes alCustom, which getMatchList filled in the same order as the
                // adapter's list, so the name shown and the id stored come from the same entry.
                etClass.setText(alCustom.get(position).getClassname());
                clasid=alCustom.get(position).getClassid();
                // A new class invalidates the earlier section and subject, so their text and ids
                // are cleared; this forces validation to fail until they are picked again.
                etSection.setText("");
                sectid=null;
                sid=null;
                etSubject.setText("");
                subid=null;
                // The subject list is emptied here so the subject picker shows nothing until a
                // section of the new class is chosen.
                jbnewsubject=new JSONArray();
                // sections belonging to the chosen class
                jbnew =new JSONArray();
                try {
                    // getString throws when an entry lacks a key, which ends the loop; jbnew then
                    // keeps only the sections matched before that entry.
                    for(int i=0;i<jsection.length();i++){
                        JSONObject jb=jsection.getJSONObject(i);
                        // Matching compares strings, so a class id only matches a section's
                        // class_id that has the same text.
                        if(jb.getString("class_id").equals(clasid)){
                            map= new HashMap<String, String>();
                            // These three keys are the ones getMatchListB reads back when the
                            // section picker opens.
                            map.put("class_id",clasid);
                            map.put("id",jb.getString("id"));
                            map.put("name",jb.getString("name"));
                            JSONObject json1= new JSONObject(map);
                            jbnew.put(json1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.v("fhfhfh", jbnew.toString());

                d.dismiss();
            }
        });
        d.show();
    }
    private void opendialogb() {
        final Dialog d = new Dialog(com.db.nascorp.dpssv.Teacher.AddHomework.this);
        d.setContentView(R.layout.custom_class);
        setFinishOnTouchOutside(true);
        listTeachers= (ListView) d.findViewById(R.id.list_teachers);
        // Shows only the sections filtered by the last class choice; before any class is picked
        // jbnew is null, the string "null" fails to parse, and the previous alCustom is shown.
        listTeachers.setAdapter(new CustomSectionAdaptor(this,getMatchListB(jbnew+"")));
        listTeachers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // sectid and sid receive the same section id; only sectid is sent with the
                // assignment.
                etSection.setText(alCustom.get(position).getSectionname());
                sectid=alCustom.get(position).getSectionid();
                sid=alCustom.get(position).getSectionid();
                etSubject.setText("");
                subid=null;
                // subjects belonging to the chosen section
                jbnewsubject =new JSONArray();
                try {
                    for(int i=0;i<jbsubjects.length();i++){
                        JSONObject jb=jbsubjects.getJSONObject(i);
                        // Same filtering as for sections, keyed on section_id; getMatchListC later
                        // reads only the name and id keys of these entries.
                        if(jb.getString("section_id").equals(sectid)){
                            map= new HashMap<String, String>();
                            map.put("secid",sectid);
                            map.put("id",jb.getString("id"));
                            map.put("name",jb.getString("name"));
                            JSONObject json1= new JSONObject(map);
                            jbnewsubject.put(json1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.v("subj_array", jbnewsubject.toString());

                d.dismiss();
            }
        });
        d.show();
    }
    private void opendialogc() {
        final Dialog d = new Dialog(com.db.nascorp.dpssv.Teacher.AddHomework.this);
        d.setContentView(R.layout.custom_class);
        setFinishOnTouchOutside(true);
        listTeachers= (ListView) d.findViewById(R.id.list_teachers);
        // Lists jbnewsubject, which is empty until a section is picked after the latest class
        // choice.
        listTeachers.setAdapter(new SubjectAdaptor(this,getMatchListC(jbnewsubject+"")));
        listTeachers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the subject changes here; class and section picks are left as they are.
                etSubject.setText(alCustom.get(position).getSubjname());
                subid=alCustom.get(position).getSubid();
                d.dismiss();
            }
        });
        d.show();
    }
    private void opendialogd() {
        final Dialog d = new Dialog(com.db.nascorp.dpssv.Teacher.AddHomework.this);
        d.setContentView(R.layout.custom_class);
        setFinishOnTouchOutside(true);
        listTeachers= (ListView) d.findViewById(R.id.list_teachers);
        // Types are not filtered by any earlier choice; the full jbtypes array from the login
        // response is shown.
        listTeachers.setAdapter(new CustomTypeAdaptor(this,getMatchListd(jbtypes+"")));
        listTeachers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                etType.setText(alCustom.get(position).getTypename());
                typeid=alCustom.get(position).getAssignid();
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * Parses a JSON array text into picker entries that carry a class name and id; the other three
     * variants differ only in which setters they fill.
     */
    private ArrayList<CustomTeachersPojo> getMatchList(String detail){


        try {
            System.out.print("username=" + detail);
            // A malformed or "null" string throws before alCustom is replaced, so the catch
            // returns whatever list was built last.
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<CustomTeachersPojo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                CustomTeachersPojo pojo = new CustomTeachersPojo();
                // optString returns an empty string for a missing key, so an entry without a name
                // still appears as a blank row.
                pojo.setClassname(jsonObject.optString("name"));
                pojo.setClassid(jsonObject.optString("id"));
                alCustom.add(pojo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }
    private ArrayList<CustomTeachersPojo> getMatchListC(String detail){


        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<CustomTeachersPojo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                CustomTeachersPojo pojo = new CustomTeachersPojo();
                pojo.setSubjname(jsonObject.optString("name"));
                pojo.setSubid(jsonObject.optString("id"));
                alCustom.add(pojo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }
    private ArrayList<CustomTeachersPojo> getMatchListd(String detail){
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<CustomTeachersPojo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                CustomTeachersPojo pojo = new CustomTeachersPojo();
                pojo.setTypename(jsonObject.optString("name"));
                pojo.setAssignid(jsonObject.optString("id"));
                alCustom.add(pojo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }
    /**
     * Section variant: besides name and id it also keeps the class_id copied in by the class
     * picker.
     */
    private ArrayList<CustomTeachersPojo> getMatchListB(String detail){
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<CustomTeachersPojo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                CustomTeachersPojo pojo = new CustomTeachersPojo();
                pojo.setSectionname(jsonObject.optString("name"));
                pojo.setClasid(jsonObject.optString("class_id"));
                pojo.setSectionid(jsonObject.optString("id"));
                alCustom.add(pojo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }
    /**
     * Loads the teacher's assignment data by calling the login endpoint with the stored
     * credentials and keeps four arrays for the pickers.
     */
    private class DataAsyncTask extends AsyncTask<Void, Void,Void> {
        private ProgressDialog progressDialog;
        private String response;
        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // urlParameter is created and logged but never filled; the request carries its
            // parameters in the URL built in doInBackground.
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter",""+urlParameter);
            progressDialog = new ProgressDialog(com.db.nascorp.dpssv.Teacher.AddHomework.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            response=CustomHttpClient.executeHttpGet("http://"+ SPUrl.getValue(com.db.nascorp.dpssv.Teacher.AddHomework.this,"burl")+"/gw/mob/login?un="+ Uri.encode(SPUser.getValue(com.db.nascorp.dpssv.Teacher.AddHomework.this,"un"))+"&pwd="+Uri.encode(SPUser.getValue(com.db.nascorp.dpssv.Teacher.AddHomework.this,"p")));
            return null;
        }
        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            progressDialog.dismiss();
            try {
                // CustomHttpClient's result is null-checked here, and a null is reported as a
                // network error.
                if (!(response==null)) {
                    JSONObject jsonObject=new JSONObject(response);
                    // optInt yields 0 when status is missing or not numeric, so such a reply goes
                    // to the error branch and shows the err text, which is empty if absent.
                    if (jsonObject.optInt("status")==1)
                    {
                        // getJSONObject and getJSONArray throw if any level of
                        // data.user.assignment or any of the four arrays is missing, leaving the
                        // later fields null.
                        JSONObject jbassignment=jsonObject.getJSONObject("data").getJSONObject("user").getJSONObject("assignment");
                        jsection=jbassignment.getJSONArray("sections");
                        jbclass=jbassignment.getJSONArray("classes");
                        jbsubjects=jbassignment.getJSONArray("subjects");
                        jbtypes=jbassignment.getJSONArray("types");

                        Log.v("ghgjhjh",jbclass.toString());
                    }

                    else{
                        Toast.makeText(com.db.nascorp.dpssv.Teacher.AddHomework.this,jsonObject.optString("err"),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(com.db.nascorp.dpssv.Teacher.AddHomework.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Submits the assignment as one GET request built from the stored credentials, the chosen ids
     * and the form text, then reports the result.
     */
    private class SendsAsyncTask extends AsyncTask<Void, Void,Void> {
        private ProgressDialog progressDialog;
        private String response;
        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;
        private String urls;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter",""+urlParameter);
            progressDialog = new ProgressDialog(com.db.nascorp.dpssv.Teacher.AddHomework.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // The two URLs are the same except that this branch adds lsd with the last-date text
            // when the checkbox is ticked.
            if(str_cbstatus.equals("true")) {
                urls = "http://" + SPUrl.getValue(com.db.nascorp.dpssv.Teacher.AddHomework.this, "burl") + "/gw/mob/empAddAssignment?un="
                        + Uri.encode(SPUser.getValue(com.db.nascorp.dpssv.Teacher.AddHomework.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(com.db.nascorp.dpssv.Teacher.AddHomework.this, "p")) + "&eid=" + SPUser.getValue(com.db.nascorp.dpssv.Teacher.AddHomework.this, "ei") +
                        "&clsId=" + clasid + "&scId=" + sectid + "&subId=" + subid + "&typeId=" + typeid + "&name=" + Uri.encode(etTitle.getText().toString()) + "&desc=" + Uri.encode(etDescription.getText().toString()) +
                        "&date=" + etDate.getText().toString() + "&ndSub=" + str_cbstatus + "&lsd="+etlstDate.getText().toString()+"&uid=" + SPUser.getValue(com.db.nascorp.dpssv.Teacher.AddHomework.this, "user_id");
                // Spaces in the unencoded parts become %20 before the request is made; Uri.encode
                // has already escaped the title and description.
                String urllst = urls.replaceAll(" ", "%20").replace(" ", "%20");
                response = CustomHttpClient.executeHttpGet(urllst);
            }else{
                urls = "http://" + SPUrl.getValue(com.db.nascorp.dpssv.Teacher.AddHomework.this, "burl") + "/gw/mob/empAddAssignment?un="
                        + Uri.encode(SPUser.getValue(com.db.nascorp.dpssv.Teacher.AddHomework.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(com.db.nascorp.dpssv.Teacher.AddHomework.this, "p")) + "&eid=" + SPUser.getValue(com.db.nascorp.dpssv.Teacher.AddHomework.this, "ei") +
                        "&clsId=" + clasid + "&scId=" + sectid + "&subId=" + subid + "&typeId=" + typeid + "&name=" + Uri.encode(etTitle.getText().toString()) + "&desc=" + Uri.encode(etDescription.getText().toString()) +
                        "&date=" + etDate.getText().toString() + "&ndSub=" + str_cbstatus +"&uid=" + SPUser.getValue(com.db.nascorp.dpssv.Teacher.AddHomework.this, "user_id");
                String urllst = urls.replaceAll(" ", "%20").replace(" ", "%20");
                response = CustomHttpClient.executeHttpGet(urllst);
            }
            // password masked before logging
            Log.v("gfhjghj",urls.replaceAll("pwd=[^&]*", "pwd=***"));
            return null;
        }
        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            progressDialog.dismiss();
            try {
                // A null response means the request gave no result and is shown as a network
                // error, as in the loading task.
                if (!(response==null)) {

                    JSONObject jsonObject=new JSONObject(response);
                    // Only a numeric status of 1 counts as saved; any other reply shows the
                    // server's err text and keeps the form filled so the user can retry.
                    if (jsonObject.optInt("status")==1) {
                        Toast.makeText(com.db.nascorp.dpssv.Teacher.AddHomework.this, "OK", Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(AddHomework.this,TeacherHomework.class);
                        // NEW_TASK together with CLEAR_TASK starts TeacherHomework in a cleared
                        // task, so this form is removed and cannot be reached again with back.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    }else{
                        Toast.makeText(com.db.nascorp.dpssv.Teacher.AddHomework.this,jsonObject.optString("err"),Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(com.db.nascorp.dpssv.Teacher.AddHomework.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * super is not called; back always leads to TeacherHomework in a cleared task, the same path
     * as the back icon and a successful send.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(AddHomework.this,TeacherHomework.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
