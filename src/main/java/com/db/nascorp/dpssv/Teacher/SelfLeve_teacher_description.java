/*
 * Shows the details of one of the employee's own leave records, taking every value from intent
 * extras set by the leave list. The user name comes from a stored value rather than the extras.
 * Both the on-screen back icon and the system back key restart SelfLeaveActivity on a fresh task.
 */
package com.db.nascorp.dpssv.Teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

public class SelfLeve_teacher_description extends AppCompatActivity {
    TextView tvUsername, tvFdate, tvTdate,tvReason,tvDescs,tv_status,status;
    EditText etRemark;
    ImageView imgBack;
    Button btnRej,btnApp;
    String fromdate, reasons, ftodate, descs, lid,data;
    private String status_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_leve_teacher_description);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvFdate = (TextView) findViewById(R.id.tv_from);
        tvTdate = (TextView) findViewById(R.id.tv_to);
        etRemark = (EditText) findViewById(R.id.et_remark);
        tvReason = (TextView) findViewById(R.id.tv_reason);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvDescs = (TextView) findViewById(R.id.tv_descs);
        btnRej=(Button)findViewById(R.id.btn_Reject);
        btnApp=(Button)findViewById(R.id.btn_app);
        tv_status=(TextView)findViewById(R.id.tv_status_detail);


       // getExtras() must return a bundle, so this screen assumes it is started with extras. Each
       // missing key shows as an empty string. A value sent as "null" by the list is shown
       // literally.
       status_detail=getIntent().getExtras().getString("status","");
        fromdate = getIntent().getExtras().getString("fromdate", "");
        ftodate = getIntent().getExtras().getString("todate", "");
        reasons = getIntent().getExtras().getString("lereson", "");
        descs = getIntent().getExtras().getString("descs", "");
        lid=getIntent().getExtras().getString("lid", "");
        data=getIntent().getExtras().getString("data", "");

            tvFdate.setText(fromdate);
            tvTdate.setText(ftodate);
            // tvReason shows the record's type (sent as "lereson"), while tvDescs shows its rsn
            // (sent as "descs").
            tvReason.setText(reasons);
            tvDescs.setText(descs);
            tv_status.setText(status_detail);
            tvUsername.setText(SPUser.getValue(SelfLeve_teacher_description.this, "aa"));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelfLeve_teacher_description.this, SelfLeaveActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the current task, so SelfLeaveActivity
                // becomes its only screen and this screen is not returned to.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, SelfLeaveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

    }
}
