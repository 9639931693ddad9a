/*
 * Shows two tables of date, web and mobile figures read from shared preferences, not from the
 * network. onCreate loads the JSON texts stored under "array_first" and "array_second", parses
 * each into SInfo_pojo rows, and binds them through InfoLoginAdapter to the admission and
 * distribution RecyclerViews. Tapping the thumbnail area opens LoginInfoChart, and back goes to
 * ManagementHome; both replace the whole task. Each parse method overwrites the shared alCustom
 * field, so after onCreate it holds the second list.
 */
package com.db.nascorp.dpssv.Management;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfo extends AppCompatActivity {
    private ImageView imgBack;
    SInfo_pojo sInfo_pojo;
    private JSONArray jsonArrayf;
    private JSONArray jsonArrays;
    private ArrayList<SInfo_pojo> alCustom =new ArrayList<>();
    private RecyclerView mRecyclerView,mRecyclerViewb;
    private InfoLoginAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_info);
         RelativeLayout rlThumb=(RelativeLayout)findViewById(R.id.rl_thumb);
        imgBack=(ImageView)findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent match =new Intent(LoginInfo.this,ManagementHome.class);
                // NEW_TASK with CLEAR_TASK removes all activities in the task, so this screen is
                // gone once ManagementHome starts.
                match.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(match);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        rlThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent match =new Intent(LoginInfo.this,LoginInfoChart.class);
                match.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(match);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        // Both keys must already hold JSON array text in the "PREFS_NAME" file; a missing key
        // gives null.
        SharedPreferences pref = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);

        String arra_one = pref.getString("array_first", null);
        String arra_two = pref.getString("array_second", null);

        // A parse failure is only printed and leaves the failed field null. If the first text
        // fails, the second is not parsed either.
        try {
            jsonArrayf = new JSONArray(arra_one);
            jsonArrays = new JSONArray(arra_two);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_admission);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Fixed size lets the RecyclerView skip re-measuring itself when adapter contents change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerViewb = (RecyclerView) findViewById(R.id.rv_distribution);
        LinearLayoutManager layoutManagerb = new LinearLayoutManager(this);
        mRecyclerViewb.setLayoutManager(layoutManagerb);
        mRecyclerViewb.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewb.setHasFixedSize(true);

        // A null array becomes the text "null", which new JSONArray rejects. The parse method then
        // returns alCustom as it stood, which is the empty initial list on the first call.
        mRecyclerView.setAdapter(new InfoLoginAdapter(LoginInfo.this,getMatchList("" + jsonArrayf)));
        mRecyclerViewb.setAdapter(new InfoLoginAdapter(LoginInfo.this,getMatchListb("" + jsonArrays)));
    }
    /**
     * Parses the distribution array text into SInfo_pojo rows with the same date, web and mobile
     * keys as getMatchList, replacing alCustom with the new list; missing keys give empty strings.
     */
    private ArrayList<SInfo_pojo> getMatchListb(String detail) {
        try {
            System.out.print("username="+detail);
            JSONArray json = new JSONArray(detail);
            alCustom = new ArrayList<SInfo_pojo>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject jobj = json.optJSONObject(i);
                SInfo_pojo obj = new SInfo_pojo();
                obj.setDates(jobj.optString("date"));
                obj.setWebsites(jobj.optString("web"));
                obj.setMobiles(jobj.optString("mobile"));
                alCustom.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }
    /**
     * Same parsing for the admission array. On a JSONException it prints the error and returns
     * alCustom unchanged.
     */
    private ArrayList<SInfo_pojo> getMatchList(String detail) {
        try {
            System.out.print("username="+detail);
            JSONArray json = new JSONArray(detail);
            alCustom = new ArrayList<SInfo_pojo>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject jobj = json.optJSONObject(i);
                SInfo_pojo obj = new SInfo_pojo();
                obj.setDates(jobj.optString("date"));
                obj.setWebsites(jobj.optString("web"));
                obj.setMobiles(jobj.optString("mobile"));

                alCustom.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    /**
     * Does not call super; it restarts ManagementHome as the only activity instead.
     */
    @Override
    public void onBackPressed() {
        Intent match =new Intent(this,ManagementHome.class);
        match.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(match);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
