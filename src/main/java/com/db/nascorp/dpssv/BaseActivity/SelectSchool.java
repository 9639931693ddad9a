/*
 * Lists the schools stored under jsonarray in PREFS_NAME and saves the tapped school's url as the
 * base url (SPUrl burl) before opening the login screen. Row positions equal array indexes, and
 * the click handler relies on that.
 */
package com.db.nascorp.dpssv.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class SelectSchool extends AppCompatActivity {
    ListView listSchool;
    private JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);
        listSchool = (ListView) findViewById(R.id.list_school);
        ArrayList<String> names = new ArrayList<>();
        try {
            // A missing key reads as "[]", which gives an empty list. A parse error, or an entry
            // without a url, stops the loop and keeps the rows added so far.
            jsonArray = new JSONArray(getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE).getString("jsonarray", "[]"));
            for (int i = 0; i < jsonArray.length(); i++) {
                // The default argument is evaluated first, so getString("url") runs for every
                // entry even when a name exists, and it throws when url is missing. The address
                // goes on a second line.
                names.add(jsonArray.getJSONObject(i).optString("name", jsonArray.getJSONObject(i).getString("url"))
                        + "\n" + jsonArray.getJSONObject(i).optString("address"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        listSchool.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // If parsing failed, the list has no rows, so this handler never runs with a
                    // null array.
                    SPUrl.setValue(SelectSchool.this, "burl", jsonArray.getJSONObject(position).getString("url"));
                    Intent i = new Intent(SelectSchool.this, LoginActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
