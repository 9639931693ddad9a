/*
 * Shows a read-only profile screen filled from values stored through SPUser, loads the profile
 * picture with Glide, and switches between two detail panels. onCreate binds the views, copies
 * each stored string into its text view, and then wires three click handlers. The two header
 * layouts act as tabs: clicking one swaps the two background colours and shows only its own panel.
 * The back arrow and the system back key both restart StudentHome in a cleared task with a slide
 * animation, instead of finishing this screen.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Student;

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

public class StudentProfile extends AppCompatActivity {
    private ImageView imgBack, imgProfile;
    TextView tvUsername,tvEmail,tvNumber,tvMname,tvFname,tvSchool,tvAdmisno,tvClass,tvTeacher;
    /**
     * rlFamily and rlSchool are the clickable tabs; rlfdetail and rlsdetail are the panels they
     * reveal, and rlsdetail is bound to R.id.rlcolleg.
     */
    RelativeLayout rlFamily, rlSchool,rlfdetail,rlsdetail ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile);
        rlFamily= (RelativeLayout) findViewById(R.id.rlFamily);
        rlSchool= (RelativeLayout) findViewById(R.id.rlSchool);
        rlfdetail= (RelativeLayout) findViewById(R.id.rlfdetail);
        rlsdetail= (RelativeLayout) findViewById(R.id.rlcolleg);
        imgBack= (ImageView) findViewById(R.id.img_back);
        imgProfile= (ImageView) findViewById(R.id.profile_imageb);

        tvUsername= (TextView) findViewById(R.id.tvUsername);
        tvMname= (TextView) findViewById(R.id.Mname);
        tvFname= (TextView) findViewById(R.id.tvFname);
        tvNumber= (TextView) findViewById(R.id.tvNumber);
        tvEmail= (TextView) findViewById(R.id.tvEmail);
        tvSchool= (TextView) findViewById(R.id.tv_school);
        tvAdmisno= (TextView) findViewById(R.id.tvAdno);
        tvClass= (TextView) findViewById(R.id.tvClasssec);
        tvTeacher= (TextView) findViewById(R.id.tvTeacher);

        // Each field shows the stored value for its key exactly as returned; only the "e" value
        // gets a fallback below.
        tvUsername.setText(SPUser.getValue(StudentProfile.this,"aa"));
        tvMname.setText(SPUser.getValue(StudentProfile.this,"m"));
        tvFname.setText(SPUser.getValue(StudentProfile.this,"f"));
        tvNumber.setText(SPUser.getValue(StudentProfile.this,"n"));
        tvSchool.setText(SPUser.getValue(StudentProfile.this,"a"));
        tvAdmisno.setText(SPUser.getValue(StudentProfile.this,"ad"));
        // The class line joins two stored values with a hyphen, so "b" = X and "c" = A shows
        // "X-A".
        tvClass.setText(SPUser.getValue(StudentProfile.this,"b")+"-"+SPUser.getValue(StudentProfile.this,"c"));
        tvTeacher.setText(SPUser.getValue(StudentProfile.this,"ct"));
        // An empty "e" value is shown as "N/A" rather than as a blank field.
        if (SPUser.getValue(StudentProfile.this,"e").equals("")){
            tvEmail.setText("N/A");
        }else {
            tvEmail.setText(SPUser.getValue(StudentProfile.this,"e"));
        }

        // Glide loads the stored "img" source asynchronously and ties the request to this
        // activity's lifecycle.
        Glide.with(StudentProfile.this).load(SPUser.getValue(StudentProfile.this,"img")).into(imgProfile);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(StudentProfile.this, StudentHome.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                // StudentHome starts as the only screen and this one is destroyed.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                // Called straight after startActivity so the slide animation applies to this
                // transition.
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_right);
            }
        });
        rlSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected tab gets "#ea6060" and the other gets "#fcbbbb"; the family handler
                // below uses the same pair in reverse.
                rlFamily.setBackgroundColor(Color.parseColor("#fcbbbb"));
                rlSchool.setBackgroundColor(Color.parseColor("#ea6060"));
                // GONE, not INVISIBLE, so the hidden panel takes no layout space and the visible
                // one moves up.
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
        Intent in = new Intent(StudentProfile.this, StudentHome.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
    }
}
