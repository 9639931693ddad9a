/*
 * Lets the student write a message to one teacher and send it with a single HTTP GET. The teacher
 * list comes from the "jsonarryTeacher" entry of the "PREFS_NAME" shared preferences; tapping the
 * teacher field opens a dialog listing it, and picking a row puts the name in the field and the id
 * in strid. Send first runs isValidAllFields, then SendAsyncTask builds the request from the
 * fields and the stored login values. On status 1 it returns to CommunicationActivity on a cleared
 * task, where back and the back icon also go without sending.
 */
package com.db.nascorp.dpssv.Student;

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

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComposeMessage extends AppCompatActivity {
    Button btnSend;
    CustomTeachersPojo customTeachers;
    private JSONArray jsarray;
    /**
     * Set only by picking a teacher in the dialog; until then it is null and is sent as
     * "eid=null".
     */
    private String strid;
    EditText etSubject, etMessage, etTeachers;
    private ListView listTeachers;
    private ImageView imgBack;
    /**
     * Rebuilt by getMatchList each time the dialog opens, so the row-click handler indexes the
     * same list the CustomTeachers adapter shows.
     */
    private ArrayList<CustomTeachersPojo> alCustom = new ArrayList<CustomTeachersPojo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_message);
        btnSend = findViewById(R.id.btn_send);

        etSubject = findViewById(R.id.et_subject);
        etMessage = findViewById(R.id.et_message);
        etTeachers = findViewById(R.id.et_teachers);
        SharedPreferences pref = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        String name = pref.getString("jsonarryTeacher", null);
        try {
            // If the entry is missing or not an array, jsarray stays null; String.valueOf then
            // gives "null", whose parse fails, and the dialog list is empty.
            jsarray = new JSONArray(name);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        etTeachers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(ComposeMessage.this);

                dialog.setContentView(R.layout.custom_teacher);
                setFinishOnTouchOutside(true);
                listTeachers = dialog.findViewById(R.id.list_teachers);

                // The array is serialized and reparsed on every open, so alCustom always matches
                // the list this adapter receives.
                listTeachers.setAdapter(new CustomTeachers(ComposeMessage.this, getMatchList("" + String.valueOf(jsarray))));
                listTeachers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        etTeachers.setText(alCustom.get(i).getTname());
                        strid = alCustom.get(i).getTid();
                       dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Nothing is sent unless all three fields are non-empty; each passing tap starts a
               // new task.
               if (isValidAllFields()) {

                        new SendAsyncTask().execute();

                    }
            }
        });
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ComposeMessage.this,CommunicationActivity.class);
                intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

    /**
     * Reads "name" and "id" of each element as strings, empty when missing. If the text is not an
     * array, nothing is replaced and the previous alCustom is returned, which starts out empty.
     */
    private ArrayList<CustomTeachersPojo> getMatchList(String detail) {


        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<CustomTeachersPojo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject jsonObject = jsonArray.optJSONObject(i);
                final CustomTeachersPojo pojo = new CustomTeachersPojo();
                pojo.setTname(jsonObject.optString("name"));
                pojo.setTid(jsonObject.optString("id"));
                alCustom.add(pojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }
    /**
     * Checks teacher, then subject, then message, and toasts only the first empty one; text made
     * only of spaces counts as filled.
     */
    private boolean isValidAllFields() {
        boolean flag = true;
        if (etTeachers.getText().toString().length() == 0) {
            Toast.makeText(ComposeMessage.this, "Please select Teacher", Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (etSubject.getText().toString().length() == 0) {
            Toast.makeText(ComposeMessage.this, "Please enter Subject", Toast.LENGTH_SHORT).show();
            flag = false;
        }else if (etMessage.getText().toString().length()==0) {
            Toast.makeText(ComposeMessage.this, "Please enter Message", Toast.LENGTH_SHORT).show();
            flag = false;
        }

        return flag;
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent(ComposeMessage.this,CommunicationActivity.class);
        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Sends the message while the progress dialog covers the call; the reply is read in
     * onPostExecute on the UI thread.
     */
    class SendAsyncTask extends AsyncTask<Void, Void, Void>
    {
        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;
        private ProgressDialog progressDialog ;
        private String response;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            urlParameter =new ArrayList<NameValuePair>();
            Log.v("urlParameter",""+urlParameter);
            progressDialog =new ProgressDialog(ComposeMessage.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params)
        {  // subject and message are user text, so they are encoded before going into the query
            String urllst = "http://"+ SPUrl.getValue(ComposeMessage.this,"burl")+"/gw/mob/stuComposeComm?un="+ Uri.encode(SPUser.getValue(ComposeMessage.this, "un"))+"&pwd="+Uri.encode(SPUser.getValue(ComposeMessage.this,"p"))+"&subject="+Uri.encode(etSubject.getText().toString())+"&message="+Uri.encode(etMessage.getText().toString())+"&sid="+SPUser.getValue(ComposeMessage.this,"si")+"&uid="+SPUser.getValue(ComposeMessage.this,"user_id")+"&eid="+strid;
            // Uri.encode already turns spaces into %20 in the encoded values, so this catches
            // spaces left in the host, sid, uid or eid parts.
            String yah = urllst.replaceAll(" ", "%20");
            String doubleDecoded = yah.replace(" ", "%20");

            response =CustomHttpClient.executeHttpGet(doubleDecoded);
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try
            {
                if(response!=null)
                {
                    // A body that is not JSON throws here and is only logged, with no toast.
                    JSONObject jsonObject = new JSONObject(response);

                    // Any status other than 1, including a missing one read as 0, shows the
                    // server's "err" text and keeps the draft on screen.
                    if(jsonObject.optInt("status") == 1)
                    {
                        Toast.makeText(ComposeMessage.this, "Message Successfully Sent", Toast.LENGTH_SHORT).show();
                        // NEW_TASK with CLEAR_TASK removes this screen, so back from
                        // CommunicationActivity cannot reopen the sent draft.
                        Intent intent=new Intent(ComposeMessage.this,CommunicationActivity.class);
                        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);


                    }
                    else
                    {
                        Toast.makeText(ComposeMessage.this,jsonObject.optString("err"),Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(ComposeMessage.this,"Network error",Toast.LENGTH_SHORT).show();
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }
}
