/*
 * Shows a swipeable image gallery. onCreate reads JSON array text from the "str_url" intent extra
 * and collects each element's "url" into list. That list goes to UrlGalleryAdapter together with a
 * start index read from SPUser under "ind_url". The back key returns to CategoryActivity in a
 * fresh task.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import io.dalnevik.galleryview.GalleryView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HorizontalActivity extends AppCompatActivity {
    ArrayList<String> list = new ArrayList<String>();
    JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horizontal);

        Intent i = getIntent();
        String dataTransmited = i.getStringExtra("str_url");

        // If an element lacks "url" or the text is malformed, parsing stops there and the gallery
        // shows only the URLs gathered before it.
        try {
            jsonArray = new JSONArray(dataTransmited);
            for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i1);
                list.add(jsonobject.getString("url"));
                Log.v("hgjhjk", jsonobject.getString("url"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GalleryView g = (GalleryView) findViewById(R.id.gallery);
        g.setAdapter(new UrlGalleryAdapter(this, list, SPUser.getIntValue(this, "ind_url")));
    }

    @Override
    public void onBackPressed() {
        Intent flipscreen = new Intent(this, CategoryActivity.class);
        // NEW_TASK with CLEAR_TASK drops this screen and everything beneath it, so
        // CategoryActivity becomes the root of the task.
        flipscreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(flipscreen);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
