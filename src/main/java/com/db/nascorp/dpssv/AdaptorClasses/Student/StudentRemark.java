/*
 * Shows the signed-in student's remarks. onCreate finds the views and starts GetAllAsyncTask. That
 * task fetches the remark list over HTTP on a background thread, then on the UI thread parses it
 * into Custom_Remark objects and hands them to a CustomRemarkAdaptor. The alCustom field is shared
 * by the parser and the row click handler, so tapping row i opens a dialog built from the same
 * object the adapter shows at that row. Both the back arrow and the system back button start
 * StudentHome in a cleared task instead of popping the stack.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Student;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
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

import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.CustomRemarkAdaptor;
import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.Custom_Remark;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentRemark extends AppCompatActivity {
    ListView listLeave;
    Custom_Remark custom_circulars;
    /**
     * Each load replaces this whole list in getMatchList. The adapter and the click handler must
     * see the same instance so that row positions match list indexes.
     */
    private ArrayList<Custom_Remark> alCustom = new ArrayList<Custom_Remark>();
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
            public void onClick(View view) {
                Intent intent = new Intent(StudentRemark.this, StudentHome.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
                // StudentHome becomes the only screen and pressing back there does not come back
                // here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                StudentRemark.this.startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        // The task is started before the item listener is attached. This is harmless because
        // results reach the list only on the UI thread after onCreate returns, and until then the
        // list has no rows to tap.
        new GetAllAsyncTask().execute();
        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                final Dialog dialog = new Dialog(StudentRemark.this);
                dialog.setContentView(R.layout.remark_dialog);
                final TextView tvday = (TextView) dialog.findViewById(R.id.tv_day);
                final TextView tvmonth = (TextView) dialog.findViewById(R.id.tvMonth);
                final TextView tvyear = (TextView) dialog.findViewById(R.id.tvYear);
                final TextView tvtype = (TextView) dialog.findViewById(R.id.tvtype);
                final TextView tvby = (TextView) dialog.findViewById(R.id.tvby);
                final TextView tvremark = (TextView) dialog.findViewById(R.id.tvremark);
                ImageView imgCross = (ImageView) dialog.findViewById(R.id.img_cross);
                imgCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // i is the tapped row position and indexes alCustom directly. That works only
                // because the adapter was built from this same list.
                String datesd = alCustom.get(i).getDate();
                tvtype.setText(alCustom.get(i).getType());
                tvby.setText("Remark By : " + alCustom.get(i).getGivenBy());
                tvremark.setText("Remark :  " + alCustom.get(i).getRemark());
                // The date is split on dashes and read by position, not parsed as a date, so it
                // must have at least three dash-separated parts.
                String[] items1 = datesd.split("-");
                String d1 = items1[0];
                String m1 = items1[1];
                String y1 = items1[2];
                // The third part goes to the day view and the first to the year view, so a date
                // ordered year-month-day displays in the right fields.
                tvday.setText(y1);
                tvyear.setText(d1);
                // Only the two-digit codes 01 to 12 are mapped. Any other middle part, such as a
                // single-digit 3, leaves the month view with whatever text the layout gives it.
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
     * Turns the JSON array text into Custom_Remark objects, one per element. The result is stored
     * in alCustom and also returned, so the adapter and the click handler share one list.
     */
    private ArrayList<Custom_Remark> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            // A new list is assigned before filling, so a reload never appends to rows from an
            // earlier call. If the text fails to parse as an array, this line is never reached and
            // the previous list is returned unchanged.
            alCustom = new ArrayList<Custom_Remark>();
            for (int i = 0; i < jsonArray.length(); i ++){
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                Custom_Remark pojo =new Custom_Remark();
                // optString returns an empty string for a missing key, so an element without a
                // field still yields an object with that field empty.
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

    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response;
        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(StudentRemark.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Builds a GET request from the stored base URL plus the values stored under un, p, si
            // and pi. Each value goes through enc so that characters such as & or spaces cannot
            // break the query string.
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(StudentRemark.this, "burl") + "/gw/mob/stuRemarks?un=" + enc(SPUser.getValue(StudentRemark.this, "un")) + "&pwd=" + enc(SPUser.getValue(StudentRemark.this, "p")) + "&sid=" + enc(SPUser.getValue(StudentRemark.this, "si")) + "&pid=" + enc(SPUser.getValue(StudentRemark.this, "pi")));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Dismiss can throw IllegalArgumentException when the dialog's window is no longer
                // attached, for example if the activity went away during the request. Catching it
                // lets the response handling below still run.
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt yields 0 when status is missing or not numeric, so only an explicit 1
                    // counts as success. Anything else shows the server's err text, or an empty
                    // toast if there is none.
                    if (jsonObject.optInt("status") == 1) {
                        JSONObject jdata = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jdata.getJSONArray("remarks");
                        // The remarks array sits inside the data object. It is turned back into
                        // JSON text with + "" and parsed again by getMatchList.
                        listLeave.setAdapter(new CustomRemarkAdaptor(StudentRemark.this, getMatchList(jsonArray + "")));
                    } else {
                        Toast.makeText(StudentRemark.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(StudentRemark.this, "Network error", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * String.valueOf turns a null value into the text null before encoding, so a missing stored
     * value is sent as that word rather than causing an exception.
     */
    private static String enc(String s) {
        try {
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(s);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(StudentRemark.this, StudentHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
