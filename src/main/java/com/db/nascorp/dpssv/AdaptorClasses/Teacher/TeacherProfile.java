/*
 * Shows the teacher's profile screen: it fills text views and the profile picture from values
 * stored through SPUser, and lets the user switch between two detail panels by tapping two header
 * rows. Tapping a header gives it the darker color, gives the other the lighter one, shows that
 * header's panel and removes the other panel. The back icon and the system back button both start
 * TeacherHome in a fresh task that replaces this one, instead of popping the back stack.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

public class TeacherProfile extends AppCompatActivity {


    /**
     * rlFamily and rlSchool work as tab headers. rlfdetail and rlsdetail are the panels those
     * headers reveal.
     */
    RelativeLayout rlFamily, rlSchool, rlsdetail, rlfdetail;
    private ImageView imgBack;
    private ImageView imgProfile;
    TextView tvdepart, tvdesignat, tvAdmisno, tvClass, tvSchool, tvTeacher, tvnumber, tvclasst;
    private TextView tvemails;
    TextView tvUsername;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_profile);
        rlFamily = (RelativeLayout) findViewById(R.id.rlFamily);
        rlSchool = (RelativeLayout) findViewById(R.id.rlSchool);
        rlfdetail = (RelativeLayout) findViewById(R.id.rlfdetail);
        // rlsdetail is looked up by the id rlcolleg, so look for that id in the layout, not one
        // named after the field.
        rlsdetail = (RelativeLayout) findViewById(R.id.rlcolleg);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgProfile = (ImageView) findViewById(R.id.profile_imageb);

// f detail
        tvUsername = (TextView) findViewById(R.id.tvUsername);
        // The field names do not match the ids: tvclasst is bound to tvFname and tvdepart to
        // Mname. Go by the ids when editing the layout.
        tvclasst = (TextView) findViewById(R.id.tvFname);
        tvdepart = (TextView) findViewById(R.id.Mname);
        tvdesignat = (TextView) findViewById(R.id.designat);
        tvnumber = (TextView) findViewById(R.id.tvNumber);
        tvemails = (TextView) findViewById(R.id.tvEmail);

// s detail

        tvSchool = (TextView) findViewById(R.id.tv_school);
        tvAdmisno = (TextView) findViewById(R.id.tvAdno);
        tvClass = (TextView) findViewById(R.id.tvClasssec);
        tvTeacher = (TextView) findViewById(R.id.tvTeacher);

        // f detail
        tvUsername.setText(SPUser.getValue(TeacherProfile.this, "aa"));
        tvclasst.setText(SPUser.getValue(TeacherProfile.this, "cts"));
        tvdepart.setText(SPUser.getValue(TeacherProfile.this, "dep"));
        tvdesignat.setText(SPUser.getValue(TeacherProfile.this, "dis"));
        tvnumber.setText(SPUser.getValue(TeacherProfile.this, "n"));
        tvSchool.setText(SPUser.getValue(TeacherProfile.this, "a"));

        // teacher image
        Glide.with(this).load(SPUser.getValue(TeacherProfile.this, "img")).into(imgProfile);   //  path image

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(TeacherProfile.this, TeacherHome.class);
                // NEW_TASK together with CLEAR_TASK clears the whole existing task, so TeacherHome
                // becomes its only activity and back from there cannot return to this screen.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(i);
                // This is called right after startActivity so the slide animation is used instead
                // of the default transition.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        rlSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected header gets #ea6060 and the other gets #fcbbbb. The rlFamily
                // listener below uses the same pair swapped, so change both listeners together.
                rlFamily.setBackgroundColor(Color.parseColor("#fcbbbb"));
                rlSchool.setBackgroundColor(Color.parseColor("#ea6060"));
                // GONE takes the hidden panel out of the layout entirely, so only one panel ever
                // takes up space.
                rlsdetail.setVisibility(View.VISIBLE);
                rlfdetail.setVisibility(View.GONE);
            }
        });


        rlFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlFamily.setBackgroundColor(Color.parseColor("#ea6060"));
                rlSchool.setBackgroundColor(Color.parseColor("#fcbbbb"));
                rlsdetail.setVisibility(View.GONE);
                rlfdetail.setVisibility(View.VISIBLE);
            }
        });
    }
    @Override
    public void onBackPressed() {
        Intent i = new Intent(TeacherProfile.this, TeacherHome.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
