/*
 * Binds a list of Custom_Remark records to teacher_remark_row views, showing a name, a category,
 * class-section and a date split across day, month and year boxes. Count, items and ids come
 * directly from the list given to the constructor, and getView inflates a new row for each
 * position without reading convertView.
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

public class TeacherRemarkAdaptor extends BaseAdapter {
	private Activity context;
	private ArrayList<Custom_Remark> alCustom;
	Activity activity;
	public TeacherRemarkAdaptor(Activity context, ArrayList<Custom_Remark> alCustom) {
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
		View listViewItem = inflater.inflate(R.layout.teacher_remark_row, null, true);
		
		TextView tvday = (TextView)listViewItem.findViewById(R.id.tv_day); 
		TextView tvmonth = (TextView)listViewItem.findViewById(R.id.tvMonth);
		TextView tvyear = (TextView)listViewItem.findViewById(R.id.tvYear);

		// The view ids and variable names are crossed: tvtype is found by R.id.tvclass and shows
		// the name, while tvclass is found by R.id.tvtype and shows class and section.
		TextView tvtype = (TextView)listViewItem.findViewById(R.id.tvclass);
		TextView tvcategary = (TextView)listViewItem.findViewById(R.id.tvcategary);
		TextView tvclass = (TextView)listViewItem.findViewById(R.id.tvtype);
		
		String datesd = alCustom.get(position).getDate();
		tvtype.setText(alCustom.get(position).getSName());
		tvcategary.setText("Category : "+alCustom.get(position).getCategary());
		tvclass.setText("Class-Sec : "+alCustom.get(position).getClasse()+"-"+alCustom.get(position).getSection());
		
		// The date needs at least three "-" separated parts or indexing throws
		// ArrayIndexOutOfBoundsException; the first part goes to tvyear, the third to tvday, and
		// the middle one picks the month abbreviation.
		String[] items1 = datesd.split("-");
		String d1 = items1[0];
		String m1 = items1[1];
		String y1 = items1[2];
		tvday.setText(y1);
		tvyear.setText(d1);
		
		// Only 01 through 12 are matched, so any other middle part leaves the month view
		// unchanged.
		if(m1.equals("01")){
			tvmonth.setText("Jan");
		}else if(m1.equals("02")){
			tvmonth.setText("Feb");
		}else if(m1.equals("03")){
			tvmonth.setText("Mar");
		}else if(m1.equals("04")){
			tvmonth.setText("Apr");
		}else if(m1.equals("05")){
			tvmonth.setText("May");
		}else if(m1.equals("06")){
			tvmonth.setText("Jun");
		}else if(m1.equals("07")){
			tvmonth.setText("Jul");
		}else if(m1.equals("08")){
			tvmonth.setText("Aug");
		}else if(m1.equals("09")){
			tvmonth.setText("Sep");
		}else if(m1.equals("10")){
			tvmonth.setText("Oct");
		}else if(m1.equals("11")){
			tvmonth.setText("Nov");
		}else if(m1.equals("12")){
			tvmonth.setText("Dec");
		}
		return listViewItem;
	}

}
