/*
 * Shows the gallery as a grid and sends the user onward from it. onCreate reads a saved JSON
 * object from preferences, takes its "gallery" array and passes it as text to getMatchList, which
 * rebuilds the alCustom field. That same list backs the grid adapter and the click handler, so a
 * tapped position maps to the entry shown. A tap stores that entry's image array and name through
 * SPUser and opens CategoryActivity. The back arrow and the system back key both return to the
 * home screen chosen by the saved user type.
 */
package com.db.nascorp.dpssv.Student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.Management.ManagementHome;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.Teacher.TeacherHome;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageActivity extends AppCompatActivity {
    GridView gridView;
    Image_pojo school_pojo;
    /**
     * Replaced by getMatchList; the item click listener indexes into whichever list it built last.
     */
    private ArrayList<Image_pojo> alCustom=new ArrayList<Image_pojo>();
    /**
     * Stays null when the stored text fails to parse or holds no "gallery" array.
     */
    private JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);


        SharedPreferences sp = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);

        String json_object = sp.getString("jsonobjectsdf", null);
        JSONObject jsonObject = null;

        // The saved JSON must be an object holding a "gallery" array; a JSONException leaves
        // jsonArray null and the grid empty.
        try {
            jsonObject = new JSONObject(json_object);
            jsonArray = jsonObject.getJSONArray("gallery");


        } catch (JSONException e) {
            e.printStackTrace();
        }


        gridView=(GridView)findViewById(R.id.grid);
        alCustom = new ArrayList<Image_pojo>();


        // The array is turned back into text for getMatchList. A null array becomes the string
        // "null", which fails to parse as an array, so the grid gets the empty list created just
        // above.
        GalleryAdaptor adaptor = new GalleryAdaptor(ImageActivity.this,getMatchList(""+jsonArray));
        gridView.setAdapter(adaptor);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Passes the chosen gallery's images, as JSON text, and its name through SPUser
                // before starting CategoryActivity.
                SPUser.setValue(ImageActivity.this,"img_aray",alCustom.get(position).getCollarray());
                SPUser.setValue(ImageActivity.this,"array_names",alCustom.get(position).getNames());

                Intent intent=new Intent(ImageActivity.this,CategoryActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

            }
        });

        ImageView img_back=(ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only "student", "teacher" and "admin" lead anywhere; any other saved type leaves
                // the tap with no effect.
                if(SPUser.getValue(ImageActivity.this, "utype").equals("student"))
                {

                    Intent intent=new Intent(ImageActivity.this,StudentHome.class);
                    // NEW_TASK with CLEAR_TASK discards the existing back stack, so the home
                    // screen becomes the only activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
                }
                else if(SPUser.getValue(ImageActivity.this, "utype").equals("teacher"))
                {

                    Intent intent=new Intent(ImageActivity.this,TeacherHome.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
                }
                else if(SPUser.getValue(ImageActivity.this, "utype").equals("admin"))
                {
                    Intent intent=new Intent(ImageActivity.this,ManagementHome.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);


                }



            }
        });
    }

    /**
     * Builds one Image_pojo per element of the JSON array text s, stores the list in alCustom and
     * returns that same instance. A missing name, id, url or date becomes an empty string. A
     * missing "images" array throws and ends the loop, keeping the entries added before it. If s
     * itself fails to parse, alCustom is left as it was.
     */
    private ArrayList<Image_pojo> getMatchList(String s) {

        try {

            System.out.print("username="+s);

            JSONArray jOb = new JSONArray(s);
            alCustom = new ArrayList<Image_pojo>();
            for (int i = 0; i < jOb.length(); i++) {
                JSONObject jOb1 = jOb.optJSONObject(i);
                Image_pojo custom = new Image_pojo();
                custom.setCollarray(jOb1.getJSONArray("images").toString());
                custom.setNames(jOb1.optString("name"));
                custom.setCollid(jOb1.optString("id"));
                custom.setImageurl(jOb1.optString("url"));
                custom.setDates(jOb1.optString("date"));


                alCustom.add(custom);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return alCustom;
    }

    /**
     * super is never called, so back never just finishes this screen; with an unknown user type it
     * does nothing.
     */
    @Override
    public void onBackPressed() {
        if(SPUser.getValue(ImageActivity.this, "utype").equals("student"))
        {

            Intent intent=new Intent(this,StudentHome.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        }
        else if(SPUser.getValue(ImageActivity.this, "utype").equals("teacher"))
        {

            Intent intent=new Intent(this,TeacherHome.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        }
        else if(SPUser.getValue(ImageActivity.this, "utype").equals("admin"))
        {
            Intent intent=new Intent(this,ManagementHome.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);


        }
    }
}
