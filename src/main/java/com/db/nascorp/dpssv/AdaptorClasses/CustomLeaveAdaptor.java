/*
 * Lists Custom_Leave records, one row each, showing the status, the 'By' value, the reason and the
 * date range. Each getView call inflates list_leave_row and fills it from the record at that
 * position.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

public class CustomLeaveAdaptor extends BaseAdapter {
	private Activity context;
	Activity activity;
	private ArrayList<Custom_Leave> alCustom;


	public CustomLeaveAdaptor(Activity context, ArrayList<Custom_Leave> alCustoms) {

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
		View listViewItem = inflater.inflate(R.layout.list_leave_row, null, true);
		TextView tvDate = (TextView) listViewItem.findViewById(R.id.tv_date);
		TextView tvStatus = (TextView) listViewItem.findViewById(R.id.tv_status);
		TextView tvBy = (TextView) listViewItem.findViewById(R.id.tv_by);
		TextView tvReason = (TextView) listViewItem.findViewById(R.id.tv_reason);


		tvStatus.setText("Status : "+alCustom.get(position).getLeavStatus());
		// getLeavby must be non-null because equals is called on it; an empty value hides the 'By'
		// line, and the text set next then has no visible effect.
		if(alCustom.get(position).getLeavby().equals("") ) {
			tvBy.setVisibility(View.GONE);
		}
		tvBy.setText("By : "+alCustom.get(position).getLeavby());
		tvReason.setText("Reason : "+alCustom.get(position).getLeavreason());
		// For fdate '01-02' and tdate '03-02' the line reads '01-02 to 03-02'; both values are
		// shown exactly as stored.
		tvDate.setText(alCustom.get(position).getFdate()+" to "+alCustom.get(position).getTdate());
		
		return listViewItem;
	}
}
