/*
 * Shows per-class student counts from the JSON array cached in PREFS_NAME under jsonobject.
 * onCreate parses that array and getMatchList turns it into SInfo_pojo rows for a RecyclerView
 * with StudentAdapter. The thumb area opens StudentInfo, while the back arrow and the system back
 * button reopen ManagementHome, each in a cleared task.
 */
package com.db.nascorp.dpssv.Management;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentInfoList extends AppCompatActivity {
    private ArrayList<SInfo_pojo> alCustom = new ArrayList<SInfo_pojo>();
    private RecyclerView mRecyclerView;
    private JSONArray jsonArray;
    private ImageView imgBack;
    private RelativeLayout rlThumb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_info_list);
        SharedPreferences pref = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        String json_object = pref.getString("jsonobject", null);
        try {
            // If the stored text is not a JSON array, the exception is logged and jsonArray stays
            // null. The adapter call below then passes the text null, which getMatchList cannot
            // parse, so no rows are shown.
            jsonArray = new JSONArray(json_object);
            Log.v("ghvgbh", jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_admission);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        // The array is turned back into text and parsed again in getMatchList. For example,
        // [{"classs":"5","boy":"20","girls":"18","trans":"4"}] gives one row holding those four
        // counts as strings.
        mRecyclerView.setAdapter(new StudentAdapter(this, getMatchList("" + jsonArray)));
        rlThumb = (RelativeLayout) findViewById(R.id.rl_thumb);
        rlThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudentInfoList.this, StudentInfo.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudentInfoList.this, ManagementHome.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

    /**
     * Returns the field alCustom itself, so the adapter and this activity share one list.
     */
    private ArrayList<SInfo_pojo> getMatchList(String detail) {
        try {
            JSONArray json = new JSONArray(detail);
            // A new list is made for each successful parse, so repeated calls never add to earlier
            // rows. A parse failure returns the previous list unchanged.
            alCustom = new ArrayList<SInfo_pojo>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObject = json.optJSONObject(i);
                SInfo_pojo pojo = new SInfo_pojo();
                // Missing keys become empty strings, and the key spellings classs, boy, girls and
                // trans must match the cached JSON exactly.
                pojo.setClasse(jsonObject.optString("classs"));
                pojo.setBoys(jsonObject.optString("boy"));
                pojo.setTrans(jsonObject.optString("trans"));
                pojo.setGirls(jsonObject.optString("girls"));
                alCustom.add(pojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(StudentInfoList.this, ManagementHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
