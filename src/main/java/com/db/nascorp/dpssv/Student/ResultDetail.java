package com.db.nascorp.dpssv.Student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultDetail extends AppCompatActivity {
    ListView listLeave;
    private JSONArray jsonobj;
    ImageView imgBack;
    Result_pojo result_pojo;
    private String message_id;
    private ArrayList<Result_pojo> alCustom=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_detail);
        listLeave = (ListView) findViewById(R.id.list_lieave);
        alCustom = new ArrayList<>();
        imgBack = (ImageView) findViewById(R.id.img_back);
        SharedPreferences settings = getSharedPreferences("PREFS_NAME", 0);
        String json_object = settings.getString("url_link", null);
        try {
            jsonobj = new JSONArray(json_object);
        } catch (JSONException e) {
            // If parsing fails, jsonobj stays null and "" + null gives "null", which getMatchList
            // cannot parse as an array, so the list is shown empty.
            e.printStackTrace();
        }
        listLeave.setAdapter(new ResultBAdaptor(this, getMatchList("" + jsonobj)));
        listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // alCustom is the list the adapter was built from, so the position picks the same
                // report that was tapped.
                String urls = "http://" + SPUrl.getValue(ResultDetail.this, "burl") + alCustom.get(position).getUrls();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
                startActivity(browserIntent);

            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(ResultDetail.this, ResultActivity.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(myIntent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });
    }

        /**
         * Maps the name and url of each object, with missing keys becoming empty strings. On a
         * parse error the empty list created in onCreate is returned, because the reassignment
         * inside the try is never reached.
         */
        private ArrayList<Result_pojo> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                Result_pojo pojo = new Result_pojo();
                pojo.setNames(jsonObject.optString("name"));
                pojo.setUrls(jsonObject.optString("url"));
                alCustom.add(pojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }
    /**
     * Returns to a fresh ResultActivity, which rebuilds its list from preferences.
     */
    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(ResultDetail.this, ResultActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(myIntent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }

}
