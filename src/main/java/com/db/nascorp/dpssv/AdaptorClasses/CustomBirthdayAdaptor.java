/*
 * Binds a list of Custom_Birthday records to list rows, one row per record in list order. Each
 * getView call inflates list_birhday_row fresh and fills its five text views from the record at
 * that position, putting fixed labels in front of the enrolment and class lines. The circle behind
 * the initials cycles through four drawables by position, so neighbouring rows differ in colour.
 * The adaptor holds the caller's list itself rather than a copy.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

public class CustomBirthdayAdaptor extends BaseAdapter {
	private Activity context;
	Activity activity;
	private ArrayList<Custom_Birthday> alCustom;


	public CustomBirthdayAdaptor(Activity context, ArrayList<Custom_Birthday> alCustoms) {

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
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View listViewItem = inflater.inflate(R.layout.list_birhday_row, null, true);
		TextView tvName = (TextView) listViewItem.findViewById(R.id.tv_status);
		TextView tvEnrol = (TextView) listViewItem.findViewById(R.id.tv_by);
		TextView tvClass = (TextView) listViewItem.findViewById(R.id.tv_reason);
		TextView tvDate = (TextView) listViewItem.findViewById(R.id.tv_date);
		TextView tvinitial = (TextView) listViewItem.findViewById(R.id.tv_initial);
		RelativeLayout rlHolder = (RelativeLayout) listViewItem.findViewById(R.id.rl_image);

		tvName.setText(alCustom.get(position).getName());
		tvEnrol.setText("En. No. : " + alCustom.get(position).getEnroll());
		tvClass.setText("Class-Sec : " + alCustom.get(position).getClasse() + " - " + alCustom.get(position).getSection());
		tvDate.setText(alCustom.get(position).getDob());
		tvinitial.setText(alCustom.get(position).getInitials());
		
		// position % 4 picks the circle: row 5 gives 1 and circleb, row 8 gives 0 and circlea;
		// positions are never negative, so one of the four branches always runs.
		if(position % 4 == 0){
			rlHolder.setBackgroundResource(R.drawable.circlea);
		}else 
		if(position % 4 == 1){
			rlHolder.setBackgroundResource(R.drawable.circleb);
		}else 
		if(position % 4 == 2){
			rlHolder.setBackgroundResource(R.drawable.circlec);
		}else 
		if(position % 4 == 3){
			rlHolder.setBackgroundResource(R.drawable.circled);
		}
		
		return listViewItem;
	}
}
