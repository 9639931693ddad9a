/*
 * Lists circulars from JSON already kept in the "PREFS_NAME" shared preferences under
 * "jsonobject", with no network call. onCreate parses that text into jsonobj, getMatchList turns
 * it into Custom_Circulars items, and a CustomCircularAdaptor shows them. Back and the back icon
 * both restart StudentHome on a cleared task.
 */
package com.db.nascorp.dpssv.Student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.db.nascorp.dpssv.AdaptorClasses.CustomCircularAdaptor;
import com.db.nascorp.dpssv.AdaptorClasses.Custom_Circulars;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircularsActivity extends AppCompatActivity {

    ListView listLeave;
    private ImageView imgBack;
    Custom_Circulars custom_circulars;
    private ArrayList<Custom_Circulars> alCustom = new ArrayList<Custom_Circulars>();
    private JSONArray jsonobj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circulars);

        SharedPreferences pref = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        String name = pref.getString("jsonobject", null);
        // If parsing fails, jsonobj stays null; ""+jsonobj then gives "null", the parse in
        // getMatchList throws, and the list shows empty.
        try {
            jsonobj    = new JSONArray(name);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        listLeave=findViewById(R.id.list_circulars);
        // This empty list is what getMatchList returns when the stored text cannot be parsed as an
        // array.
        alCustom=new ArrayList<>();
        imgBack=findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(CircularsActivity.this,StudentHome.class);
                intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        listLeave.setAdapter(new CustomCircularAdaptor(this,getMatchList(""+jsonobj)));

    }
    /**
     * Each element gives date and title, with missing keys becoming empty strings. Description and
     * attachment are set only when present, and attachment is kept as the object's JSON text. An
     * "attachment" that is not an object throws, ending the loop with the items read so far.
     */
    private ArrayList<Custom_Circulars>  getMatchList(String detail) {


        try {
            System.out.print("username="+detail);
            JSONArray jsonArray = new JSONArray(detail);
            alCustom = new ArrayList<Custom_Circulars>();
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject jsonObject = jsonArray.optJSONObject(i);
                final Custom_Circulars pojo = new Custom_Circulars();
                pojo.setCdate(jsonObject.optString("date"));
                pojo.setTitle(jsonObject.optString("title"));
                if (jsonObject.has("description")) {
                    pojo.setDesc(jsonObject.optString("description"));
                }
                if (jsonObject.has("attachment")) {
                    pojo.setAttatchment(jsonObject.getJSONObject("attachment").toString());

                }
                alCustom.add(pojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent(CircularsActivity.this,StudentHome.class);
        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
