/*
 * Shows fee figures in two RecyclerViews, both fed by FeeRcAdaptor from JSON arrays cached in
 * shared preferences under "jsonobject" and "jsonobjectb". Objects in the first array are read by
 * their "classs" and "fee" keys, those in the second by "name" and "y". Each object becomes an
 * SInfo_pojo holding the label in boys and the amount in trans. The back icon and the back key
 * return to ManagementHome as the only activity, and the header tile opens SFeeDetail the same
 * way.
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

public class SfeeList extends AppCompatActivity {
    private RecyclerView mRecyclerView,mRecyclerViewb;
    private FeeRcAdaptor adapter;
    private JSONArray arr_first, arr_secoond;
    private ImageView imgBack;
    /**
     * Both loaders reassign this field, so after onCreate it points at the second list; each
     * adapter keeps the list reference returned to it.
     */
    private ArrayList<SInfo_pojo> alCustom = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfee_list);
        RelativeLayout relativeLayout=findViewById(R.id.rl_thumb);
        imgBack=findViewById(R.id.img_back);
        //Shared Preference
        SharedPreferences pref = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        String json_object = pref.getString("jsonobject", null);
        String json_objectb = pref.getString("jsonobjectb", null);
        // If the first parse throws, neither array is assigned and both stay null; a failure in
        // the second leaves only arr_secoond null.
        try {
            arr_first=new JSONArray(json_object);
            arr_secoond=new JSONArray(json_objectb);
            Log.v("ghvgbh_arr",arr_first.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRecyclerView = findViewById(R.id.rv_admission);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewb = findViewById(R.id.rv_distribution);
        mRecyclerViewb.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewb.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewb.setHasFixedSize(true);
        // Each array is turned back into text and reparsed by the loader; a null array becomes the
        // text "null", which fails to parse.
        adapter = new FeeRcAdaptor(this, getMatchList(arr_first +""));
        FeeRcAdaptor adapterb = new FeeRcAdaptor(this, getMatchListb(arr_secoond +""));
        mRecyclerView.setAdapter(adapter);
        mRecyclerViewb.setAdapter(adapterb);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SfeeList.this, ManagementHome.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SfeeList.this, SFeeDetail.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

    /**
     * A parse failure happens before alCustom is reset, so the method then returns whatever
     * alCustom already holds, which on this first call is the empty list it was initialised with.
     */
    private ArrayList<SInfo_pojo> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // optString returns an empty string for a missing key, so a row lacking "classs"
                // or "fee" still appears with a blank label or amount.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                SInfo_pojo pojo = new SInfo_pojo();
                pojo.setBoys(jsonObject.optString("classs"));
                pojo.setTrans(jsonObject.optString("fee"));
                alCustom.add(pojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    /**
     * If parsing fails here after getMatchList succeeded, the method returns the first list again,
     * because alCustom still refers to it.
     */
    private ArrayList<SInfo_pojo> getMatchListb(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                SInfo_pojo pojo = new SInfo_pojo();
                pojo.setBoys(jsonObject.optString("name"));
                pojo.setTrans(jsonObject.optString("y"));

                alCustom.add(pojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back icon, so the system back key never returns to the previous screen.
        Intent intent = new Intent(SfeeList.this, ManagementHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
