/*
 * Shows a fee dashboard for management users. On creation it reads a cached JSON object from
 * shared preferences, fills the per-payment-mode labels and the day's total, plots pending fees
 * per category as a line chart, and shows collection totals by name as a pie chart. The fields
 * jbarray, jbfirst and jbsecond hold the parsed arrays and are shared between onCreate and the
 * chart helpers. Picking a date stores it in dates and starts FeeAsyncTask, which fetches that
 * day's figures over HTTP and rewrites the labels on the UI thread. The back image and the back
 * key both restart the management home screen as a new task.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Management;

import android.net.Uri;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SFeeDetail extends AppCompatActivity {
    TextView tvDate, tvAdjust, tvNeft, tvBank, tvOnline, tvDD, tvCheq, tvCash, tvCard;
    private ImageView imgBack;
    ImageView imgDAte;
    /**
     * str_total stays null when the cached "today" object has no "total" key. dates holds the
     * picked day as day-month-year and is written in onDateSet before FeeAsyncTask reads it.
     */
    private String str_total, dates;
    private HashMap<String, String> map;
    /**
     * jbfirst holds the pending amounts and jbsecond the category names, paired by index. jbarray
     * holds the objects with "name" and "y" used by the pie chart.
     */
    private JSONArray jdata, jbfirst, jbsecond, jbarray, arrayf;
    private org.json.JSONObject jsonobj;
    PieChart pieChart;
    ArrayList<PieEntry> entries;
    ArrayList<String> PieEntryLabels;
    PieDataSet pieDataSet;
    PieData pieData;
    private LegendEntry entry;
    private TextView tvTotal;
    private static final String TAG = "RecyclerViewExample";
    private LineChart mChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfee_detail);
        RelativeLayout relativeLayout = findViewById(R.id.rl_thumb);
        tvDate = findViewById(R.id.tv_date);
        imgDAte = findViewById(R.id.img_date);
        tvAdjust = findViewById(R.id.tv_adjust);
        tvNeft = findViewById(R.id.tv_neft);
        tvBank = findViewById(R.id.tv_bank);
        tvTotal = findViewById(R.id.tv_total_value);
        tvOnline = findViewById(R.id.tv_online);
        tvDD = findViewById(R.id.tv_dd);
        tvCheq = findViewById(R.id.tv_checq);
        tvCash = findViewById(R.id.tv_cash);
        tvCard = findViewById(R.id.tv_card);
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SFeeDetail.this, ManagementHome.class);
                // Clearing the task makes the home screen the only activity, so this screen is not
                // kept beneath it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        final Calendar calander = Calendar.getInstance();
        final int cDay = calander.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so 1 is added. The label has no zero padding, the same
        // day-month-year form that onDateSet writes into dates.
        final int cMonth = calander.get(Calendar.MONTH) + 1;
        final int cYear = calander.get(Calendar.YEAR);
        tvDate.setText(cDay + "-" + cMonth + "-" + cYear + "");
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SFeeDetail.this, SfeeList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate();

            }
        });
        imgDAte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate();
            }
        });
        //Shared Preference
        SharedPreferences pref = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        String json_object = pref.getString("jsonobj", null);
        // All parsing runs in one try block, so a missing key stops every later step. For example,
        // a missing "pending" object leaves all mode labels at their layout text.
        try {
            jsonobj = new org.json.JSONObject(json_object);
            Log.v("jhdhshjkh", jsonobj.toString());
            jbarray = jsonobj.getJSONArray("totalCollection");
            JSONObject jball = jsonobj.getJSONObject("today");
            JSONObject jbmode = jball.getJSONObject("modes");
            if (jball.has("total")) {
                str_total = jball.getString("total");
            }
            //Line Chart
            JSONObject jbpending = jsonobj.getJSONObject("pending");
            jdata = jbpending.getJSONArray("data");
            // Only the first series in the pending data is plotted.
            JSONObject jbone = jdata.getJSONObject(0);
            jbfirst = jbone.getJSONArray("data");
            jbsecond = jbpending.getJSONArray("categories");
            arrayf = new JSONArray();

            // The loop runs over the amounts and reads the category at the same index. If there
            // are fewer categories than amounts, getString throws and the rest of the block is
            // skipped.
            for (int i = 0; i < jbfirst.length(); i++) {
                map = new HashMap<>();
                map.put("classs", jbsecond.getString(i));
                map.put("fee", jbfirst.getString(i));
                org.json.JSONObject json1 = new org.json.JSONObject(map);
                arrayf.put(json1);
            }

            Log.v("ghvgbh", arrayf.toString());
            // Each mode label changes only when its key is present; otherwise it keeps its layout
            // text.
            if (jbmode.has("ADJUSTMENT")) {
                tvAdjust.setText(jbmode.getString("ADJUSTMENT"));
            }
            if (jbmode.has("NEFT")) {
                tvNeft.setText(jbmode.getString("NEFT"));
            }
            if (jbmode.has("Bank Deposit")) {
                tvBank.setText(jbmode.getString("Bank Deposit"));
            }
            if (jbmode.has("Online")) {
                tvOnline.setText(jbmode.getString("Online"));
            }
            if (jbmode.has("DD")) {
                tvDD.setText(jbmode.getString("DD"));
            }
            if (jbmode.has("Cheque")) {
                tvCheq.setText(jbmode.getString("Cheque"));
            }
            if (jbmode.has("Cash")) {
                tvCash.setText(jbmode.getString("Cash"));
            }
            if (jbmode.has("Credit/Debit Card")) {
                tvCard.setText(jbmode.getString("Credit/Debit Card"));
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // These fallbacks run when parsing failed before a field was assigned. They give the chart
        // helpers and the loops below empty arrays, so they see zero length and never a null
        // field.
        if (jbarray == null) jbarray = new JSONArray();
        if (jbfirst == null) jbfirst = new JSONArray();
        if (jbsecond == null) jbsecond = new JSONArray();
        tvTotal.setText(str_total);
        // Line Chart
        mChart = findViewById(R.id.chart);
        mChart.setDrawGridBackground(false);
        mChart.setVerticalFadingEdgeEnabled(false);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        mChart.setDescription(null);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


        YAxis rightAxis = mChart.getAxisRight();
        xAxis = mChart.getXAxis();
        // With the right axis off, only the left axis labels the values.
        rightAxis.setEnabled(false);
        // This must come after the fallbacks above, because setYAxisValues and setXAxisValues read
        // jbfirst and jbsecond directly.
        setData_line_chart();
        // Pie Chart-1
        pieChart = (PieChart) findViewById(R.id.chart1);
        entries = new ArrayList<>();

        Legend legend = pieChart.getLegend();

        // This first data set is built from an empty list. The chart gets its real data later,
        // when data replaces pieData in the last setData call.
        pieDataSet = new PieDataSet(entries, "Total Fees");
        // This local list shadows the entries field. It only supplies the first custom legend,
        // which l2.setCustom later overwrites.
        List<LegendEntry> entries = new ArrayList<>();
        try {
            for (int i = 0; i < jbarray.length(); i++) {
                entry = new LegendEntry();
                org.json.JSONObject jsonObject = jbarray.optJSONObject(i);
                entry.label = jsonObject.getString("name");
                entries.add(entry);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        legend.setCustom(entries);

        pieData = new PieData(pieDataSet);
        pieDataSet.setColors(ColorTemplate.MATERIAL_COLORS);
        pieChart.setData(pieData);
        pieChart.animateY(1000);

        ArrayList<PieEntry> yvalues = new ArrayList<PieEntry>();
        for (int i = 0; i < jbarray.length(); i++) {
            try {
                org.json.JSONObject jsonObject = jbarray.getJSONObject(i);

                // The "y" value is read as a string and parsed as a float. A non-numeric value
                // throws NumberFormatException, which this JSONException catch does not handle.
                yvalues.add(new PieEntry(Float.parseFloat(jsonObject.getString("y")), jsonObject.getString("name")));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // The empty label keeps a data-set title out of the chart.
        final PieDataSet dataSet = new PieDataSet(yvalues, "");
        PieData data = new PieData();
        data.addDataSet(dataSet);


        int colorBlack = Color.parseColor("#282828");
        pieChart.setEntryLabelColor(colorBlack);
        pieChart.setDescription(null);
        pieChart.setDrawHoleEnabled(true);
        // The transparent ring radius and the hole radius set below are percentages of the chart
        // radius.
        pieChart.setTransparentCircleRadius(10);
        data.setValueTextColor(Color.BLACK);
        // Customized Legend Entries
        List<LegendEntry> entriesg = new ArrayList<>();


        // This second list of name-only entries is the one the final legend shows, in the same
        // order as the slices.
        for (int i = 0; i < jbarray.length(); i++) {
            try {

                LegendEntry entry = new LegendEntry();
                JSONObject jsonObject = jbarray.getJSONObject(i);
                entry.label = jsonObject.getString("name");

                entriesg.add(entry);

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }


        // Fixed slice colors
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // MPAndroidChart picks a slice color by index modulo the list size, so with these five
        // colors a sixth slice reuses the first.
        colors.add(Color.parseColor("#FAA18E"));
        colors.add(Color.parseColor("#8AF0E0"));
        colors.add(Color.parseColor("#AAD4F9"));
        colors.add(Color.parseColor("#D8F19F"));
        colors.add(Color.parseColor("#FCBCFC"));

        Legend l2 = pieChart.getLegend();
        l2.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l2.setXEntrySpace(0f);
        l2.setYEntrySpace(0f);
        l2.setForm(Legend.LegendForm.SQUARE);

        l2.setTextColor(Color.WHITE);
        l2.setTextSize(0f);
        // A custom legend replaces the one the library would compute from the data set.
        l2.setCustom(entriesg);
        pieChart.setHoleRadius(20f);
        dataSet.setColors(colors);
        dataSet.setValueTextColor(Color.BLACK);
        pieChart.setData(data);
        // The redraw shows the data set just assigned in place of the empty one.
        pieChart.invalidate();
    }

    // Line Chart
    private void setData_line_chart() {
        // Entry i is placed at x position i, and the index formatter labels that position with
        // category i. For example, the amount at index 2 appears above jbsecond's third name.
        ArrayList<Entry> yVals = setYAxisValues();
        ArrayList<String> xVals = setXAxisValues();
        LineDataSet set1;
        set1 = new LineDataSet(yVals, "Total Fees");
        set1.setFillAlpha(110);
        set1.setColor(Color.BLUE);
        set1.setCircleColor(Color.BLUE);
        set1.setLineWidth(2f);
        set1.setCircleRadius(4f);
        set1.setDrawCircleHole(true);
        // 06f is the float 6.
        set1.setValueTextSize(06f);
        set1.setDrawFilled(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        // IndexAxisValueFormatter returns an empty label for any index outside the list, so
        // amounts without a category name get no axis text.
        mChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xVals));
        LineData data = new LineData(dataSets);
        mChart.setData(data);
    }

    /**
     * Opens a date picker that starts on today. Choosing a date triggers a fetch for that day.
     */
    private void getDate() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog;
        datePickerDialog = new DatePickerDialog(SFeeDetail.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Log.v("gffd", year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                String s = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                // DatePicker months are zero-based. A pick with monthOfYear 0 and dayOfMonth 5
                // gives dates the form 5-1-year, which matches the label set in onCreate.
                dates = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                // A new task is made on each pick, because an AsyncTask instance can be executed
                // only once.
                FeeAsyncTask fAtask = new FeeAsyncTask();
                fAtask.execute();
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Builds the same blue line data set as setData_line_chart from the current jbfirst and
     * jbsecond, and assigns it to mChart.
     */
    private void setData() {
        ArrayList<Entry> yVals = setYAxisValues();
        ArrayList<String> xVals = setXAxisValues();
        LineDataSet set1;
        set1 = new LineDataSet(yVals, "Total Fees");
        set1.setFillAlpha(110);
        set1.setColor(Color.BLUE);
        set1.setCircleColor(Color.BLUE);
        set1.setLineWidth(2f);
        set1.setCircleRadius(4f);
        set1.setDrawCircleHole(true);
        set1.setValueTextSize(06f);
        set1.setDrawFilled(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        mChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xVals));
        LineData data = new LineData(dataSets);
        mChart.setData(data);

    }

    /**
     * Turns each pending amount string into a chart entry at its index.
     */
    private ArrayList<Entry> setYAxisValues() {
        ArrayList<Entry> yVals = new ArrayList<>();
        Log.v("njmkjk", jbfirst.toString());
        try {
            for (int i = 0; i < jbfirst.length(); i++) {
                // Math.round makes the y value whole: "1234.6" becomes 1235. A non-numeric string
                // throws NumberFormatException, which this catch does not handle.
                yVals.add(new Entry(i, Math.round(Float.parseFloat(jbfirst.getString(i)))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return yVals;
    }

    /**
     * Returns the category names in array order, so index i matches the amount at index i.
     */
    private ArrayList<String> setXAxisValues() {
        ArrayList<String> xVals = new ArrayList<>();
        try {
            for (int i = 0; i < jbsecond.length(); i++) {
                jbsecond.optJSONObject(i);
                xVals.add(jbsecond.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return xVals;
    }

    @Override
    public void onBackPressed() {
        // This matches the back image's handler, so both exits give the same clean home task.
        Intent intent = new Intent(SFeeDetail.this, ManagementHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    //  Fetches the fee collection for the selected date
    class FeeAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Each task instance owns its own dialog and response. response stays null when the HTTP
         * call returns nothing, and onPostExecute reports that as a network error.
         */
        private ProgressDialog progressDialog;
        private String response;
        private JSONObject jsObject;
        private ArrayList<NameValuePair> urlParameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list stays empty; the whole request is built as a query string in
            // doInBackground.
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", urlParameter + "");
            progressDialog = new ProgressDialog(SFeeDetail.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // This runs off the UI thread. The stored user name and password are URI-encoded.
            // dates is appended as is, since it holds only digits and hyphens.
            response = CustomHttpClient.executeHttpGet("http://" + SPUrl.getValue(SFeeDetail.this, "burl") +
                    "/gw/mob/admGetFeeOnDate?un=" + Uri.encode(SPUser.getValue(SFeeDetail.this, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(SFeeDetail.this, "p")) + "&dt=" + dates);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed before parsing, so it closes even when the body cannot be
            // parsed.
            progressDialog.dismiss();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when "status" is missing, so that case takes the error
                    // branch. optString then shows an empty toast if "err" is also missing.
                    if (jsonObject.optInt("status") == 1) {
                        Log.v("fggjhfj", jsonObject.toString());
                        JSONObject responsevale = jsonObject.getJSONObject("data");
                        if (responsevale.has("total"))
                            tvTotal.setText(responsevale.getString("total"));
                        // The mode labels are not cleared first. A mode missing from this day's
                        // response keeps the amount shown for the previous date.
                        JSONObject jbmodes = responsevale.getJSONObject("modes");
                        if (jbmodes.has("ADJUSTMENT")) {
                            tvAdjust.setText(jbmodes.getString("ADJUSTMENT"));
                        }
                        if (jbmodes.has("NEFT")) {
                            tvNeft.setText(jbmodes.getString("NEFT"));
                        }
                        if (jbmodes.has("Bank Deposit")) {
                            tvBank.setText(jbmodes.getString("Bank Deposit"));
                        }
                        if (jbmodes.has("Online")) {
                            tvOnline.setText(jbmodes.getString("Online"));
                        }
                        if (jbmodes.has("DD")) {
                            tvDD.setText(jbmodes.getString("DD"));
                        }
                        if (jbmodes.has("Cheque")) {
                            tvCheq.setText(jbmodes.getString("Cheque"));
                        }
                        if (jbmodes.has("Cash")) {
                            tvCash.setText(jbmodes.getString("Cash"));
                        }
                        if (jbmodes.has("Credit/Debit Card")) {
                            tvCard.setText(jbmodes.getString("Credit/Debit Card"));
                        }
                        // The date label changes only on a successful response, so after a failure
                        // the label still names the date of the figures on screen.
                        tvDate.setText(dates);

                    } else {
                        Toast.makeText(SFeeDetail.this, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SFeeDetail.this, "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
