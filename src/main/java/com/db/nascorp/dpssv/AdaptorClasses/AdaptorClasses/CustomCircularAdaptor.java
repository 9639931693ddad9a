/*
 * Binds a list of Custom_Circulars records to rows showing a title, a description, a date split
 * into day, month and year boxes, and controls to read more or fetch an attachment. getView
 * inflates each row, hides the download icon when the record has no attachment and hides the more
 * link when it has no description, then sets click handlers that open dialogs. Confirming a
 * download in either dialog builds a file URL from the host stored under the "burl" key plus the
 * attachment key, then hands it to whatever app handles ACTION_VIEW. The handlers capture the row
 * position and read the list again when clicked, so they act on whatever record is at that index
 * at that moment.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class CustomCircularAdaptor extends BaseAdapter {
    private Activity context;
    private ArrayList<Custom_Circulars> alCustom;
    Activity activity;
    /**
     * Holds the attachment key of the last record whose download was confirmed; each download
     * handler overwrites it before building the URL.
     */
    private String attatchment;
    private JSONObject jbobj;

    public CustomCircularAdaptor(Activity context, ArrayList<Custom_Circulars> alCustom) {
        super();
        this.context = context;
        this.alCustom = alCustom;

    }

    @Override
    public int getCount() {
        return alCustom.size();
    }

    @Override
    public Object getItem(int position) {
        return alCustom.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(26)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.list_circular_row, null, true);
        TextView tvTitle = (TextView) listViewItem.findViewById(R.id.tv_title);
        TextView tvDesc = (TextView) listViewItem.findViewById(R.id.tv_detail);

        TextView tvDay = (TextView) listViewItem.findViewById(R.id.tv_day);
        TextView tvMonth = (TextView) listViewItem.findViewById(R.id.tvMonth);
        TextView tvYear = (TextView) listViewItem.findViewById(R.id.tvYear);
        TextView tvMore = (TextView) listViewItem.findViewById(R.id.tvMore);
        ImageView imgDownload = (ImageView) listViewItem.findViewById(R.id.img_save);
        WebView webView = (WebView) listViewItem.findViewById(R.id.webview);

        tvTitle.setText(alCustom.get(position).getTitle());
        tvDesc.setText(alCustom.get(position).getDesc());
        String datesd = alCustom.get(position).getCdate();
        String timed = alCustom.get(position).getCdate();

        // A null attachment hides the download icon, so the download dialog can only be opened for
        // records that have one.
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
        // Tapping the download icon asks for confirmation first: No only closes the dialog, while
        // Yes closes it and opens the file link.
        imgDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_download);
                Button btnno = (Button) dialog.findViewById(R.id.btn_no);
                Button btnyes = (Button) dialog.findViewById(R.id.btn_yes);

                btnno.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        dialog.dismiss();

                    }
                });


                btnyes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        dialog.dismiss();
                        attatchment = "" + alCustom.get(position).getAttatchment();
                        String urls = "http://" + SPUrl.getValue(context, "burl") + "/file?key=" + attatchment;

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
                        context.startActivity(browserIntent);
                    }
                });


                dialog.show();


            }
        });

        // The more link opens a dialog that repeats the full title and description, with a close
        // cross and a save icon that follows the same null-attachment rule as the row's download
        // icon.
        tvMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.custom_more);
                TextView text = (TextView) dialog.findViewById(R.id.tvtitles);
                TextView textb = (TextView) dialog.findViewById(R.id.tvDetails);
                ImageView imgCross = (ImageView) dialog.findViewById(R.id.img_cross);
                ImageView imgSave = (ImageView) dialog.findViewById(R.id.img_save);
                text.setText(alCustom.get(position).getTitle() );
                textb.setText(alCustom.get(position).getDesc() );

                if (alCustom.get(position).getAttatchment() == null) {
                    imgSave.setVisibility(View.GONE);
                } else {
                    imgSave.setVisibility(View.VISIBLE);
                }
                imgCross.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        dialog.dismiss();

                    }
                });

                imgSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saving from this dialog skips the yes/no confirmation and goes straight
                        // to the same file URL as the row's download button.
                        dialog.dismiss();
                        attatchment = "" + alCustom.get(position).getAttatchment();
                        String urls = "http://" + SPUrl.getValue(context, "burl") + "/file?key=" + attatchment;
                        Log.v("bhgvhvb",urls);

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
                        context.startActivity(browserIntent);
                    }
                });

                dialog.show();

            }
        });

        // The date string must have at least three "-" separated parts, or indexing throws
        // ArrayIndexOutOfBoundsException; a null date throws NullPointerException at split. The
        // first part is shown in tvYear and the third in tvDay, so parts P, 04 and Q put P in
        // tvYear, Q in tvDay and Apr in tvMonth.
        String[] items1 = datesd.split("-");
        String d1 = items1[0];
        String m1 = items1[1];
        String y1 = items1[2];
        tvDay.setText(y1);
        tvYear.setText(d1);

        // Only the two-digit strings 01 to 12 are mapped; any other month text, such as 4 without
        // the leading zero, leaves tvMonth as the layout set it.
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
