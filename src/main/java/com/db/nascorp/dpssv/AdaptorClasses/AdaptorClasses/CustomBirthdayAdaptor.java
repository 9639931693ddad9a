/*
 * Binds a list of Custom_Birthday records to list rows, one list_birhday_row view per position,
 * showing name, enrolment number, class-section, date of birth and initials. The count, items and
 * ids all come straight from the list given to the constructor, so the caller owns that list and
 * the rows follow it whenever the view is refreshed.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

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
	private ArrayList<Custom_Birthday> alCustom;
	 Activity activity;
	public CustomBirthdayAdaptor(Activity context,ArrayList<Custom_Birthday> alCustom)
	{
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// Each call inflates a new row and does not read convertView; the inflate arguments leave
		// the row unattached to any parent.
		View listViewItem = inflater.inflate(R.layout.list_birhday_row, null, true);

		TextView tvName = (TextView)listViewItem.findViewById(R.id.tv_status);
		TextView tvEnrol = (TextView)listViewItem.findViewById(R.id.tv_by);
		TextView tvClass = (TextView)listViewItem.findViewById(R.id.tv_reason);
		TextView tvDate = (TextView)listViewItem.findViewById(R.id.tv_date);
		TextView tvinitial = (TextView)listViewItem.findViewById(R.id.tv_initial);

		RelativeLayout rlHolder = (RelativeLayout)listViewItem.findViewById(R.id.rl_image);
		
		tvName.setText(alCustom.get(position).getName());
		tvEnrol.setText("En. No. : "+alCustom.get(position).getEnroll());
		tvClass.setText("Class-Sec : "+alCustom.get(position).getClasse()+" - "+alCustom.get(position).getSection());
		tvDate.setText(alCustom.get(position).getDob());
		tvinitial.setText(alCustom.get(position).getInitials());
		
		
		// The initials circle cycles through four backgrounds by position modulo 4, so rows 0, 4
		// and 8 get circlea, rows 1, 5 and 9 get circleb, and so on.
		if(position%4 == 0){
			rlHolder.setBackgroundResource(R.drawable.circlea);
		}else if(position%4 == 1){
			rlHolder.setBackgroundResource(R.drawable.circleb);
		}else if(position%4 == 2){
			rlHolder.setBackgroundResource(R.drawable.circlec);
		}else if(position%4 == 3){
			rlHolder.setBackgroundResource(R.drawable.circled);
		}
		

		return listViewItem;
	}

}
