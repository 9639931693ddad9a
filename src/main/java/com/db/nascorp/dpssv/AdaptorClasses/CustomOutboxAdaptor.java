/*
 * Shows Custom_Outbox records as rows, each with the getToSent text, the subject, the sent-on text
 * and a round image. getView inflates list_outbox_row for each position and fills it from the
 * matching record.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.nascorp.dpssv.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CustomOutboxAdaptor extends BaseAdapter {
	private Activity context;
	Activity activity;
	private ArrayList<Custom_Outbox> alCustom;


	public CustomOutboxAdaptor(Activity context, ArrayList<Custom_Outbox> alCustoms) {

		this.context = context;
		this.alCustom = alCustoms;
		
	}

	
	@Override
	public int getCount() {return alCustom.size();}

	@Override
	public Object getItem(int i) {return alCustom.get(i);}

	@Override
	public long getItemId(int i) {return i;}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View listViewItem = inflater.inflate(R.layout.list_outbox_row, null, true);
		TextView tvTeacher = (TextView) listViewItem.findViewById(R.id.tvTeacher);
		TextView tvSubject = (TextView) listViewItem.findViewById(R.id.tvSubject);
		TextView tvDate = (TextView) listViewItem.findViewById(R.id.tvDate);
		CircleImageView imgTeacher = (CircleImageView) listViewItem.findViewById(R.id.img_teacher);

		// Glide loads the image value asynchronously into the round view, so the row is returned
		// before the picture arrives; Glide.with(context) ties the request to the activity's
		// lifecycle and stops it when the activity is destroyed.
		Glide.with(context).load(alCustom.get(position).getImage()).into(imgTeacher);
		tvTeacher.setText(alCustom.get(position).getToSent());
		tvSubject.setText(alCustom.get(position).getSubject());
		tvDate.setText(alCustom.get(position).getSenton());
		
		return listViewItem;
	}
}
