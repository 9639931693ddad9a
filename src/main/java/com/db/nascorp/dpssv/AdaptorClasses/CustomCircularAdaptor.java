/*
 * Shows circulars as rows with a title, a description and a split-out date, plus a 'more' link and
 * a download icon when the record allows them. getView fills each row from the Custom_Circulars at
 * its position; the download icon opens a yes/no dialog, and 'more' opens a dialog with the full
 * text and its own save icon. Both download paths build one URL from the 'burl' host read through
 * SPUrl and the record's attachment key, and open it with ACTION_VIEW.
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
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.nascorp.dpssv.BaseClasses.SPUrl;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class CustomCircularAdaptor extends BaseAdapter {
	private Activity context;
	Activity activity;
	private ArrayList<Custom_Circulars> alCustom;
	private JSONObject jbobj;
	/**
	 * Shared by all rows and overwritten on each download click right before the URL is built, so
	 * it holds the key of the last row clicked.
	 */
	private String attatchment;


	public CustomCircularAdaptor(Activity context, ArrayList<Custom_Circulars> alCustoms) {

		this.context = context;
		this.alCustom = alCustoms;
		
	}

	
	@Override
	public int getCount() {return alCustom.size();}

	@Override
	public Object getItem(int i) {return alCustom.get(i);}

	@Override
	public long getItemId(int i) {return i;}
	
	@TargetApi(Build.VERSION_CODES.O)
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated on each call; the listeners below capture this call's position, so
		// each row acts on its own record.
		View listViewItem = inflater.inflate(R.layout.list_circular_row, null, true);

		TextView tvTitle = (TextView) listViewItem.findViewById(R.id.tv_title);
		TextView tvDesc = (TextView) listViewItem.findViewById(R.id.tv_detail);
		TextView tvDay = (TextView) listViewItem.findViewById(R.id.tv_day);
		TextView tvMonth = (TextView) listViewItem.findViewById(R.id.tvMonth);
		TextView tvYear = (TextView) listViewItem.findViewById(R.id.tvYear);
		TextView tvMore = (TextView) listViewItem.findViewById(R.id.tvMore);
		ImageView imgDownload = (ImageView) listViewItem.findViewById(R.id.img_save);
		WebView wb = (WebView) listViewItem.findViewById(R.id.webview);

		tvTitle.setText(alCustom.get(position).getTitle());
		tvDesc.setText(alCustom.get(position).getDesc());
		String datesd, month, day, year, done;

		datesd = alCustom.get(position).getCdate();
		done = alCustom.get(position).getCdate();
		
		// A null attachment hides the download icon and any other value, even an empty one, shows
		// it; the 'more' link below follows the same rule for the description.
		if(alCustom.get(position).getAttatchment() == null){
			imgDownload.setVisibility(View.GONE);
		}else{
			imgDownload.setVisibility(View.VISIBLE);
		}
		
		if(alCustom.get(position).getDesc() == null){
			tvMore.setVisibility(View.GONE);
		}else{
			tvMore.setVisibility(View.VISIBLE);
			}

		imgDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final Dialog dialog = new Dialog(context);
				dialog.setContentView(R.layout.dialog_download);
				final Button btnno = (Button) dialog.findViewById(R.id.btn_no);
				final Button btnyes = (Button) dialog.findViewById(R.id.btn_yes);

				btnno.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});

				// Reachable only while the icon shows, so the attachment is non-null here; the ''
				// + turns it into a string that becomes the key parameter after the host read from
				// SPUrl.
				btnyes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();

						attatchment = "" + alCustom.get(position).getAttatchment();
						String urls = "http://"+ SPUrl.getValue(context, "burl")+"/file?key="+attatchment;
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
						context.startActivity(browserIntent);
					}
				});

				dialog.show();
			}
		});

		tvMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final Dialog dialog = new Dialog(context);
				dialog.setContentView(R.layout.custom_more);
				final TextView text = (TextView) dialog.findViewById(R.id.tvtitles);
				final TextView textb = (TextView) dialog.findViewById(R.id.tvDetails);
				ImageView imgCross = (ImageView) dialog.findViewById(R.id.img_cross);
				ImageView imgSave = (ImageView) dialog.findViewById(R.id.img_save);

				text.setText(alCustom.get(position).getTitle());
				textb.setText(alCustom.get(position).getDesc());

				if(alCustom.get(position).getAttatchment() == null){
					imgSave.setVisibility(View.GONE);
				}else{
					imgSave.setVisibility(View.VISIBLE);
				}

				imgCross.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});

				// Same download as the row's confirm button but with no confirmation step, and the
				// built URL is also written to the verbose log.
				imgSave.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();

						attatchment = "" + alCustom.get(position).getAttatchment();
						String urls = "http://"+ SPUrl.getValue(context, "burl")+"/file?key="+attatchment;
						Log.v("bhgvhvb",urls);
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
						context.startActivity(browserIntent);
					}
				});
				dialog.show();
			}
		});

		// The date is split on '-' and needs at least three parts, otherwise indexing items throws
		// and the row is not drawn; a null date throws before that. For a value like '2019-03-15'
		// the parts are '2019', '03' and '15': tvYear gets '2019', tvDay gets '15', and the middle
		// part picks the month label.
		String items[] = done.split("-");
		month = items[0];
		day = items[1];
		year = items[2];

		tvDay.setText(year);
		tvYear.setText(month);

		// Only '01' to '12', with the leading zero, map to Jan to Dec; any other middle part, such
		// as '3', leaves tvMonth unchanged.
		if (day.equals("01")) {
			tvMonth.setText("Jan");
		} else if (day.equals("02")) {
			tvMonth.setText("Feb");
		} else if (day.equals("03")) {
			tvMonth.setText("Mar");
		} else if (day.equals("04")) {
			tvMonth.setText("Apr");
		} else if (day.equals("05")) {
			tvMonth.setText("May");
		} else if (day.equals("06")) {
			tvMonth.setText("Jun");
		} else if (day.equals("07")) {
			tvMonth.setText("Jul");
		} else if (day.equals("08")) {
			tvMonth.setText("Aug");
		} else if (day.equals("09")) {
			tvMonth.setText("Sep");
		} else if (day.equals("10")) {
			tvMonth.setText("Oct");
		} else if (day.equals("11")) {
			tvMonth.setText("Nov");
		} else if (day.equals("12")) {
			tvMonth.setText("Dec");
		}

		return listViewItem;
	}
}
