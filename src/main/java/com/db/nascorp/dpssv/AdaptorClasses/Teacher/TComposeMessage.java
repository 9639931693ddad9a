/*
 * Lets a teacher write a message and post it to the server, addressed to students of one class and
 * section or to employees. On creation, DataAsyncTask loads the class, section and employee lists.
 * Picking a class filters the sections into jbnew. Picking a section starts StudentAsyncTask,
 * which loads that section's students into jarrstudent. The radio group and the two check boxes
 * set the string flags strType, strAllStudent and strAllTeacher, and SendAsyncTask reads these to
 * decide which form fields it posts. A successful send or a back press restarts
 * TeacherCommunication in a cleared task.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

import android.net.Uri;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.CustomTeachersPojo;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all selection state in plain fields shared between the click listeners, the dialogs and
 * the three AsyncTask inner classes. The tasks' onPostExecute and onPreExecute run on the UI
 * thread, so the fields are read and written there, except in doInBackground.
 */
public class TComposeMessage extends AppCompatActivity {

    EditText etclass, etsection,tvTeachers;
    EditText etSubject;
    EditText etMessage;
    TextView etstudent;
    Button btnSend;
    String sid;
    ImageView imgBack;

    RadioButton rbStudent,rbTeacher;
    CheckBox cbStudent,cbTecher;
    RadioGroup rgType;
    RelativeLayout rlClass,rlSection,rlStudent,rlStudents,rlTeacher,rlghkdfhjkf,rlSelectTeachers;
    ListView listTeachers;
    /**
     * strAllStudent is "1" while the all-students box is checked and "0" otherwise. clasid and
     * sectid hold the ids picked in the class and section dialogs; they stay null until a pick is
     * made, and picking a new class sets sectid back to null.
     */
    String strAllStudent, clasid,sectid;

    private String strAllTeacher;

    /**
     * Students of the chosen section, as returned by StudentAsyncTask. Picking a new class sets it
     * back to null, so a stale list from another class is never shown.
     */
    JSONArray jarrstudent;

