/*
 * Shows a swipeable gallery of images passed in by the starting intent. The str_url extra is
 * parsed as a JSON array, each element's url field is collected into list, and the list goes to
 * UrlGalleryAdapter with a start index read from SPUser under ind_url. Back always restarts
 * CategoryActivity as a fresh task.
 */
package com.db.nascorp.dpssv.Student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import io.dalnevik.galleryview.GalleryView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HorizontalActivity extends AppCompatActivity {

    /**
     * Filled before the adapter is made; once built, the gallery shows only what was collected
     * here.
     */
    ArrayList<String> list = new ArrayList<String>();
    JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horizontal);


        final String dataTransmited = getIntent().getStringExtra("str_url");

        {
            // If one element lacks a url or is not an object, the loop stops there; URLs collected
            // before it are still shown.
            try {

                jsonArray = new JSONArray(dataTransmited);
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jb =jsonArray.getJSONObject(i);



                    list.add(jb.getString("url"));
                    Log.v("hgjhjk", jb.getString("url"));

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        GalleryView galleryView = (GalleryView)findViewById(R.id.gallery);
        // The ind_url value from SPUser tells the adapter where to start, so it must be stored
        // before this screen opens.
        galleryView.setAdapter(new UrlGalleryAdapter(this,list, SPUser.getIntValue(this,"ind_url")));

    }

    @Override
    public void onBackPressed() {
        // NEW_TASK with CLEAR_TASK makes CategoryActivity the only screen instead of popping back
        // to the previous one.
        Intent myIntent = new Intent(HorizontalActivity.this,CategoryActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(myIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
