/*
 * Lists the student's result records, which are stored as a JSON array under "jsonobject" in the
 * PREFS_NAME preferences, showing class-section, roll number and session for each. onCreate parses
 * them once through getMatchList, which also keeps the rows in alCustom. Tapping a row saves that
 * record's reports array, as JSON text, under "url_link" and opens ResultDetail, which reads it
 * back. Back navigation restarts StudentHome in a fresh task.
 */
package com.db.nascorp.dpssv.Student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultActivity extends AppCompatActivity {
    ListView listLeave;
    private JSONArray jsonobj;
    ImageView imgBack;
    JSONArray arr_result;
    Result_pojo result_pojo;
    /**
     * Shared by the adapter and the click listener, so a tapped position indexes the same row that
     * was drawn.
     */
    private ArrayList<Result_pojo> alCustom=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        listLeave = (ListView) findViewById(R.id.list_lieave);
        alCustom = new ArrayList<>();
        SharedPreferences settings = getSharedPreferences("PREFS_NAME", 0);
        // A missing key defaults to "[]", and unparsable text falls back to an empty array, so the
        // screen shows an empty list instead of failing.
        String json_object = settings.getString("jsonobject", "[]");
        try {
            jsonobj = new JSONArray(json_object);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonobj = new JSONArray();
        }
        Log.v("bghbh", jsonobj.toString());
        listLeave.setAdapter(new ResultAdaptor(this, getMatchList("" + jsonobj)));
        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent match = new Intent(ResultActivity.this, ResultDetail.class);
                SharedPreferences settings = getSharedPreferences("PREFS_NAME", 0);
                // ResultDetail takes its input only from this preference, so it is written before
                // that activity starts; apply updates the in-memory value at once and writes to
                // disk later.
                settings.edit().putString("url_link", alCustom.get(position).getReports() + "").apply();
                startActivity(match);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(ResultActivity.this, StudentHome.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(myIntent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });
    }

    /**
     * Builds one Result_pojo per object from section, rollNo, session and the reports array kept
     * as text. getJSONArray throws when reports is missing, which ends the loop while keeping rows
     * already added; for example, a failure at index 2 returns rows 0 and 1.
     */
    private ArrayList<Result_pojo> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                Result_pojo pojo = new Result_pojo();
                pojo.setReports(jsonObject.getJSONArray("reports").toString());
                pojo.setSection(jsonObject.optString("section"));
                pojo.setRollno(jsonObject.optString("rollNo"));
                pojo.setSession(jsonObject.optString("session"));
                alCustom.add(pojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(ResultActivity.this, StudentHome.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(myIntent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }
}
