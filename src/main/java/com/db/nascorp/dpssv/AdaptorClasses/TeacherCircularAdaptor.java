/*
 * Lists circulars from Custom_Circulars, one list_circular_row each, with a title, a description,
 * a date split into boxes and two actions. The download icon appears only when an attachment
 * exists and opens a yes/no dialog. The More link appears only when a description exists and opens
 * a dialog with the full text and its own save icon. Both paths build a file address from the host
 * stored under "burl" plus the attachment string, then hand it to the browser.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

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

import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherCircularAdaptor extends BaseAdapter {
    Activity activity;
    /**
     * Shared by every row: each click copies the clicked row's attachment here, so it holds
     * whichever row was acted on last.
     */
    private String attatchment;
    /**
     * Parsed from the attachment before the browser opens, and a parse failure skips the launch.
     * The address uses the raw string, not this object.
     */
    private JSONObject jbobj;
    private Activity context;
    private ArrayList<Custom_Circulars> alCustom;
    public TeacherCircularAdaptor(Activity context, ArrayList<Custom_Circulars> alCustom) {
        super();
        this.context = context;
        this.alCustom = alCustom;

    }

    @Override
    public int getCount() {
        return alCustom.size();
    }

    @Override
    public Object getItem(int pos) {

        return alCustom.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public View getView(final int position, View convertView, ViewGroup parents) {
        // A fresh row is inflated on each call.
        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.list_circular_row, null, true);
        final TextView tvTitle = (TextView) listViewItem.findViewById(R.id.tv_title);
        final TextView tvDesc = (TextView) listViewItem.findViewById(R.id.tv_detail);
        TextView tvDay=(TextView)listViewItem.findViewById(R.id.tv_day);
        TextView tvMonth=(TextView)listViewItem.findViewById(R.id.tvMonth);
        TextView tvYear=(TextView)listViewItem.findViewById(R.id.tvYear);
        TextView tvMore=(TextView)listViewItem.findViewById(R.id.tvMore);
        ImageView imgDownload=(ImageView)listViewItem.findViewById(R.id.img_save);

        tvTitle.setText(alCustom.get(position).getTitle());
        tvDesc.setText(alCustom.get(position).getDesc());
        // Split at the end of the method, so it must be a non-null string with at least three
        // dash-separated parts, or the split and the index steps throw.
        String datesd=alCustom.get(position).getCdate();

        // Only null hides the download icon; any other value, even an empty one, shows it.
        if (alCustom.get(position).getAttatchment()==null){
            imgDownload.setVisibility(View.GONE);
        }
        else {
            imgDownload.setVisibility(View.VISIBLE);
        }

        if (alCustom.get(position).getDesc() == null){
            tvMore.setVisibility(View.GONE);
        }
        else {
            tvMore.setVisibility(View.VISIBLE);
        }

        final String urls=alCustom.get(position).getCdate();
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

                        // Adding "" makes the attachment a String. The icon shows only for a
                        // non-null attachment, so this holds the row's own text.
                        attatchment=alCustom.get(position).getAttatchment()+"";
                        // If the text does not parse as a JSON object, the JSONException is caught
                        // and printed and no browser opens, but the dialog is still dismissed
                        // below.
                        try {
                            jbobj = new JSONObject(attatchment);
                            Log.v("ghhhhghj",jbobj.toString());
                            // The host comes from SPUrl under "burl", and the raw attachment text
                            // becomes the key parameter.
                            String urls = "http://" + SPUrl.getValue(context, "burl")+ "/file?key="+attatchment;
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
                            context.startActivity(browserIntent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.v("fdggjh",urls);
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });

        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The attachment is captured when the More dialog opens. The save icon below
                // reuses this stored value instead of rereading the row.
                attatchment=alCustom.get(position).getAttatchment()+"";
                Log.v("gfhjg",attatchment);
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.custom_more);
                TextView text = (TextView) dialog.findViewById(R.id.tvtitles);
                TextView textb = (TextView) dialog.findViewById(R.id.tvDetails);
                ImageView imgCross=(ImageView)dialog.findViewById(R.id.img_cross);
                ImageView imgSave=(ImageView)dialog.findViewById(R.id.img_save);

                text.setText(alCustom.get(position).getTitle());
                textb.setText(alCustom.get(position).getDesc());

                // Same null test as the row's download icon, so the save icon appears exactly when
                // the row shows one.
                if (alCustom.get(position).getAttatchment()==null){
                    imgSave.setVisibility(View.GONE);
                }
                else {
                    imgSave.setVisibility(View.VISIBLE);
                }

                imgCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // Opens the browser directly, with no confirmation dialog, and leaves this dialog
                // open.
                imgSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            jbobj = new JSONObject(attatchment);
                            String urls = "http://" + SPUrl.getValue(context, "burl")+ "/file?key="+attatchment;
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
                            context.startActivity(browserIntent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.v("fdggjh",urls);
                    }
                });

                dialog.show();
            }
        });

        // Parts are placed by position: the first dash-separated part goes to tvYear, the third to
        // tvDay, and the second selects the month label.
        String array[] = datesd.split("-");
        String d1 = array[0];
        String m1 = array[1];
        String y1 = array[2];

        tvDay.setText(y1);
        tvYear.setText(d1);

        // The month part must be two digits with a leading zero. "05" gives "May", while "5" or
        // "13" match nothing, and tvMonth then keeps the layout's own text.
        if(m1.equals("01")){
            tvMonth.setText("Jan");
        }
        else if(m1.equals("02")){
            tvMonth.setText("Feb");
        }
        else if(m1.equals("03")){
            tvMonth.setText("Mar");
        }
        else if(m1.equals("04")){
            tvMonth.setText("Apr");
        }
        else if(m1.equals("05")){
            tvMonth.setText("May");
        }
        else if(m1.equals("06")){
            tvMonth.setText("Jun");
        }
        else if(m1.equals("07")){
            tvMonth.setText("Jul");
        }
        else if(m1.equals("08")){
            tvMonth.setText("Aug");
        }
        else if(m1.equals("09")){
            tvMonth.setText("Sep");
        }

        else if(m1.equals("10")){
            tvMonth.setText("Oct");
        }
        else if(m1.equals("11")){
            tvMonth.setText("Nov");
        }
        else if(m1.equals("12")){
            tvMonth.setText("Dec");
        }

        return listViewItem;
    }


}
