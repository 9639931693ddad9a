/*
 * Shows a student's fee dues and starts an online payment through the EBS Android SDK. onCreate
 * launches two background requests. FeeAsyncTask fills the due total, due date and as-on labels
 * and keeps the itemised dues in jbarraydue for the detail dialog. ParamAsyncTask copies the
 * server's payment parameters into fields and is the only place the pay button becomes clickable.
 * Pressing pay calls callEbsKit, which loads those fields onto the PaymentRequest singleton and
 * then initialises EBSPayment. The value of "mode" picks the live or test environment.
 */
package com.db.nascorp.dpssv.Student;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.CustomFee;
import com.db.nascorp.dpssv.AdaptorClasses.CustomFeeAdaptor;
import com.db.nascorp.dpssv.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;
import com.ebs.android.sdk.Config;
import com.ebs.android.sdk.EBSPayment;
import com.ebs.android.sdk.PaymentRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayOnline extends AppCompatActivity implements View.OnClickListener{
    TextView tvAson, tvDuedate, tvTotaldue, tvToalpaid;
    private ImageView imgBack;
    Button btnPay;
    RelativeLayout rlDetail;
    /**
     * Static but overwritten from the hostname string resource in every onCreate. It is then
     * passed to EBSPayment.init as the host name.
     */
    private static String HOST_NAME = "";
    private static final String SECRET_KEY = "YOUR_EBS_SECRET_KEY";
    private static final int ACC_ID = 0; // Merchant Account ID
    private static final double PER_UNIT_PRICE = 1.00;

    /**
     * The payment fields below stay null until ParamAsyncTask reads them from data.param.
     * callEbsKit reads them, so they must be filled first.
     */
    private String amount,account_id;
    /**
     * Numeric form of account_id. For example, "5880" becomes 5880, and it is passed both to
     * PaymentRequest and to EBSPayment.init.
     */
    private int acc_id;
    private String reference_no,ship_phone,ship_name, ship_address, ship_city,ship_state,ship_postalcode, ship_country,email;
    private String description,city,state, postal_code,country,phone,name,currency,address, secure_hash,return_url;
    private String mode,channel,algo;
    ArrayList<HashMap<String,String>> custom_post_parameters;
    private ArrayList<CustomFee> alCustom = new ArrayList<CustomFee>();
    CustomFee customFee;
    /**
     * Set by FeeAsyncTask and null before that. If the detail row is tapped early, ""+null is
     * "null", which JSONArray rejects, so getMatchList returns alCustom's current contents.
     */
    JSONArray jbarraydue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_online);

        rlDetail = (RelativeLayout)findViewById(R.id.rl_detail);
        tvAson = (TextView)findViewById(R.id.tvAson);
        tvDuedate = (TextView)findViewById(R.id.tvduedate);
        tvTotaldue = (TextView)findViewById(R.id.tvTotaldue);
        imgBack = (ImageView)findViewById(R.id.img_back);
        btnPay = (Button)findViewById(R.id.btn_pay);
        HOST_NAME = getResources().getString(R.string.hostname);

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callEbsKit(PayOnline.this);
            }
        });
        // This must come after setOnClickListener, because registering a click listener makes a
        // view clickable again.
        btnPay.setClickable(false); // until the payment details have come (ParamAsyncTask)

        // With AsyncTask's default serial executor, ParamAsyncTask's request runs only after this
        // task's background work ends.
        new FeeAsyncTask().execute();

        new ParamAsyncTask().execute();


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PayOnline.this, StudentHome.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        rlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // A new dialog and adapter are built on every tap, so the list always reflects the
            // latest jbarraydue.
            final Dialog dialog = new Dialog(PayOnline.this);
                dialog.setContentView(R.layout.fee_due_dialog);

                ListView listfee = (ListView)dialog.findViewById(R.id.listfee);


                CustomFeeAdaptor customFeeAdaptor = new CustomFeeAdaptor(PayOnline.this,getMatchList(""+jbarraydue));
                listfee.setAdapter(customFeeAdaptor);

                Button btnClose = (Button)dialog.findViewById(R.id.btn_close);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });


    }

    /**
     * Parses a JSON array string into one CustomFee per element, with amount, component and period
     * read via optString, so missing keys become "". A parse failure returns alCustom unchanged.
     */
    private ArrayList<CustomFee> getMatchList(String username) {
        try {
            System.out.print("username=" + username);
            JSONArray obh = new JSONArray(username);
            JSONObject jsonobject = null;
            alCustom = new ArrayList<CustomFee>();
            for (int i = 0; i < obh.length(); i++) {
                jsonobject = obh.optJSONObject(i);
                CustomFee pojo = new CustomFee();
                pojo.setAmount(jsonobject.optString("amount"));
                pojo.setComponent(jsonobject.optString("component"));
                pojo.setPeriod(jsonobject.optString("period"));
                alCustom.add(pojo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alCustom;
    }

    /**
     * Empty: the buttons on this screen use the anonymous listeners set in onCreate.
     */
    @Override
    public void onClick(View view) {


    }
    /**
     * Fetches due totals and itemised details behind a progress dialog, and updates the labels on
     * the UI thread.
     */
    class FeeAsyncTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;
        private String response;
        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<>();

            Log.v("urlParameter", "" + urlParameter);

            progressDialog = new ProgressDialog(PayOnline.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Same query as the pay-parameter request but against stuFee. pid is the stored "pi"
            // value and is appended without encoding, like sid.
            String urls = "http://" + SPUrl.getValue(PayOnline.this, "burl") +
                    "/gw/mob/stuFee?un=" + Uri.encode(SPUser.getValue(PayOnline.this, "un")) + "&pwd="
                    + Uri.encode(SPUser.getValue(PayOnline.this, "p")) + "&sid=" + SPUser.getValue(PayOnline.this, "si") + "&pid=" + SPUser.getValue(PayOnline.this, "pi");
            response = CustomHttpClient.executeHttpGet(urls);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        JSONObject responsevale = jsonObject.getJSONObject("data");
                        // The result is discarded, but getJSONObject still throws if "paid" is
                        // absent, which skips every update below.
                        responsevale.getJSONObject("paid");
                        JSONObject jbdue = responsevale.getJSONObject("due");

                        // Stored before the labels are set, so the dialog has data even if a later
                        // getString throws.
                        jbarraydue = jbdue.getJSONArray("details");
                        tvTotaldue.setText(jbdue.getString("total"));
                        tvDuedate.setText("Due Date : "+jbdue.getString("dueDate"));
                        tvAson.setText("As on : "+responsevale.getString("asOn"));



                    } else {
                        // Any status other than 1 shows the server's "err" text, or "" if it has
                        // none.
                        Toast.makeText(PayOnline.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PayOnline.this, "Network error", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Loads the payment parameters silently, with no progress dialog. It decides whether the pay
     * button works.
     */
    private class ParamAsyncTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;
        private String response;
        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<>();

            Log.v("urlParameter", "" + urlParameter);
        }

        @Override
        protected Void doInBackground(Void... params) {

            String urls = "http://" + SPUrl.getValue(PayOnline.this, "burl") +
                    "/gw/mob/stuPayOnlineFee?un=" + Uri.encode(SPUser.getValue(PayOnline.this, "un")) + "&pwd="
                    + Uri.encode(SPUser.getValue(PayOnline.this, "p")) + "&sid=" + SPUser.getValue(PayOnline.this, "si") + "&pid=" + SPUser.getValue(PayOnline.this, "pi");
            response = CustomHttpClient.executeHttpGet(urls);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        // Enabled before the fields are read. Every key below uses getString, so a
                        // missing key throws and stops the copy at that point.
                        btnPay.setClickable(true);

                        JSONObject jb_param = jsonObject.getJSONObject("data").getJSONObject("param");
                        ship_postalcode = jb_param.getString("ship_postal_code");
                        phone = jb_param.getString("phone");
                        ship_address = jb_param.getString("ship_address");
                        account_id = jb_param.getString("account_id");
                        // A non-numeric account_id throws NumberFormatException, which the catch
                        // below also swallows.
                        acc_id = Integer.parseInt(account_id);
                        ship_country = jb_param.getString("ship_country");
                        ship_name = jb_param.getString("ship_name");
                        state = jb_param.getString("state");
                        country = jb_param.getString("country");
                        return_url = jb_param.getString("return_url");
                        mode = jb_param.getString("mode");
                        currency = jb_param.getString("currency");
                        city = jb_param.getString("city");
                        amount = jb_param.getString("amount");
                        ship_phone = jb_param.getString("ship_phone");
                        algo = jb_param.getString("algo");
                        secure_hash = jb_param.getString("secure_hash");
                        email = jb_param.getString("email");
                        address = jb_param.getString("address");
                        description = jb_param.getString("description");
                        postal_code = jb_param.getString("postal_code");
                        name = jb_param.getString("name");
                        reference_no = jb_param.getString("reference_no");
                        channel = jb_param.getString("channel");
                        ship_city = jb_param.getString("ship_city");
                        ship_state = jb_param.getString("ship_state");
                    } else {
                        // Unlike FeeAsyncTask, a failed status shows no toast; the button simply
                        // stays disabled.
                        btnPay.setClickable(false);
                    }
                } else {
                    Toast.makeText(PayOnline.this, "Network error", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies the fields filled by ParamAsyncTask onto the shared PaymentRequest instance and then
     * starts the SDK with init. The setters must all run before init so the request is complete
     * when the SDK picks it up. buyProduct is the activity passed as the SDK's context.
     */
    private void callEbsKit(PayOnline buyProduct){

        PaymentRequest.getInstance().setTransactionAmount(amount);
        PaymentRequest.getInstance().setAccountId(acc_id);
        PaymentRequest.getInstance().setSecureKey("YOUR_EBS_SECRET_KEY");
        PaymentRequest.getInstance().setReferenceNo(reference_no);
        PaymentRequest.getInstance().setBillingEmail(email);
        PaymentRequest.getInstance().setFailureid("1");
        PaymentRequest.getInstance().setCurrency(currency);
        PaymentRequest.getInstance().setTransactionDescription(description);
        PaymentRequest.getInstance().setBillingName(name);
        PaymentRequest.getInstance().setBillingAddress(address);
        PaymentRequest.getInstance().setBillingCity(city);
        PaymentRequest.getInstance().setBillingPostalCode(postal_code);
        PaymentRequest.getInstance().setBillingState(state);
        PaymentRequest.getInstance().setBillingCountry(country);
        PaymentRequest.getInstance().setBillingPhone(phone);
        PaymentRequest.getInstance().setShippingName(ship_name);
        PaymentRequest.getInstance().setShippingAddress(ship_address);
        PaymentRequest.getInstance().setShippingCity(ship_city);
        PaymentRequest.getInstance().setShippingPostalCode(ship_postalcode);
        PaymentRequest.getInstance().setShippingState(ship_state);
        PaymentRequest.getInstance().setShippingCountry(ship_country);
        PaymentRequest.getInstance().setShippingEmail(email);
        PaymentRequest.getInstance().setShippingPhone(ship_phone);
        PaymentRequest.getInstance().setLogEnabled("1");
        PaymentRequest.getInstance().setHidePaymentOption(false);
        PaymentRequest.getInstance().setHideCashCardOption(false);
        PaymentRequest.getInstance().setHideCreditCardOption(false);
        PaymentRequest.getInstance().setHideDebitCardOption(false);
        PaymentRequest.getInstance().setHideNetBankingOption(false);
        PaymentRequest.getInstance().setHideStoredCardOption(false);
        // Rebuilt on each tap: one map with two fixed key/value pairs, attached as extra post
        // values.
        custom_post_parameters = new ArrayList<>();

        HashMap<String,String> hashpostvalues = new HashMap<>();
        hashpostvalues.put("account_details","saving");
        hashpostvalues.put("merchant_type","gold");
        custom_post_parameters.add(hashpostvalues);
        PaymentRequest.getInstance().setCustomPostValues(custom_post_parameters);

        // The comparison is exact and case-sensitive. "LIVE" selects ENV_LIVE, while "live",
        // "TEST" or any other value falls through to ENV_TEST.
        if(mode.equals("LIVE")){
            EBSPayment.getInstance().init(buyProduct,acc_id,"YOUR_EBS_SECRET_KEY",Config.Mode.ENV_LIVE,
                    Config.Encryption.ALGORITHM_SHA512,HOST_NAME);

        }
        else {
            EBSPayment.getInstance().init(buyProduct,acc_id,"YOUR_EBS_SECRET_KEY",Config.Mode.ENV_TEST,
                    Config.Encryption.ALGORITHM_SHA512,HOST_NAME);
        }


    }
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(PayOnline.this, StudentHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
