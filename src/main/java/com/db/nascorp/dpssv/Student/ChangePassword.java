/*
 * Lets a logged-in user change their password. Submit first checks the fields on the device,
 * including a comparison of the old password with the value stored under p. A background task then
 * sends the user name, the old password and the new password as a GET query to changePwd. On
 * status 1 it reads the user profile from the reply, clears SPUser and opens LoginActivity in a
 * fresh task; any other status shows the server's error text. The back arrow and the system back
 * key choose a home screen from the stored utype, and a checkbox toggles visibility for all three
 * password fields.
 */
package com.db.nascorp.dpssv.Student;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.db.nascorp.dpssv.BaseActivity.LoginActivity;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.Management.ManagementHome;
import com.db.nascorp.dpssv.Teacher.TeacherHome;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity {
    ImageView imgBack;
    EditText etOldpass,etNewpass,etConfirmpass;
    CheckBox cbShowpass;
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        imgBack = (ImageView) findViewById(R.id.img_back);
        etOldpass = (EditText) findViewById(R.id.et_oldpass);
        etNewpass = (EditText) findViewById(R.id.et_newpass);
        etConfirmpass = (EditText) findViewById(R.id.et_confirmpass);
        cbShowpass = (CheckBox) findViewById(R.id.ch_pass);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidAllFields())
                {

                    new ChangePassAsyncTask().execute();
                }

            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored utype is matched exactly; any value other than student or teacher
                // falls through to ManagementHome.
                if (SPUser.getValue(ChangePassword.this, "utype").equals("student")) {
                    Intent in = new Intent(ChangePassword.this, StudentHome.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else if (SPUser.getValue(ChangePassword.this, "utype").equals("teacher")) {
                    Intent in = new Intent(ChangePassword.this, TeacherHome.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else {
                    Intent in = new Intent(ChangePassword.this, ManagementHome.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }

            }
        });

        cbShowpass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked masks all three fields with PasswordTransformationMethod; checked
                // switches them to HideReturnsTransformationMethod, which shows the characters as
                // typed.
                if (isChecked == false) {
                    etOldpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etNewpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etConfirmpass.setTransformationMethod(PasswordTransformationMethod.getInstance());

                } else {
                    etOldpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etNewpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etConfirmpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                }
            }
        });
    }

    /**
     * Runs the checks in order and stops at the first failure, showing one toast. The old password
     * must equal the stored value under p exactly, case included. The new password is only checked
     * for being non-empty and equal to the confirmation, so it may equal the old one.
     */
    private boolean isValidAllFields() {
        boolean bDoInit = true;
        if (etOldpass.getText().toString().length() == 0) {
            Toast.makeText(ChangePassword.this, "Please enter Old Password", Toast.LENGTH_SHORT).show();
            bDoInit = false;
        } else if (!etOldpass.getText().toString().equals(SPUser.getValue(ChangePassword.this,"p"))) {
            Toast.makeText(ChangePassword.this, "Old Password is Wrong", Toast.LENGTH_SHORT).show();
            bDoInit = false;
        } else if (etNewpass.getText().toString().length() == 0) {
            Toast.makeText(ChangePassword.this, "Please enter New Password", Toast.LENGTH_SHORT).show();
            bDoInit = false;
        } else if (etConfirmpass.getText().toString().length() == 0) {
            Toast.makeText(ChangePassword.this, "Please enter Confirm Password", Toast.LENGTH_SHORT).show();
            bDoInit = false;
        } else if (!etNewpass.getText().toString().equals(etConfirmpass.getText().toString())) {
            Toast.makeText(ChangePassword.this, "Confirm Password does not match", Toast.LENGTH_SHORT).show();
            bDoInit = false;
        }
        return bDoInit;
    }

    @Override
    public void onBackPressed() {
        // Reuses the arrow's utype routing, so both ways out lead to the same home screen.
        imgBack.performClick();
    }

    class ChangePassAsyncTask extends AsyncTask<Void, Void, Void> {
        private String response;
        private JSONObject jsObject;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(ChangePassword.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The old password is taken from the field, which validation has already matched to
            // the stored value; all three user values pass through Uri.encode.
            String url = "http://" + SPUrl.getValue(ChangePassword.this, "burl") + "/gw/mob/changePwd" + "?un=" + Uri.encode(SPUser.getValue(ChangePassword.this, "un")) + "&pwd=" + Uri.encode(etOldpass.getText().toString()) + "&pwdNew=" + Uri.encode(etNewpass.getText().toString());
            response = CustomHttpClient.executeHttpGet(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void resultError) {
            super.onPostExecute(resultError);
            // Dismissed before parsing, so the dialog closes on every path.
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        // The success path needs data, data.dIcons, data.user and
                        // data.user.profile. If any of them is missing, JSONException jumps to the
                        // catch below, so there is no toast and no logout.
                        JSONObject responsevale= jsonObject.getJSONObject("data");
                        // The result is discarded; this call only makes a reply without dIcons
                        // throw.
                        responsevale.getJSONArray("dIcons");
                        JSONObject usertype=responsevale.getJSONObject("user");
                        JSONObject profile=usertype.getJSONObject("profile");
                        Log.v("respons",profile.toString());
                        Toast.makeText(ChangePassword.this, "Password Changed Successfully", Toast.LENGTH_SHORT).show();
                        // SPUser is cleared before LoginActivity starts, so the user signs in
                        // again with the new password.
                        SPUser.clear(ChangePassword.this);
                        Intent intent = new Intent(ChangePassword.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    } else {
                        // A missing or non-numeric status also lands here; the toast is empty when
                        // err is missing.
                        Toast.makeText(ChangePassword.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ChangePassword.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ae) {
                // A reply that is not valid JSON is only printed and leaves the user on this
                // screen.
                ae.printStackTrace();
            }
        }
    }

}
