/*
 * Shows a teacher's profile screen. It fills labels from values stored through SPUser under short
 * keys and loads a photo with Glide. Two header blocks act as tabs: tapping one gives it the
 * darker colour, gives the other the lighter one, and swaps which of two detail panels is visible.
 * The back arrow and the system back button both start TeacherHome as the root of a fresh task,
 * instead of just closing this screen.
 */
package com.db.nascorp.dpssv.Teacher;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

public class TeacherProfile extends AppCompatActivity {

    /**
     * These are the two tab headers and the two detail panels they toggle; rlsdetail is bound to
     * the view whose id is rlcolleg, not to one named after it.
     */
    RelativeLayout rlFamily, rlSchool, rlfdetail, rlsdetail;
    private TextView tvemails;
    private ImageView imgBack, imgProfile;

    TextView tvSchool, tvUsername, tvclasst, tvdepart, tvnumber, tvdesignat, tvClass, tvAdmisno, tvTeacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teacher_profile);
        rlFamily = findViewById(R.id.rlFamily);
        rlSchool = findViewById(R.id.rlSchool);

        rlfdetail = findViewById(R.id.rlfdetail);
        rlsdetail = findViewById(R.id.rlcolleg);

        imgBack = findViewById(R.id.img_back);

        imgProfile = findViewById(R.id.profile_imageb);


        tvUsername = findViewById(R.id.tvUsername);
        tvclasst = findViewById(R.id.tvFname);
        tvdepart = findViewById(R.id.Mname);
        tvdesignat = findViewById(R.id.designat);
        tvnumber = findViewById(R.id.tvNumber);
        tvemails = findViewById(R.id.tvEmail);

        tvSchool = findViewById(R.id.tv_school);
        tvAdmisno = findViewById(R.id.tvAdno);
        tvClass = findViewById(R.id.tvClasssec);
        tvTeacher = findViewById(R.id.tvTeacher);

        // Each label is filled once, in onCreate, from the key shown, so values stored later do
        // not appear until the screen is created again.
        tvUsername.setText(SPUser.getValue(this, "aa"));
        tvclasst.setText(SPUser.getValue(this, "cts"));
        tvdepart.setText(SPUser.getValue(this, "dep"));
        tvdesignat.setText(SPUser.getValue(this, "dis"));
        tvnumber.setText(SPUser.getValue(this, "n"));
        tvSchool.setText(SPUser.getValue(this, "a"));

        // Glide loads the stored image reference into imgProfile off the main thread, and its
        // request is tied to this activity's lifecycle.
        Glide.with(this).load(SPUser.getValue(this, "img")).into(imgProfile);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeacherProfile.this, TeacherHome.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, this one
                // included, so TeacherHome becomes the only screen in it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        // Selecting the school tab gives it the darker colour, gives the family tab the lighter
        // one, and shows only rlsdetail. The family listener below is the exact mirror, so colours
        // and visibility must be changed in both together.
        rlSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlFamily.setBackgroundColor(Color.parseColor("#fcbbbb"));
                rlSchool.setBackgroundColor(Color.parseColor("#ea6060"));

                rlsdetail.setVisibility(View.VISIBLE);
                rlfdetail.setVisibility(View.GONE);
            }
        });
        rlFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlFamily.setBackgroundColor(Color.parseColor("#ea6060"));
                rlSchool.setBackgroundColor(Color.parseColor("#fcbbbb"));
                rlsdetail.setVisibility(View.GONE);
                rlfdetail.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * This does not call super, so back routes through the same task-clearing jump to TeacherHome
     * as the back arrow.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, TeacherHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

}
