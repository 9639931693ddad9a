/*
 * Fetches a list of dated entries from the empAssignments endpoint and shows them on a month
 * calendar grid. onCreateView inflates the layout, starts GetAllAsyncTask, and wires the previous
 * and next buttons and the grid clicks. The task's onPostExecute parses the "informatives" array
 * into InformCollection.date_collection_arr. It then creates cal_month and an InformAdapter and
 * attaches the adapter to the grid. Until that happens cal_month is null, so the month buttons do
 * nothing. Paging is bounded by the "stdate" and "endate" values read through SPUser.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

import android.net.Uri;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformativeFrag extends Fragment {

    /**
     * cal_month is the month being shown and the calendar handed to InformAdapter. It stays null
     * until a successful fetch.
     */
    public GregorianCalendar cal_month, cal_month_copy;
    InformAdapter cal_adapter;
    RelativeLayout relativeLayout;
    ImageView imgBack;
    private TextView tv_month;
    private GridView gridview;
    /**
     * Per-entry scratch values. They are reset to null for every JSON entry so that a key missing
     * from one entry does not keep the previous entry's value.
     */
    private String str_names,str_att,str_subject,str_sec,str_lastlgn,str_type,str_desc,str_class;

    /**
     * Parsed date of the entry being read. A ParseException leaves it holding the previous entry's
     * date.
     */
    private Date oneWayTripDate;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_informative, container, false);
        // onPostExecute is posted to the main thread, so it cannot run before this method returns
        // and the views below are assigned.
        new GetAllAsyncTask().execute();
        relativeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_title);
        tv_month = (TextView) rootView.findViewById(R.id.tv_month);
        ImageButton previous = (ImageButton) rootView.findViewById(R.id.ib_prev);

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cal_month == null) return;

                // The stored value is split on "-" with the year in parts[0] and the month in
                // parts[1]. A value with fewer than two parts throws here.
                String monthwise = SPUser.getValue(getActivity(),"stdate");


                String[] parts = monthwise.split("-");

                String mhetrwise = parts[1];
                String yearswise = parts[0];

                // The stored month is 1-based while Calendar.MONTH is 0-based, so "04" is compared
                // with 3. When the shown month is the session's first month, a toast replaces the
                // move.
                if ((cal_month.get(GregorianCalendar.MONTH) == Integer.parseInt(mhetrwise) - 1)
                        && (cal_month.get(GregorianCalendar.YEAR) == Integer.parseInt(yearswise))) {

                    Toast.makeText(getActivity(), "Event Detail is available for current session only.", Toast.LENGTH_SHORT).show();

                } else {
                    setPreviousMonth();
                    refreshCalendar();
                }


            }
        });
        ImageButton next = (ImageButton) rootView.findViewById(R.id.Ib_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cal_month == null) return;

                // Same check as the previous button, but against "endate", so paging stops at the
                // session's last month.
                String monthwise_paid = SPUser.getValue(getActivity(),"endate");
                String[] parts = monthwise_paid.split("-");
                String mhetrwise = parts[1];
                String yearswise = parts[0];

                if ((cal_month.get(GregorianCalendar.MONTH) == Integer.parseInt(mhetrwise) - 1)
                        && (cal_month.get(GregorianCalendar.YEAR) == Integer.parseInt(yearswise))) {

                    Toast.makeText(getActivity(), "Event Detail is available for current session only.", Toast.LENGTH_SHORT).show();

                } else {
                    setNextMonth();
                    refreshCalendar();
                }


            }
        });
        gridview = (GridView) rootView.findViewById(R.id.gv_calendar);


        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // day_string is a static list on InformAdapter indexed by grid cell position. The
                // string found there is passed to the adapter's getPositionList.
                String selectedGridDate = InformAdapter.day_string.get(position);

                ((InformAdapter) parent.getAdapter()).getPositionList(selectedGridDate, getActivity());

            }
        });
        return rootView;
    }


    /**
     * The day is set to 1 first so that changing the month cannot overflow. On a lenient calendar,
     * 31 plus one month into a 30-day month would otherwise roll two months ahead. From the last
     * month (index 11), it wraps to the first month of the next year.
     */
    protected void setNextMonth() {
        cal_month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1),
                    cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(GregorianCalendar.MONTH,
                    cal_month.get(GregorianCalendar.MONTH) + 1);
        }

    }

    /**
     * Mirror of setNextMonth. From the first month (index 0), it wraps to the last month of the
     * previous year, again with the day pinned to 1.
     */
    protected void setPreviousMonth() {
        cal_month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1),
                    cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(GregorianCalendar.MONTH,
                    cal_month.get(GregorianCalendar.MONTH) - 1);
        }

    }

    /**
     * Asks the adapter to rebuild its days and redraw the grid. It then retitles the header from
     * cal_month as full month name plus four-digit year.
     */
    public void refreshCalendar() {
        cal_adapter.refreshDays();
        cal_adapter.notifyDataSetChanged();
        tv_month.setText(DateFormat.format("MMMM yyyy", cal_month));
    }



    /**
     * Shows a progress dialog on the UI thread, runs the GET in the background, and parses and
     * binds the result back on the UI thread.
     */
    class GetAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private FragmentActivity activity;
        private ProgressDialog progressDialog;
        private ArrayList<NameValuePair> urlParameter;
        private String response;
        private JSONObject jsObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Captured on the UI thread so that doInBackground has an Activity reference for the
            // SPUrl and SPUser reads.
            activity = getActivity();
            urlParameter = new ArrayList<>();
            Log.v("urlParameter", "" + urlParameter);
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");

            progressDialog.show();


        }

        @Override
        protected Void doInBackground(Void... params) {

            // The host comes from the stored "burl" value. The "un" and "p" values are
            // Uri.encode'd so characters such as & or spaces cannot split the query, while "ei" is
            // appended as stored.
            String  urls = "http://"+ SPUrl.getValue(activity,"burl")+"/gw/mob/empAssignments?un="+ Uri.encode(SPUser.getValue(activity,"un"))+"&pwd="+ Uri.encode(SPUser.getValue(activity,"p"))+"&eid="+ SPUser.getValue(activity,"ei")+"&ut=teacher";
            // A null response is reported as "Network error" in onPostExecute.
            response = CustomHttpClient.executeHttpGet(urls);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!isAdded()) return; // left or rotated away: the dialog's window is gone
            progressDialog.dismiss();
            try {
                if (response != null) {

                    JSONObject jsonObject = new JSONObject(response);
                    // Only status 1 counts as success. A missing status reads as 0 through optInt
                    // and falls to the error toast.
                    if (jsonObject.optInt("status") == 1) {

                        JSONObject responsevale = jsonObject.getJSONObject("data");

                        JSONArray jbarray = responsevale.getJSONArray("informatives");

                        Log.v("hgjgkjgk", jbarray.toString());


                        // The static list is replaced on every run, so a refetch does not append
                        // to earlier entries. The adapter receives this same list.
                        InformCollection.date_collection_arr=new ArrayList<InformCollection>();

                        for (int i = 0; i < jbarray.length(); i++) {

                            // A JSONException inside one entry, such as a missing "date" key,
                            // skips only that entry and the loop continues.
                            try {
                                JSONObject jsnObject = jbarray.optJSONObject(i);
                                str_names = str_att = str_subject = str_sec = str_lastlgn = str_type = str_desc = str_class = null;

                                // Day-first input text is re-emitted year-first, so str_date is
                                // always stored in yyyy-MM-dd order.
                                SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat input = new SimpleDateFormat("dd-MM-yyyy");
                                try {
                                    oneWayTripDate = input.parse(jsnObject.getString("date"));                 // parse input
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                Log.v("datesd",output.format(oneWayTripDate));
                                // The title bar becomes visible once an entry gets this far, so it
                                // stays hidden when the array is empty.
                                relativeLayout.setVisibility(View.VISIBLE);
                                String str_date = output.format(oneWayTripDate);

                                Log.v("datewised1",output.format(oneWayTripDate));

                                // "attachment" must be a JSON object and is kept as its JSON text.
                                // Any other type throws and drops the entry through the inner
                                // catch.
                                if(jsnObject.has("attachment"))
                                {
                                    str_att = jsnObject.getJSONObject("attachment").toString();
                                }

                                if(jsnObject.has("name"))
                                {
                                    str_names = jsnObject.getString("name");
                                }

                                Log.v("datewised2",output.format(oneWayTripDate));

                                if(jsnObject.has("attachment"))
                                {
                                    str_att = jsnObject.getJSONObject("attachment").toString();
                                }

                                Log.v("datewised3",output.format(oneWayTripDate));
                                if(jsnObject.has("subject"))
                                {
                                    str_subject = jsnObject.getString("subject");
                                }

                                Log.v("datewised4",output.format(oneWayTripDate));
                                if(jsnObject.has("lastSubmitDate"))
                                {
                                    str_lastlgn = jsnObject.getString("lastSubmitDate");
                                }



                                if(jsnObject.has("type"))
                                {
                                    str_type = jsnObject.getString("type");
                                }

                                Log.v("datewised9",output.format(oneWayTripDate));
                                if(jsnObject.has("description"))
                                {
                                    str_desc = jsnObject.getString("description");
                                }


                                Log.v("datewised5",output.format(oneWayTripDate));
                                if(jsnObject.has("class"))
                                {
                                    str_class = jsnObject.getString("class");
                                }

                                Log.v("datewised6",output.format(oneWayTripDate));
                                if(jsnObject.has("section"))
                                {
                                    str_sec = jsnObject.getString("section");
                                }

                                Log.v("datewised7",output.format(oneWayTripDate));

                                // Constructor order is date, name, attachment, subject,
                                // lastSubmitDate, type, description, class, section. Section comes
                                // last, unlike the field declaration order.
                                InformCollection.date_collection_arr.add(new InformCollection(str_date, str_names,str_att,str_subject,str_lastlgn,str_type,str_desc,str_class,str_sec));

                                Log.v("datewised8",output.format(oneWayTripDate));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                        // The calendar is created only after parsing and starts at the current
                        // month. This is the point where the month buttons stop returning early.
                        cal_month=(GregorianCalendar)GregorianCalendar.getInstance();
                        cal_month_copy=(GregorianCalendar)cal_month.clone();
                        tv_month.setText(DateFormat.format("MMMM yyyy", cal_month));

                        cal_adapter = new InformAdapter(getActivity(), cal_month, InformCollection.date_collection_arr);

                        gridview.setAdapter(cal_adapter);




                    } else {
                        // Shows the server's "err" text. It is an empty string if the key is
                        // absent.
                        Toast.makeText(getActivity(), jsonObject.optString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A non-JSON body or a missing "data" or "informatives" key ends up here. The grid
                // then gets no adapter and cal_month stays null.
                e.printStackTrace();
            }
        }
    }
}
