/*
 * Reads a JSON object cached in shared preferences and shows two tables from it. The admTable
 * array goes through getMatchList into AdmissionAdapter, which shows four data columns. The
 * soiTable array goes through getMatchListb into AdmissionAdapterB, which shows six. Both helpers
 * turn each element into an AdmissionPojo holding its name and its "data" array as text, and the
 * adapters parse that text again when they bind. The thumbnail area opens AdmissionActivity, while
 * the back image and the back key return to ManagementHome, each in a cleared task.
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

public class AdmissionList extends AppCompatActivity {
    private static final String TAG = "RecyclerViewExample";
    AdmissionPojo admissionPojo;
    private RecyclerView mRecyclerView,mRecyclerViewb;
    private ImageView imgBack;
    /**
     * Both parse helpers assign a new list to this field. Each adapter keeps the list it received,
     * so after onCreate the field refers only to the soiTable list.
     */
    private ArrayList<AdmissionPojo> alCustom= new ArrayList<>();
    private JSONObject jsonobj;
    private JSONArray jsonArray,jsonsoi;
    private AdmissionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission_list);
        RelativeLayout relativeLayout=(RelativeLayout)findViewById(R.id.rl_thumb);
        imgBack=(ImageView)findViewById(R.id.img_back);
        SharedPreferences sharedPreferences = getSharedPreferences("PREFS_NAME", 0);
        // The whole cached response is read from the "jsonobject" key. If parsing below fails, the
        // catch leaves jsonArray and jsonsoi null.
        String json_object = sharedPreferences.getString("jsonobject", null);
        try {
            jsonobj = new JSONObject(json_object);
            jsonArray=jsonobj.getJSONArray("admTable");
            jsonsoi=jsonobj.getJSONArray("soiTable");
            Log.v("fhghgh",jsonobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_admission);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        mRecyclerViewb = (RecyclerView) findViewById(R.id.rv_distribution);
        mRecyclerViewb.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewb.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewb.setHasFixedSize(true);

        // Adding "" turns each array back into JSON text. A null array becomes the text "null",
        // which fails to parse in the helper, so the helper returns alCustom unchanged: the empty
        // list it started with.
        mRecyclerView.setAdapter(new AdmissionAdapter(this, getMatchList(jsonArray+"")));
        mRecyclerViewb.setAdapter(new AdmissionAdapterB(this, getMatchListb(jsonsoi+"")));

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdmissionList.this, AdmissionActivity.class);
                // NEW_TASK together with CLEAR_TASK removes this activity and everything under it,
                // so AdmissionActivity becomes the only screen in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdmissionList.this, ManagementHome.class);
                // The back image clears the task the same way and makes ManagementHome the only
                // screen in it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

    }
    /**
     * Assigns a fresh list to alCustom, then appends one pojo per element. A missing "name" gives
     * an empty name through optString. A missing "data" array throws, which ends the loop, and the
     * rows built so far are returned.
     */
    private ArrayList<AdmissionPojo> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray json = new JSONArray(detail);
            alCustom = new ArrayList<AdmissionPojo>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObject = json.optJSONObject(i);
                AdmissionPojo pojo = new AdmissionPojo();
                pojo.setName(jsonObject.optString("name"));
                JSONArray jsonArray1=jsonObject.getJSONArray("data");
                pojo.setDatas(jsonArray1.toString());

                alCustom.add(pojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }
    /**
     * Same parsing as getMatchList, used for the soiTable rows shown by AdmissionAdapterB; it also
     * reassigns alCustom.
     */
    private ArrayList<AdmissionPojo> getMatchListb(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray json = new JSONArray(detail);
            alCustom = new ArrayList<AdmissionPojo>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObject = json.optJSONObject(i);
                AdmissionPojo pojo = new AdmissionPojo();
                pojo.setName(jsonObject.optString("name"));
                JSONArray jsonArray1=jsonObject.getJSONArray("data");
                pojo.setDatas(jsonArray1.toString());
                alCustom.add(pojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(AdmissionList.this,ManagementHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }
}
