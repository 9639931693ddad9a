/*
 * Lists photo collections in a grid. onCreate reads JSON text saved in the "PREFS_NAME"
 * preferences under "jsonobjectsdf" and takes its "gallery" array. getMatchList turns each entry
 * into an Image_pojo shown by GalleryAdaptor. Tapping a cell stores that collection's images array
 * and name in SPUser, then opens CategoryActivity. The back icon and the back key both return to a
 * home screen chosen by the stored "utype".
 */
package com.db.nascorp.dpssv.AdaptorClasses.Student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.AdaptorClasses.Management.ManagementHome;
import com.db.nascorp.dpssv.AdaptorClasses.Teacher.TeacherHome;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageActivity extends AppCompatActivity {
    GridView gridView;
    Image_pojo school_pojo;
    private ArrayList<Image_pojo> alCustom = new ArrayList<Image_pojo>();
    private JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        // Mode 0 is Context.MODE_PRIVATE, and a missing key yields null here.
        String json_object = getSharedPreferences("PREFS_NAME", 0)
                .getString("jsonobjectsdf", null);
        try {
            JSONObject jsonObject = new JSONObject(json_object);
            jsonArray = jsonObject.getJSONArray("gallery");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        gridView = (GridView) findViewById(R.id.grid);
        alCustom = new ArrayList<>();
        // If parsing above failed, jsonArray is null and ""+null is the text "null". getMatchList
        // cannot parse that as an array, so it returns the empty list just assigned to alCustom
        // and the grid is blank.
        gridView.setAdapter(new GalleryAdaptor(ImageActivity.this, getMatchList("" + jsonArray)));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped position indexes alCustom, which is the very list the adapter shows
                // because getMatchList stored it before returning. Reassigning alCustom later
                // would make taps pick the wrong entry. The images array is passed on as JSON
                // text.
                SPUser.setValue(ImageActivity.this, "img_aray", alCustom.get(position).getCollarray());
                SPUser.setValue(ImageActivity.this, "array_names", alCustom.get(position).getNames());

                Intent i = new Intent(ImageActivity.this, CategoryActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A utype other than student, teacher or admin makes the back icon do nothing.
                if (SPUser.getValue(ImageActivity.this, "utype").equals("student")) {
                    Intent flipscreen = new Intent(ImageActivity.this, StudentHome.class);
                    // NEW_TASK with CLEAR_TASK empties the back stack, so the home screen becomes
                    // the task root.
                    flipscreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(flipscreen);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else if (SPUser.getValue(ImageActivity.this, "utype").equals("teacher")) {
                    Intent flipscreen = new Intent(ImageActivity.this, TeacherHome.class);
                    flipscreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(flipscreen);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else if (SPUser.getValue(ImageActivity.this, "utype").equals("admin")) {
                    Intent flipscreen = new Intent(ImageActivity.this, ManagementHome.class);
                    flipscreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(flipscreen);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }

            }
        });


    }


    /**
     * Builds one Image_pojo per gallery entry, keeping its images array as JSON text plus its
     * name, id, url and date. getJSONArray throws when an entry has no "images" array, which ends
     * the loop but keeps the entries already built. The new list also replaces alCustom.
     */
    private ArrayList<Image_pojo> getMatchList(String detail) {
        try {
            System.out.print("username=" + detail);
            JSONArray jsonarray = new JSONArray(detail);
            Image_pojo pojo;
            alCustom = new ArrayList<>();
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.optJSONObject(i);
                pojo = new Image_pojo();
                pojo.setCollarray(jsonobject.getJSONArray("images").toString());
                pojo.setNames(jsonobject.optString("name"));
                pojo.setCollid(jsonobject.optString("id"));
                pojo.setImageurl(jsonobject.optString("url"));
                pojo.setDates(jsonobject.optString("date"));
                alCustom.add(pojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    @Override
    public void onBackPressed() {
        // Same routing as the back icon. Since super.onBackPressed is never called, any other
        // utype leaves this screen open.
        if (SPUser.getValue(ImageActivity.this, "utype").equals("student")) {
            Intent flipscreen = new Intent(ImageActivity.this, StudentHome.class);
            flipscreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(flipscreen);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } else if (SPUser.getValue(ImageActivity.this, "utype").equals("teacher")) {
            Intent flipscreen = new Intent(ImageActivity.this, TeacherHome.class);
            flipscreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(flipscreen);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } else if (SPUser.getValue(ImageActivity.this, "utype").equals("admin")) {
            Intent flipscreen = new Intent(ImageActivity.this, ManagementHome.class);
            flipscreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(flipscreen);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }
}
