/*
 * Shows the stored image list as a vertical column of thumbnails and opens HorizontalActivity for
 * the one tapped. The JSON array stored under img_aray is parsed once in onCreate. getMatchList
 * turns that array into Image_pojo items for the adapter, and the whole array is also passed on to
 * HorizontalActivity together with the tapped position. The heading text comes from array_names.
 * The back arrow and the system back key open ImageActivity in a fresh task.
 */
package com.db.nascorp.dpssv.Student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends AppCompatActivity {
    private static final String TAG = "RecyclerViewExample";
    /**
     * Replaced with a new list on each getMatchList call; the list handed to the adapter is the
     * one built then.
     */
    private ArrayList<Image_pojo> alCustom = new ArrayList<Image_pojo>();
    private RecyclerView mRecyclerView;
    private CategoryAdapter adapter;
    /**
     * Kept in a field because the click handler passes the same array on to HorizontalActivity.
     */
    private JSONArray jsonremark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(CategoryActivity.this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        try {
            jsonremark = new JSONArray(SPUser.getValue(CategoryActivity.this, "img_aray"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextView tv_base=(TextView)findViewById(R.id.tv_base);
        Log.v("dbfhs",jsonremark.toString());
        tv_base.setText(SPUser.getValue(CategoryActivity.this, "array_names"));
        // Appending "" turns the array back into text, which getMatchList parses again into items.
        mRecyclerView.setAdapter(new CategoryAdapter(CategoryActivity.this, getMatchList(jsonremark + "")));
        // Only taps act; both swipe callbacks do nothing.
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(CategoryActivity.this, mRecyclerView, new RecyclerTouchListener.OnTouchActionListener() {
            @Override
            public void onLeftSwipe(View view, int position) {
            }

            @Override
            public void onRightSwipe(View view, int position) {
            }

            @Override
            public void onClick(View view, int position) {

                Log.v("hghghj", "" + position);
                Intent intent = new Intent(CategoryActivity.this, HorizontalActivity.class);
                // The full array goes as the str_url extra, while the tapped index is stored in
                // SPUser under ind_url rather than in the intent.
                intent.putExtra("str_url", jsonremark.toString());
                SPUser.setIntValue(CategoryActivity.this,"ind_url",position);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            }

        }));
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(CategoryActivity.this, ImageActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

    /**
     * Reads the url field of each array element in order and makes one Image_pojo per element. A
     * JSONException, such as an element without url, stops the loop and returns the items built so
     * far. For example, if the third element lacks url, the list holds two items.
     */
    private ArrayList<Image_pojo> getMatchList(String variable) {
        try {
            System.out.print("username=" + variable);

            JSONArray jsonArray = new JSONArray(variable);
            alCustom = new ArrayList<Image_pojo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                Image_pojo m = new Image_pojo();
                m.setImages_S(object.getString("url"));
                alCustom.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(CategoryActivity.this, ImageActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
