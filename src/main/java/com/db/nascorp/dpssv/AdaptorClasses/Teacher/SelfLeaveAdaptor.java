/*
 * Adapter for the teacher's own leave requests. Each row shows the date range, type and reason,
 * coloured and iconed by status. Rows whose status contains "New" reveal a delete icon; after
 * confirmation, AllAsyncTask sends empDelLeaveReq and, on success, removes that row and refreshes
 * the list. The click handler and the task communicate only through the index_no and pos fields,
 * which are set just before the task starts.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Teacher;

import android.net.Uri;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.CustomHttpClient;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.AdaptorClasses.BaseClasses.SPUser;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

class SelfLeaveAdaptor extends BaseAdapter {

    Activity activity;
    /**
     * Stored by reference, so a successful delete also removes the item from the list the caller
     * passed in.
     */
    private ArrayList<SelfLeaveData> alCustom;
    private Activity context;
    /**
     * Written by the delete click handler and read by AllAsyncTask; each tap overwrites them, so
     * they hold only the most recently tapped row.
     */
    private String index_no;
    private int pos;

    public SelfLeaveAdaptor(Activity context, ArrayList<SelfLeaveData> alCustom) {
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
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on each call, so the delete icon keeps the layout's own
        // visibility unless the status below sets it visible.
        View listViewItem = inflater.inflate(R.layout.list_student_row, null, true);
        TextView tv_date_desc = (TextView) listViewItem.findViewById(R.id.tv_date_desc);
        TextView tv_reason_type = (TextView) listViewItem.findViewById(R.id.tv_reason_type);
        TextView tv_reason = (TextView) listViewItem.findViewById(R.id.tv_reason);
        RelativeLayout rl_image = (RelativeLayout) listViewItem.findViewById(R.id.rl_image);
        ImageView img_type = (ImageView) listViewItem.findViewById(R.id.img_type);
        ImageView img_del = (ImageView) listViewItem.findViewById(R.id.img_del);
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured at tap time for the request parameter ("lid") and for removing the row
                // after the server confirms.
                index_no = alCustom.get(position).getId();
                pos = position;
                new AlertDialog.Builder(context)
                        .setTitle("Delete")
                        .setMessage("Do you really want to delete?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // The request starts only from the positive button; the negative
                                // button has no listener and simply closes the dialog.
                                new AllAsyncTask().execute();

                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();


            }
        });
        tv_date_desc.setText(alCustom.get(position).getFroms() + " to " + alCustom.get(position).getTos());
        tv_reason_type.setText(alCustom.get(position).getType());
        tv_reason.setText(alCustom.get(position).getRsn());

        // Checked with contains in the order Approved, Rejected, New, so a status containing
        // several of these takes the first match. A status matching none keeps the layout's
        // default colour and icon.
        String status = alCustom.get(position).getStatus();

          if(status.contains("Approved")){
              rl_image.setBackgroundColor(Color.parseColor("#52b95d"));
              img_type.setImageResource(R.drawable.checked);
          }else if(status.contains("Rejected")){
              rl_image.setBackgroundColor(Color.parseColor("#e94053"));
              img_type.setImageResource(R.drawable.error);
          }else if(status.contains("New")){
              // Only "New" requests expose the delete icon, so only those can be deleted from this
              // list.
              img_del.setVisibility(View.VISIBLE);
              rl_image.setBackgroundColor(Color.parseColor("#f0ab46"));
              img_type.setImageResource(R.drawable.hourglass);
          }


        return listViewItem;
    }
    class AllAsyncTask extends AsyncTask<Void, Void, Void> {

        private String response;
        private ArrayList<NameValuePair> urlParameter;
        private ProgressDialog progressDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            urlParameter = new ArrayList<NameValuePair>();
            Log.v("urlParameter", "" + urlParameter);

            // The dialog is bound to the adapter's activity and is dismissed in onPostExecute
            // whatever the result.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        protected Void doInBackground(Void... unused) {

            // Deletes by the id saved in index_no; the "un" and "p" credentials are URI-encoded,
            // the id is not.
            String url = "http://" + SPUrl.getValue(context, "burl") + "/gw/mob/empDelLeaveReq?un=" + Uri.encode(SPUser.getValue(context, "un")) + "&pwd=" + Uri.encode(SPUser.getValue(context, "p")) + "&lid=" + index_no;

            response = CustomHttpClient.executeHttpGet(url);

            return null;
        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            progressDialog.dismiss();
            try {
                if (response != null) {

                    JSONObject jsonObject = new JSONObject(response);
                    // Only status 1 counts as a successful delete; otherwise the list is left
                    // unchanged and the server's "err" text is shown.
                    if (jsonObject.optInt("status") == 1) {
                        Toast.makeText(context, "Deleted successfully",
                                Toast.LENGTH_SHORT).show();
                        // Removes the object that sat at pos when the icon was tapped, and
                        // notifyDataSetChanged makes the ListView rebuild its rows from the
                        // shortened list.
                        alCustom.remove(alCustom.get(pos));
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, jsonObject.optString("err"), Toast.LENGTH_SHORT).show();

                    }


                } else {
                    // A null response from executeHttpGet is reported as a network error, and
                    // nothing is removed.
                    Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

}
