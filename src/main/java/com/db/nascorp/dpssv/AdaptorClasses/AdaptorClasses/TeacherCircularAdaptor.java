/*
 * Fills a list of circulars. Each row shows a title, a description and a date split into day,
 * month name and year, plus two controls that open dialogs. getView inflates a new row, hides the
 * download icon when the item has no attachment and hides the more link when it has no
 * description. The download dialog's yes button and the details dialog's save icon both turn the
 * attachment text into a browser link on the stored base address, but only after it parses as a
 * JSON object. The attatchment and jbobj fields are shared by all rows and rewritten on each
 * click.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherCircularAdaptor extends BaseAdapter {
    private Activity context;
    private ArrayList<Custom_TeacherCirculars> alCustom;
    Activity activity;
    /**
     * Set from the attachment text each time a link is built; only the download path logs it.
     */
    private JSONObject jbobj;
    /**
     * Shared across rows: the details dialog's save icon reads whatever the latest more or yes
     * click stored here.
     */
    private String attatchment;

    public TeacherCircularAdaptor(Activity context, ArrayList<Custom_TeacherCirculars> alCustom) {
        this.context = context;
        this.alCustom = alCustom;
    }

    @Override
    public int getCount() {
        return alCustom.size();
    }

    @Override
    public Object getItem(int i) {
        return alCustom.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public View getView(final int position, View convertView, ViewGroup parent) {

        //getting a layout inflater
        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.list_circular_row, null, true);
        TextView tvTitle = listViewItem.findViewById(R.id.tv_title);
        TextView tvDesc = listViewItem.findViewById(R.id.tv_detail);
        TextView tvDay = listViewItem.findViewById(R.id.tv_day);
        TextView tvMonth = listViewItem.findViewById(R.id.tvMonth);
        TextView tvYear = listViewItem.findViewById(R.id.tvYear);
        final TextView tvMore = listViewItem.findViewById(R.id.tvMore);

        final ImageView imgDownload = listViewItem.findViewById(R.id.img_save);
        tvTitle.setText(alCustom.get(position).getTitle());
        tvDesc.setText(alCustom.get(position).getDesc());

        // Expected to have at least three dash-separated parts; see the split at the end of this
        // method.
        String datesd = alCustom.get(position).getCdate();

        // Only a null attachment hides the icon; an empty string still shows it.
        if (alCustom.get(position).getAttatchment() == null) {
            imgDownload.setVisibility(View.GONE);
        } else {
            imgDownload.setVisibility(View.VISIBLE);
        }
        if (alCustom.get(position).getDesc() == null) {
            tvMore.setVisibility(View.GONE);
        } else {
            tvMore.setVisibility(View.VISIBLE);
        }

        // Captured for the log calls inside the click handlers; it holds the item's date, not a
        // link.
        final String urls = alCustom.get(position).getCdate();
        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_download);

                Button btnno = (Button) dialog.findViewById(R.id.btn_no);
                Button btnyes = (Button) dialog.findViewById(R.id.btn_yes);

                btnno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                btnyes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // String concatenation turns a null attachment into the text null, which
                        // then fails JSON parsing.
                        attatchment = "" + alCustom.get(position).getAttatchment();
                        try {
                            // Parsing acts as a gate: only text that is a JSON object reaches the
                            // browser, and otherwise the exception is printed and nothing opens.
                            // The link carries the raw attachment text, not the parsed object.
                            jbobj = new JSONObject(attatchment);
                            Log.v("ghhhhghj", jbobj.toString());
                            // burl is read from stored preferences at click time, and the key
                            // query value is the attachment text appended as is, without encoding.
                            String urls = "http://" + SPUrl.getValue(context, "burl") + "/file?key=" + attatchment;

                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
                            context.startActivity(browserIntent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This logs the date-valued urls captured before the listener, because the
                        // link built inside try is scoped to that block.
                        Log.v("fdggjh", urls);

                        // The dialog closes whether or not parsing succeeded.
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });



        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored in the shared field so the save icon handler below can use it when
                // clicked later.
                attatchment = "" + alCustom.get(position).getAttatchment();

                Log.v("gfhjg", attatchment);


                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.custom_more);
                TextView text = (TextView) dialog.findViewById(R.id.tvtitles);

                TextView textb = (TextView) dialog.findViewById(R.id.tvDetails);

                ImageView imgCross = dialog.findViewById(R.id.img_cross);
                ImageView imgSave = dialog.findViewById(R.id.img_save);


                text.setText(alCustom.get(position).getTitle());

                textb.setText(alCustom.get(position).getDesc());


                // Same rule as the row's download icon: only a null attachment hides the save
                // icon.
                if (alCustom.get(position).getAttatchment() == null) {
                    imgSave.setVisibility(View.GONE);
                } else {
                    imgSave.setVisibility(View.VISIBLE);
                }


                imgCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                imgSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Reads the shared field at click time, so it uses the value set when
                            // this dialog opened unless another row click has changed it since.
                            jbobj = new JSONObject(attatchment);
                            String urls = "http://" + SPUrl.getValue(context, "burl") + "/file?key=" + attatchment;

                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
                            context.startActivity(browserIntent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.v("fdggjh", urls);
                    }
                });

                dialog.show();
            }
        });

        // Date split: the first part goes to the year view, the third to the day view, and the
        // second picks the month name, so YYYY-03-DD shows DD, Mar and YYYY. A null date or one
        // with fewer than three parts throws and the row is never returned.
        String[] items1 = datesd.split("-");
        String d1 = items1[0];
        String m1 = items1[1];
        String y1 = items1[2];
        tvDay.setText(y1);
        tvYear.setText(d1);

        // Only the two-digit months 01 to 12 match; any other value, such as 3, leaves the month
        // view with its layout text.
        if (m1.equals("01")) {
            tvMonth.setText("Jan");
        } else if (m1.equals("02")) {
            tvMonth.setText("Feb");
        } else if (m1.equals("03")) {
            tvMonth.setText("Mar");
        } else if (m1.equals("04")) {
            tvMonth.setText("Apr");
        } else if (m1.equals("05")) {
            tvMonth.setText("May");
        } else if (m1.equals("06")) {
            tvMonth.setText("Jun");
        } else if (m1.equals("07")) {
            tvMonth.setText("Jul");
        } else if (m1.equals("08")) {
            tvMonth.setText("Aug");
        } else if (m1.equals("09")) {
            tvMonth.setText("Sep");
        } else if (m1.equals("10")) {
            tvMonth.setText("Oct");
        } else if (m1.equals("11")) {
            tvMonth.setText("Nov");
        } else if (m1.equals("12")) {
            tvMonth.setText("Dec");
        }

        return listViewItem;
    }


}
