/*
 * Shows a read-only profile screen built entirely from string extras in the launching Intent.
 * onCreate binds the views, copies each extra into a field and then into its TextView, and loads
 * the photo URL with Glide. Two header layouts act as tabs: each click swaps their highlight
 * colours and shows one of the two detail panels while hiding the other. Both the on-screen back
 * arrow and the system back button start StudentDetails in a cleared task instead of simply
 * finishing this activity.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Management;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.nascorp.dpssv.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileDetail extends AppCompatActivity {
    CircleImageView imgProfile;
    TextView tvUsername,tvFname,tvMname,tvNumber,tvEmail,tvSchool,tvAdmisno,tvClass,tvTeacher;
    RelativeLayout rlFamily,rlSchool,rlsdetail,rlfdetail;
    private ImageView imgBack;
    /**
     * These hold the extras read once in onCreate and are used only to fill the views there.
     */
    String names,imgs,enroll,classes,sections,address,mname,fname,mnumber,email;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_detail);
        rlFamily=(RelativeLayout)findViewById(R.id.rlFamily);
        rlSchool=(RelativeLayout)findViewById(R.id.rlSchool);
        rlfdetail=(RelativeLayout)findViewById(R.id.rlfdetail);
        rlsdetail=(RelativeLayout)findViewById(R.id.rlcolleg);
        imgBack=(ImageView)findViewById(R.id.img_back);
        imgProfile=(CircleImageView)findViewById(R.id.profile_imageb);
        tvUsername=(TextView)findViewById(R.id.tvUsername);
        tvMname=(TextView)findViewById(R.id.Mname);
        tvFname=(TextView)findViewById(R.id.tvFname);
        tvNumber=(TextView)findViewById(R.id.tvNumber);
        tvEmail=(TextView)findViewById(R.id.tvEmail);
        tvSchool=(TextView)findViewById(R.id.tv_school);
        tvAdmisno=(TextView)findViewById(R.id.tvAdno);
        tvClass=(TextView)findViewById(R.id.tvClasssec);
        tvTeacher=(TextView)findViewById(R.id.tvTeacher);

        // The launching Intent must carry an extras Bundle, because getExtras() is dereferenced
        // directly; each key falls back to an empty string, so a missing value shows as blank
        // text.
        names=getIntent().getExtras().getString("names","");
        imgs=getIntent().getExtras().getString("imgs","");
        enroll=getIntent().getExtras().getString("enrollno","");
        classes=getIntent().getExtras().getString("class","");
        sections=getIntent().getExtras().getString("sections","");
        address=getIntent().getExtras().getString("address","");
        mname=getIntent().getExtras().getString("mname","");
        fname=getIntent().getExtras().getString("fname","");
        mnumber=getIntent().getExtras().getString("mnumber","");
        email=getIntent().getExtras().getString("email","");
        tvUsername.setText(names);
        tvMname.setText(mname);
        tvFname.setText(fname);
        tvNumber.setText(mnumber);
        tvEmail.setText(email);
        tvSchool.setText(address);
        tvAdmisno.setText(enroll);
        tvTeacher.setText("N/A");
        // Class and section are joined with a hyphen, e.g. class "5" and section "B" give "5-B";
        // with both extras missing the label reads just "-".
        tvClass.setText(classes+"-"+sections);

        // Glide shows the blank_user drawable until the image at the imgs URL has loaded into the
        // circular view.
        Glide.with(this).load(imgs).placeholder(R.drawable.blank_user).into(imgProfile);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ProfileDetail.this,StudentDetails.class);
                // NEW_TASK together with CLEAR_TASK wipes the current task before StudentDetails
                // starts, so this screen is not left underneath it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });

        rlSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting the school tab gives rlSchool the selected colour and rlFamily the
                // other one, then shows the rlcolleg panel and hides the family panel; GONE lets
                // the visible panel take the freed space.
                rlFamily.setBackgroundColor(Color.parseColor("#fcbbbb"));
                rlSchool.setBackgroundColor(Color.parseColor("#ea6060"));
                rlsdetail.setVisibility(View.VISIBLE);
                rlfdetail.setVisibility(View.GONE);
            }
        });

        rlFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the school tab: the colours swap and only the family detail panel
                // stays visible.
                rlFamily.setBackgroundColor(Color.parseColor("#ea6060"));
                rlSchool.setBackgroundColor(Color.parseColor("#fcbbbb"));
                rlsdetail.setVisibility(View.GONE);
                rlfdetail.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * super.onBackPressed() is never called, so system back takes the same cleared-task route to
     * StudentDetails as the arrow button.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(this,StudentDetails.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }
}