    /**
     * Shared backing list for whichever picker dialog was built last. Each getMatchList* method
     * replaces it, and item clicks index into it, so a click must follow the build of its own
     * dialog's list.
     */
    ArrayList<CustomTeachersPojo> alCustom = new ArrayList<>();
    /**
     * jsection holds every section from the login response, jbclass every class, and jbnew only
     * the sections whose class_id matches the chosen class. jbnew is rebuilt on each class pick.
     */
    JSONArray jsection,jbnew,jbclass;
    private JSONArray jbAllemployee;
    HashMap<String,String> map;
    /**
     * "1" means the message goes to students and "2" means it goes to employees. The radio group
     * sets it, and SendAsyncTask branches on it.
     */
    String strType;
    TextView tv_description;
    /**
     * Count of students from the last StudentAsyncTask. It is 0 before any load and after a class
     * change, and while it is 0 the student picker refuses to open and shows a toast.
     */
    private int stulenght;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcompose_message);

        rlClass = (RelativeLayout) findViewById(R.id.rlteacher);
        rlSection = (RelativeLayout) findViewById(R.id.rlsection);
        rlStudent = (RelativeLayout) findViewById(R.id.rlstudent);

        etSubject = (EditText) findViewById(R.id.et_subject);
        etMessage = (EditText) findViewById(R.id.et_messsage);
        etclass = (EditText) findViewById(R.id.et_class);
        etsection = (EditText) findViewById(R.id.et_section);
        etstudent = (TextView) findViewById(R.id.et_student);
        btnSend = (Button) findViewById(R.id.btn_send);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvTeachers = (EditText) findViewById(R.id.et_selteacher);
        rlghkdfhjkf = (RelativeLayout) findViewById(R.id.holder_students);
        rgType = (RadioGroup) findViewById(R.id.rg_type);
        rbStudent = (RadioButton) findViewById(R.id.rb_students);
        rbTeacher = (RadioButton) findViewById(R.id.rb_teacher);
        cbStudent =  (CheckBox) findViewById(R.id.cbstudents);
        cbTecher =  (CheckBox) findViewById(R.id.cb_alltecher);
        rlStudents = (RelativeLayout) findViewById(R.id.gfgjfhdgj);
        rlTeacher = (RelativeLayout) findViewById(R.id.electTeachers);
        rlSelectTeachers = (RelativeLayout) findViewById(R.id.selectTeacher);
        tv_description=(TextView) findViewById(R.id.tv_description);


        // Starts in student mode with both "all" flags off. The listeners below fire only on
        // changes, so these defaults must match the initial checked state of the radio group and
        // check boxes in the layout.
        strType = "1";
        strAllStudent = "0";
        strAllTeacher = "0";
        // Loads classes, sections and employees in the background. Until it finishes, jbclass,
        // jsection and jbAllemployee are null. A dialog opened earlier passes the text "null" to
        // its getter, which JSONArray rejects, so that getter returns whatever alCustom held
        // before.
        new DataAsyncTask().execute();

        stulenght=0;

        // Switching the mode swaps the student panels for the teacher panel. It does not clear the
        // selections already made in the other mode; SendAsyncTask simply ignores them through its
        // strType branch.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_students) {
                    strType = "1";
                    rlStudents.setVisibility(View.VISIBLE);
                    rlTeacher.setVisibility(View.GONE);
                    rlghkdfhjkf.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rb_teacher) {
                    strType="2";

                    rlStudents.setVisibility(View.GONE);
                    rlTeacher.setVisibility(View.VISIBLE);
                    rlghkdfhjkf.setVisibility(View.GONE);
                }
            }
        });

        // Checking "all teachers" sets the flag to "1" and hides the individual teacher picker.
        // Unchecking it sets "0" and shows the picker again, and SendAsyncTask then posts the
        // selected list instead.
        cbTecher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strAllTeacher = "1";
                    rlSelectTeachers.setVisibility(View.GONE);

                } else {
                    strAllTeacher = "0";
                    rlSelectTeachers.setVisibility(View.VISIBLE);
                }
            }
        });




        // Checking the all-students box has the same effect on the student picker and its
        // description text. With "1", the send posts an empty students field and relies on clid
        // and scid.
        cbStudent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strAllStudent = "1";
                    rlStudent.setVisibility(View.GONE);
                    tv_description.setVisibility(View.GONE);
                } else {
                    strAllStudent = "0";
                    rlStudent.setVisibility(View.VISIBLE);
                    tv_description.setVisibility(View.VISIBLE);
                }
            }
        });

        // Opens a list of all employees. On Done it reads the value stored under
        // "selteacherarrval" and shows it with the first and last characters removed. For example,
        // "[A, B]" becomes "A, B", and "[]" becomes an empty string.
        tvTeachers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(TComposeMessage.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_list_teacher);
                ListView listAllTeachers = (ListView) dialog.findViewById(R.id.list_allteachers);
                AllEmployeAdaptor allEmployeAdaptor = new AllEmployeAdaptor(TComposeMessage.this,getMatchListEmployee(""+jbAllemployee));
                listAllTeachers.setAdapter(allEmployeAdaptor);
                Button btnDone = (Button) dialog.findViewById(R.id.btn_done);
                btnDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        String strvalue = SPUser.getValue(TComposeMessage.this,"selteacherarrval");
                        // A null value or one shorter than two characters leaves the field text
                        // unchanged, because substring(1, length - 1) needs at least two
                        // characters.
                        if (strvalue != null && strvalue.length() > 1) {
                            tvTeachers.setText(strvalue.substring(1,strvalue.length() - 1));
                        }
                    }
                });
                dialog.show();
            }
        });

        // Tapping the surrounding teacher panel opens the same employee dialog as tapping the
        // field itself, and fills the same tvTeachers field.
        rlTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(TComposeMessage.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_list_teacher);
                ListView listAllTeachers = (ListView) dialog.findViewById(R.id.list_allteachers);
                AllEmployeAdaptor allEmployeAdaptor = new AllEmployeAdaptor(TComposeMessage.this,getMatchListEmployee(""+jbAllemployee));
                listAllTeachers.setAdapter(allEmployeAdaptor);
                Button btnDone = (Button) dialog.findViewById(R.id.btn_done);
                btnDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        String strvalue = SPUser.getValue(TComposeMessage.this,"selteacherarrval");
                        if (strvalue != null && strvalue.length() > 1) {
                            tvTeachers.setText(strvalue.substring(1,strvalue.length() - 1));
                        }
                    }
                });
                dialog.show();
            }
        });

        // The back image behaves like onBackPressed. It starts TeacherCommunication with NEW_TASK
        // and CLEAR_TASK, which replaces this task instead of finishing back to an earlier screen.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TComposeMessage.this,TeacherCommunication.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });

        // The send task runs only after isValidAllFields passes, so a subject and a message are
        // always present when SendAsyncTask builds its parameters.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidAllFields()){
                    new SendAsyncTask().execute();
                }
            }
        });

        // Both the class field and its container open the same class picker.
        etclass.setOnClickListener(new View.OnClickListener() {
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



        // The section picker lists jbnew, which is filled only after a class is picked. Until then
        // jbnew is null, so the getter returns the previous alCustom.
        etsection.setOnClickListener(new View.OnClickListener() {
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


        // The student picker opens only when the last student load returned at least one student;
        // otherwise it shows a toast.
        etstudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(stulenght !=0){
                opendialogc();
                }else {
                    Toast.makeText(TComposeMessage.this,"no student found",Toast.LENGTH_SHORT).show();
                }
            }
        });
        rlStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(stulenght !=0){
                opendialogc();
                }else {Toast.makeText(TComposeMessage.this,"no student found",Toast.LENGTH_SHORT).show();}
            }
        });
    }

    /**
     * Parses the employees JSON text into pojos that carry a name and an id, in array order. It
     * replaces alCustom only after the text has parsed as an array, so a parse failure returns the
     * earlier list unchanged.
     */
    private ArrayList<CustomTeachersPojo> getMatchListEmployee(String s) {
        try {
            System.out.print("username=" + s);
            JSONArray jsonArray = new JSONArray(s);
            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                CustomTeachersPojo customTeachersPojo = new CustomTeachersPojo();
                customTeachersPojo.setEmployeename(jsonObject.optString("name"));
                customTeachersPojo.setEmployeeid(jsonObject.optString("id"));

                alCustom.add(customTeachersPojo);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return alCustom;
    }

    /**
     * Shows the loaded students in the same list layout used for teachers. On Done it writes the
     * stored selection into the student field.
     */
    private void opendialogc() {

        final Dialog dialog = new Dialog(TComposeMessage.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_list_teacher);
        listTeachers = (ListView) dialog.findViewById(R.id.list_allteachers);
        // getMatchListC rebuilds alCustom from jarrstudent. The adaptor receives that same list
        // object, so its rows and alCustom stay in the same order.
        StudentAdaptor adaptor = new StudentAdaptor(this,getMatchListC(""+jarrstudent));
        listTeachers.setAdapter(adaptor);
        Button btnDone = (Button) dialog.findViewById(R.id.btn_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reads the same "selteacherarrval" key as the teacher dialogs and strips the
                // outer characters in the same way. For example, "[X]" becomes "X".
                String strvalue = SPUser.getValue(TComposeMessage.this,"selteacherarrval");
                if (strvalue != null && strvalue.length() > 1) {
                    etstudent.setText(strvalue.substring(1,strvalue.length() - 1));
                }

            }
        });
        dialog.show();

    }

    /**
     * Lists the sections of the chosen class. Picking one records its id and immediately starts
     * loading that section's students.
     */
    private void opendialogb() {

        final Dialog dialog = new Dialog(TComposeMessage.this);
        dialog.setContentView(R.layout.custom_class);
        setFinishOnTouchOutside(true);
        listTeachers = (ListView) dialog.findViewById(R.id.list_teachers);
        CustomSectionAdaptor adaptor = new CustomSectionAdaptor(this,getMatchListB(""+jbnew));
        listTeachers.setAdapter(adaptor);
        listTeachers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int i, long id) {
                // The index i is valid for alCustom because getMatchListB has just rebuilt
                // alCustom and passed it to the adaptor, so row i and element i are the same
                // section.
                etsection.setText(alCustom.get(i).getSectionname());
                sectid= alCustom.get(i).getSectionid();
                sid= alCustom.get(i).getSectionid();
                // Runs with the clasid from the class picker and the sectid set just above. The
                // result replaces jarrstudent and stulenght when it arrives.
                new StudentAsyncTask().execute();
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    /**
     * Builds student pojos from the name and sid keys of each entry, replacing alCustom in the
     * same way as the other getters.
     */
    private ArrayList<CustomTeachersPojo> getMatchListC(String s) {
        try {
            System.out.print("username=" + s);
            JSONArray jsonArray = new JSONArray(s);
            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                CustomTeachersPojo customTeachersPojo = new CustomTeachersPojo();
                customTeachersPojo.setStudentname(jsonObject.optString("name"));
                customTeachersPojo.setSid(jsonObject.optString("sid"));

                alCustom.add(customTeachersPojo);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return alCustom;
    }

    /**
     * Lists the classes. Picking one records its id, clears every selection tied to the previous
     * class, and filters the sections down to that class.
     */
    private void opendialog() {


        final Dialog dialog = new Dialog(TComposeMessage.this);
        dialog.setContentView(R.layout.custom_class);
        setFinishOnTouchOutside(true);
        listTeachers = (ListView) dialog.findViewById(R.id.list_teachers);
        CustomClassAdaptor adaptor = new CustomClassAdaptor(this,getMatchList(""+jbclass));
        listTeachers.setAdapter(adaptor);
        listTeachers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void onItemClick(AdapterView<?> parent, View view, final int i, long id) {
                // The section, the student list and the student text all depend on the class, so
                // they are reset here. stulenght is set to 0 so the student picker stays closed
                // until a new section is loaded.
                etclass.setText(alCustom.get(i).getClassname());
                clasid= alCustom.get(i).getClassid();
                etsection.setText("");
                sectid = null;
                sid = null;
                jarrstudent = null;
                stulenght = 0;
                etstudent.setText("");

                // keep only the sections that belong to the chosen class
                jbnew = new JSONArray();
                try {
                    // Keeps a section only when its class_id text equals clasid exactly. For
                    // example, with clasid "7", a section with class_id "7" is kept and one with
                    // "17" is skipped. A missing key makes getString throw, which ends the loop,
                    // and jbnew keeps the sections added so far.
                    for (int mm = 0; mm < jsection.length(); mm++) {
                        JSONObject jb1 = jsection.getJSONObject(mm);
                        if (jb1.getString("class_id").equals(clasid) ) {

                             // Each kept section is rebuilt with only class_id, id and name, which
                             // are exactly the keys getMatchListB reads.
                             map = new HashMap<>();
                            map.put("class_id", clasid);
                            map.put("id", jb1.getString("id"));
                            map.put("name", jb1.getString("name"));
                            JSONObject jsonDataObject = new JSONObject(map);
                            jbnew.put(jsonDataObject);

                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.v("fhfhfh",jbnew.toString());
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    /**
     * Turns the filtered sections into pojos carrying the section name, class id and section id,
     * in jbnew order, which is the order the section dialog indexes by.
     */
    private ArrayList<CustomTeachersPojo> getMatchListB(String s) {
        try {
            System.out.print("username=" + s);
            JSONArray jsonArray = new JSONArray(s);
            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                CustomTeachersPojo customTeachersPojo = new CustomTeachersPojo();
                customTeachersPojo.setSectionname(jsonObject.optString("name"));
                customTeachersPojo.setClasid(jsonObject.optString("class_id"));
                customTeachersPojo.setSectionid(jsonObject.optString("id"));


                alCustom.add(customTeachersPojo);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return alCustom;
    }
    /**
     * Turns the class list into pojos with a name and an id. The class dialog's click handler
     * indexes this list by row position.
     */
    private ArrayList<CustomTeachersPojo> getMatchList(String s) {
        try {
            System.out.print("username=" + s);
            JSONArray jsonArray = new JSONArray(s);
            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                CustomTeachersPojo customTeachersPojo = new CustomTeachersPojo();
                customTeachersPojo.setClassname(jsonObject.optString("name"));
                customTeachersPojo.setClassid(jsonObject.optString("id"));
                alCustom.add(customTeachersPojo);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return alCustom;
    }

    /**
     * Checks the subject first and then the message. The first one found empty shows its own toast
     * and stops the send; nothing else on the form is checked here.
     */
    private boolean isValidAllFields(){
        if(etSubject.getText().toString().length() == 0){
            Toast.makeText(TComposeMessage.this,"Please Enter Subject",Toast.LENGTH_SHORT).show();
            return false;
        } else if(etMessage.getText().toString().length() == 0){
            Toast.makeText(TComposeMessage.this,"Please Enter Message",Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Selected employees (jsonArray) and selected students (jsonArrayb), parsed from stored SPUser
     * values when the send starts.
     */
    private JSONArray jsonArray,jsonArrayb;

    /**
     * Builds the form fields on the UI thread, posts them in the background, then reports the
     * result. Which recipient fields get filled depends on strType and on the matching "all" flag.
     */
    class SendAsyncTask extends AsyncTask<Void,Void,Void>{

        private ProgressDialog progressDialog;
        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;
        private String urls, response;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Four cases. For students with all selected, it sends clid and scid with empty
            // students. For students without all, students is the JSON array stored under
            // "selteacherarr". For employees with all selected, clid and scid are empty. For
            // employees without all, employees is the array stored under "selectedarr", together
            // with clasid and sectid.
            if (strType.equals("1")){
                if (strAllStudent.equals("1")){
                    urlParameter = new ArrayList<NameValuePair>();
                    urlParameter.add(new BasicNameValuePair("un",SPUser.getValue(TComposeMessage.this,"un")));
                    urlParameter.add(new BasicNameValuePair("pwd",SPUser.getValue(TComposeMessage.this,"p")));
                    urlParameter.add(new BasicNameValuePair("subject",etSubject.getText().toString()));
                    urlParameter.add(new BasicNameValuePair("uid",SPUser.getValue(TComposeMessage.this,"user_id")));
                    urlParameter.add(new BasicNameValuePair("eid",SPUser.getValue(TComposeMessage.this,"ei")));
                    urlParameter.add(new BasicNameValuePair("type",strType));
                    urlParameter.add(new BasicNameValuePair("clid",clasid));
                    urlParameter.add(new BasicNameValuePair("scid",sectid));
                    urlParameter.add(new BasicNameValuePair("all_emp",strAllTeacher));
                    urlParameter.add(new BasicNameValuePair("employees",""));
                    urlParameter.add(new BasicNameValuePair("all_stu",strAllStudent));
                    urlParameter.add(new BasicNameValuePair("students",""));
                    urlParameter.add(new BasicNameValuePair("message",etMessage.getText().toString()));
                } else if(strAllStudent.equals("0")){
                    try {
                           // If the stored text does not parse as a JSON array, it falls back to
                           // an empty array, so the students field is posted as "[]".
                           jsonArrayb = new JSONArray(SPUser.getValue(TComposeMessage.this, "selteacherarr"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonArrayb = new JSONArray();
                    }

                    urlParameter = new ArrayList<NameValuePair>();
                    urlParameter.add(new BasicNameValuePair("un",SPUser.getValue(TComposeMessage.this,"un")));
                    urlParameter.add(new BasicNameValuePair("pwd",SPUser.getValue(TComposeMessage.this,"p")));
                    urlParameter.add(new BasicNameValuePair("subject",etSubject.getText().toString()));
                    urlParameter.add(new BasicNameValuePair("uid",SPUser.getValue(TComposeMessage.this,"user_id")));
                    urlParameter.add(new BasicNameValuePair("eid",SPUser.getValue(TComposeMessage.this,"ei")));
                    urlParameter.add(new BasicNameValuePair("type",strType));
                    urlParameter.add(new BasicNameValuePair("clid",clasid));
                    urlParameter.add(new BasicNameValuePair("scid",sectid));
                    urlParameter.add(new BasicNameValuePair("all_emp",strAllTeacher));
                    urlParameter.add(new BasicNameValuePair("employees",""));
                    urlParameter.add(new BasicNameValuePair("all_stu",strAllStudent));
                    urlParameter.add(new BasicNameValuePair("students",jsonArrayb.toString()));
                    urlParameter.add(new BasicNameValuePair("message",etMessage.getText().toString()));
                }
            } else if (strType.equals("2")){
                if (strAllTeacher.equals("1")){
                    urlParameter = new ArrayList<NameValuePair>();
                    urlParameter.add(new BasicNameValuePair("un",SPUser.getValue(TComposeMessage.this,"un")));
                    urlParameter.add(new BasicNameValuePair("pwd",SPUser.getValue(TComposeMessage.this,"p")));
                    urlParameter.add(new BasicNameValuePair("subject",etSubject.getText().toString()));
                    urlParameter.add(new BasicNameValuePair("uid",SPUser.getValue(TComposeMessage.this,"user_id")));
                    urlParameter.add(new BasicNameValuePair("eid",SPUser.getValue(TComposeMessage.this,"ei")));
                    urlParameter.add(new BasicNameValuePair("type",strType));
                    urlParameter.add(new BasicNameValuePair("clid",""));
                    urlParameter.add(new BasicNameValuePair("scid",""));
                    urlParameter.add(new BasicNameValuePair("all_emp",strAllTeacher));
                    urlParameter.add(new BasicNameValuePair("employees",""));
                    urlParameter.add(new BasicNameValuePair("all_stu",strAllStudent));
                    urlParameter.add(new BasicNameValuePair("students",""));
                    urlParameter.add(new BasicNameValuePair("message",etMessage.getText().toString()));
                } else if(strAllTeacher.equals("0")){
                    try {
                        // The same fallback for the employee selection: a parse failure posts
                        // employees as "[]".
                        jsonArray = new JSONArray(SPUser.getValue(TComposeMessage.this, "selectedarr"));
                        } catch (JSONException e) {
                        e.printStackTrace();
                        jsonArray = new JSONArray();
                    }

                    urlParameter = new ArrayList<NameValuePair>();
                    urlParameter.add(new BasicNameValuePair("un",SPUser.getValue(TComposeMessage.this,"un")));
                    urlParameter.add(new BasicNameValuePair("pwd",SPUser.getValue(TComposeMessage.this,"p")));
                    urlParameter.add(new BasicNameValuePair("subject",etSubject.getText().toString()));
                    urlParameter.add(new BasicNameValuePair("uid",SPUser.getValue(TComposeMessage.this,"user_id")));
                    urlParameter.add(new BasicNameValuePair("eid",SPUser.getValue(TComposeMessage.this,"ei")));
                    urlParameter.add(new BasicNameValuePair("type",strType));
                    urlParameter.add(new BasicNameValuePair("clid",clasid));
                    urlParameter.add(new BasicNameValuePair("scid",sectid));
                    urlParameter.add(new BasicNameValuePair("all_emp",strAllTeacher));
                    urlParameter.add(new BasicNameValuePair("employees",jsonArray.toString()));
                    urlParameter.add(new BasicNameValuePair("all_stu",strAllStudent));
                    urlParameter.add(new BasicNameValuePair("students",""));
                    urlParameter.add(new BasicNameValuePair("message",etMessage.getText().toString()));
                }
            }

            // The progress dialog is shown after the parameters are built and is dismissed in
            // onPostExecute whatever the outcome.
            progressDialog = new ProgressDialog(TComposeMessage.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (strType.equals("1")){
                if (strAllStudent.equals("1")){
                    urls = "http://"+ SPUrl.getValue(TComposeMessage.this,"burl") +"/gw/mob/empComposeComm?"
                            + "un=" + SPUser.getValue(TComposeMessage.this,"un") + "&"
                            + "pwd=" + SPUser.getValue(TComposeMessage.this,"p") + "&"
                            + "subject=" + etSubject.getText().toString() + "&"
                            + "uid=" + SPUser.getValue(TComposeMessage.this,"user_id") + "&"
                            + "eid=" + SPUser.getValue(TComposeMessage.this,"ei") + "&"
                            + "type=" + strType + "&"
                            + "clid=" + clasid +"&"
                            + "scid=" + sectid +"&"
                            + "all_emp=" + strAllTeacher + "&"
                            + "employees=&"
                            + "all_stu=" + strAllStudent + "&"
                            + "students=&"
                            + "message=" + etMessage.getText().toString();
                } else if(strAllStudent.equals("0")){
                    try {
                        jsonArrayb = new JSONArray(SPUser.getValue(TComposeMessage.this, "selteacherarr"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                   
                    urls = "http://"+ SPUrl.getValue(TComposeMessage.this,"burl") +"/gw/mob/empComposeComm?"
                            + "un=" + SPUser.getValue(TComposeMessage.this,"un") + "&"
                            + "pwd=" + SPUser.getValue(TComposeMessage.this,"p") + "&"
                            + "subject=" + etSubject.getText().toString() + "&"
                            + "uid=" + SPUser.getValue(TComposeMessage.this,"user_id") + "&"
                            + "eid=" + SPUser.getValue(TComposeMessage.this,"ei") + "&"
                            + "type=" + strType + "&"
                            + "clid=" + clasid +"&"
                            + "scid=" + sectid +"&"
                            + "all_emp=" + strAllTeacher + "&"
                            + "employees=&"
                            + "all_stu=" + strAllStudent + "&"
                            + "students=" + jsonArrayb.toString() + "&"
                            + "message=" + etMessage.getText().toString();
                }
            } else if (strType.equals("2")){
                if (strAllTeacher.equals("1")){
                    urls = "http://"+ SPUrl.getValue(TComposeMessage.this,"burl") +"/gw/mob/empComposeComm?"
                            + "un=" + SPUser.getValue(TComposeMessage.this,"un") + "&"
                            + "pwd=" + SPUser.getValue(TComposeMessage.this,"p") + "&"
                            + "subject=" + etSubject.getText().toString() + "&"
                            + "uid=" + SPUser.getValue(TComposeMessage.this,"user_id") + "&"
                            + "eid=" + SPUser.getValue(TComposeMessage.this,"ei") + "&"
                            + "type=" + strType + "&"
                            + "clid=&"
                            + "scid=&"
                            + "all_emp=" + strAllTeacher + "&"
                            + "employees=&"
                            + "all_stu=" + strAllStudent + "&"
                            + "students=&"
                            + "message=" + etMessage.getText().toString();
                } else if(strAllTeacher.equals("0")){
                    try {
                        jsonArray = new JSONArray(SPUser.getValue(TComposeMessage.this, "selectedarr"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    urls = "http://"+ SPUrl.getValue(TComposeMessage.this,"burl") +"/gw/mob/empComposeComm?"
                            + "un=" + SPUser.getValue(TComposeMessage.this,"un") + "&"
                            + "pwd=" + SPUser.getValue(TComposeMessage.this,"p") + "&"
                            + "subject=" + etSubject.getText().toString() + "&"
                            + "uid=" + SPUser.getValue(TComposeMessage.this,"user_id") + "&"
                            + "eid=" + SPUser.getValue(TComposeMessage.this,"ei") + "&"
                            + "type=" + strType + "&"
                            + "clid=&"
                            + "scid=&"
                            + "all_emp=" + strAllTeacher + "&"
                            + "employees=" + jsonArray.toString() + "&"
                            + "all_stu=" + strAllStudent + "&"
                            + "students=&"
                            + "message=" + etMessage.getText().toString();
                }
            }

            String urllst = urls.replaceAll(" ","%20").replace(" ","%20");

            // Only the urlParameter list built in onPreExecute is sent, as a POST body to the
            // compose endpoint on the stored base host. A null response is reported as a network
            // error in onPostExecute.
            response = CustomHttpClient.executeHttpPost("http://"+ SPUrl.getValue(TComposeMessage.this,"burl") +"/gw/mob/empComposeComm?",urlParameter);

            return null;
        }

        /**
         * A status of 1 means success: it shows a toast and returns to TeacherCommunication. Any
         * other status shows the server's err text. Malformed JSON is caught and only printed, so
         * the user then sees nothing.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            try {
                if (response != null){
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1){
                        Toast.makeText(TComposeMessage.this,"Message Successfully Sent",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(TComposeMessage.this,TeacherCommunication.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
                    } else {
                        Toast.makeText(TComposeMessage.this,jsonObject.optString("err"),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TComposeMessage.this,"Network error",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the login endpoint with the stored user name and password, URI-encoded, and keeps
     * three arrays from its data object for the pickers.
     */
    private class DataAsyncTask extends AsyncTask<Void,Void,Void> {

        private ProgressDialog progressDialog;
        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter",""+urlParameter);
            progressDialog = new ProgressDialog(TComposeMessage.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the UI thread. It only stores the raw text; all parsing happens in
            // onPostExecute on the UI thread.
            response = CustomHttpClient.executeHttpGet("http://"+ SPUrl.getValue(TComposeMessage.this,"burl") +"/gw/mob/login?un="+Uri.encode(SPUser.getValue(TComposeMessage.this,"un"))+"&pwd="+Uri.encode(SPUser.getValue(TComposeMessage.this,"p")));

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            try {
                if (response != null){
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1){
                        // getJSONObject and getJSONArray throw when a key is missing. The catch
                        // below then leaves any field not yet assigned at its earlier value, which
                        // is null on first load.
                        JSONObject responsevale = jsonObject.getJSONObject("data");
                        jsection = responsevale.getJSONArray("commSections");
                        jbclass = responsevale.getJSONArray("commClasses");
                        jbAllemployee = responsevale.getJSONArray("employees");

                    } else {
                        Toast.makeText(TComposeMessage.this,jsonObject.optString("err"),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TComposeMessage.this,"Network error",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Loads the students of the chosen class and section, and records how many there are so the
     * student picker knows whether it may open.
     */
    private class StudentAsyncTask extends AsyncTask<Void,Void,Void> {

        private ProgressDialog progressDialog;
        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter",""+urlParameter);
            progressDialog = new ProgressDialog(TComposeMessage.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Uses clasid and sectid as they are at the moment the task runs. Both come from the
            // class and section dialogs, and sectid is set just before this task is started.
            response = CustomHttpClient.executeHttpGet("http://"+ SPUrl.getValue(TComposeMessage.this,"burl") +"/gw/mob/empStuOnClsSec?un="+Uri.encode(SPUser.getValue(TComposeMessage.this,"un"))+"&pwd="+Uri.encode(SPUser.getValue(TComposeMessage.this,"p"))+"&clsId="+clasid+"&scId="+sectid);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            try {
                if (response != null){
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1){
                        JSONObject responsevale = jsonObject.getJSONObject("data");
                        jarrstudent = responsevale.getJSONArray("students");
                        // This is assigned before the element read below, so an empty list still
                        // records 0 and keeps the picker closed. The exception that read throws on
                        // an empty array is caught by the handler below.
                        stulenght = jarrstudent.length();
                        jarrstudent.getJSONObject(0);

                    } else {
                        Toast.makeText(TComposeMessage.this,jsonObject.optString("err"),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TComposeMessage.this,"Network error",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Instead of finishing back to an earlier screen, the back press restarts TeacherCommunication
     * in a cleared task, matching the back image and a successful send.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(TComposeMessage.this,TeacherCommunication.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }
}
