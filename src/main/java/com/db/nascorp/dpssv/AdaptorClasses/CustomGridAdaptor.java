/*
 * Turns a list of CustomGrid entries into grid tiles, each showing the entry's label on a
 * background of its own colour, with an icon chosen by that label. getView inflates a new grid_row
 * for every position, parses the colour string, then walks a chain of exact string comparisons on
 * cname to choose the drawable. Labels not in the chain fall back to gallery_icon, so a new tile
 * needs a branch here only when it should get its own icon.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

public class CustomGridAdaptor extends BaseAdapter {
   private Activity context;
   Activity activity;
   private String strings[];

   public static ArrayList<String> selectedAnswers;
   
	private ArrayList<CustomGrid> alCustom;

	/**
	 * Keeps the caller's list itself; getCount and getView read it directly, so the grid follows
	 * its size and order.
	 */
	public CustomGridAdaptor(Activity context, ArrayList<CustomGrid> alCustoms) {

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A fresh row is inflated on each call with no parent attached, so nothing from a
		// previously shown tile carries over.
		View listViewItem = inflater.inflate(R.layout.grid_row, null, true);
		TextView textViewName = (TextView) listViewItem.findViewById(R.id.tvName);
		ImageView imageids = (ImageView) listViewItem.findViewById(R.id.img_ids);
		RelativeLayout rlHolder = (RelativeLayout) listViewItem.findViewById(R.id.rl_holder);

		textViewName.setText(alCustom.get(position).getCname());
		// coloreds must be a string Color.parseColor accepts, such as '#RRGGBB' or '#AARRGGBB'; an
		// unknown colour throws IllegalArgumentException and the tile is not drawn.
		rlHolder.setBackgroundColor(Color.parseColor(alCustom.get(position).getColoreds()));

		// cname must be non-null, since each branch calls equals on it. Matching is exact and
		// case-sensitive: 'Fee' gets the fee icon, while 'fee' or 'Fee ' with a trailing space
		// falls through to the default.
		if (alCustom.get(position).getCname().equals("My Profile")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.profile));
		} else if (alCustom.get(position).getCname().equals("Attendance")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.attendance));
		} else if (alCustom.get(position).getCname().equals("Homework")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.homework));
		}  else if (alCustom.get(position).getCname().equals("Circulars")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.circulars));
		}  else if (alCustom.get(position).getCname().equals("Remarks")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.remarks));
		}  else if (alCustom.get(position).getCname().equals("Calendar")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.calendar));
		}else if (alCustom.get(position).getCname().equals("Fee")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.fee));
		}else if (alCustom.get(position).getCname().equals("Library")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.library));
		}else if (alCustom.get(position).getCname().equals("Result")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.result));
		}else if (alCustom.get(position).getCname().equals("Communication")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.communication));
		}else if (alCustom.get(position).getCname().equals("Timetable")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.timetable));
		}else if (alCustom.get(position).getCname().equals("Apply Leave")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.studentleave));
		}else if (alCustom.get(position).getCname().equals("Self Leaves / Approvals")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.studentleave));
		}else if (alCustom.get(position).getCname().equals("Downloads")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.download));
		}else if (alCustom.get(position).getCname().equals("Pay Online")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.payonline));
		}else if (alCustom.get(position).getCname().equals("My Students")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.mystudents));
		}else if (alCustom.get(position).getCname().equals("Birthdays")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.birthdays));
		}else if (alCustom.get(position).getCname().equals("Student Leaves")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.studentlleave));
		}else if (alCustom.get(position).getCname().equals("Admission")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.admission));
		}else if (alCustom.get(position).getCname().equals("Student Info")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.student_info));
		}else if (alCustom.get(position).getCname().equals("Login Info")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.login_info));
		}else if (alCustom.get(position).getCname().equals("Announcements")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.announ));
		}else if (alCustom.get(position).getCname().equals("Student Remarks")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.remarks));
		}else if (alCustom.get(position).getCname().equals("Staff Details")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.staff_etails));
		}else if (alCustom.get(position).getCname().equals("Student Details")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.staff_etails));
		}else if (alCustom.get(position).getCname().equals("Communication (Self)")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.communication));
		}else if (alCustom.get(position).getCname().equals("Communication (All)")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.commall));
		}else if (alCustom.get(position).getCname().equals("Homeworks")) {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.homework));
		}else {
			imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.gallery_icon));
		}

		return listViewItem;
	}

}
