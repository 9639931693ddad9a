/*
 * Builds the tiles of a grid menu from a list of CustomGrid entries, as a BaseAdapter whose
 * getCount, getItem and getItemId all read the one list passed to the constructor. For each
 * position, getView inflates the grid_row layout, writes the entry's name into tvName, paints
 * rl_holder with the entry's colour string and picks an icon by comparing the name with a fixed
 * set of menu labels. Any name outside that set gets the gallery_icon drawable, so a new label
 * shows that icon until a branch is added for it.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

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

public class CustomGridAdaptor extends BaseAdapter{
    /**
     * The Activity supplies both the LayoutInflater and the Resources that getView uses for every
     * tile.
     */
    private Activity context;
    Activity activity;
    /**
     * The caller's list object itself is kept, not a copy, so adding to or removing from it
     * changes what getCount and getItem report on their next call.
     */
    private ArrayList<CustomGrid> alCustom;
    private String[] strings;
    public static ArrayList<String> selectedAnswers;



    public CustomGridAdaptor(Activity context, ArrayList<CustomGrid> alCustom){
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

        // The position doubles as the id, so an id names a slot in the list, not a particular
        // entry, and it shifts when entries are inserted or removed before it.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = context.getLayoutInflater();
        // convertView is not read, so every call returns a newly inflated tile; with a null root
        // the attachToRoot flag has no effect and the inflated root view is returned as is.
        View listViewItem = layoutInflater.inflate(R.layout.grid_row,null, true);

        TextView textViewName = listViewItem.findViewById(R.id.tvName);
        final ImageView imageids = listViewItem.findViewById(R.id.img_ids);
        RelativeLayout rlHolder = listViewItem.findViewById(R.id.rl_holder);

        textViewName.setText(alCustom.get(position).getCname());

        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and a few colour
        // names, and throws IllegalArgumentException for anything else, so getColoreds must return
        // such a value for every entry.
        rlHolder.setBackgroundColor(Color.parseColor(alCustom.get(position).getColoreds()));

        // Matching uses String.equals, so it is exact and case-sensitive: "My Profile" matches,
        // but "my profile" or a trailing space falls through every branch to the gallery icon.
        // getCname must not return null, because this first comparison would then throw a
        // NullPointerException.
        if(alCustom.get(position).getCname().equals("My Profile")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.profile));
        }else
       if(alCustom.get(position).getCname().equals("Attendance")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.attendance));
       }else
       if(alCustom.get(position).getCname().equals("Homework")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.homework));
       }else
       if(alCustom.get(position).getCname().equals("Circulars")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.circulars));
       }else
       if(alCustom.get(position).getCname().equals("Remarks")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.remarks));
       }else
       if(alCustom.get(position).getCname().equals("Calendar")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.calendar));
       }else
       if(alCustom.get(position).getCname().equals("Fee")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.fee));
       }else
       if(alCustom.get(position).getCname().equals("Library")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.library));
       }else
       if(alCustom.get(position).getCname().equals("Result")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.result));
       }else
       if(alCustom.get(position).getCname().equals("Communication")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.communication));
       }else
       if(alCustom.get(position).getCname().equals("Timetable")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.timetable));
       }else
       if(alCustom.get(position).getCname().equals("Apply Leave")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.studentleave));
       }else
        if(alCustom.get(position).getCname().equals("Self Leaves / Approvals")){
            // Shares the studentleave icon with "Apply Leave"; the "Student Leaves" branch further
            // down uses a different drawable, studentlleave.
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.studentleave));
        }else
        if(alCustom.get(position).getCname().equals("Downloads")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.download));
        }else
        if(alCustom.get(position).getCname().equals("Pay Online")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.payonline));
        }else
        if(alCustom.get(position).getCname().equals("My Students")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.mystudents));
        }else
        if(alCustom.get(position).getCname().equals("Birthdays")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.birthdays));
        }else
        if(alCustom.get(position).getCname().equals("Student Leaves")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.studentlleave));

        }else if(alCustom.get(position).getCname().equals("Admission")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.admission));
        } else if(alCustom.get(position).getCname().equals("Student Info")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.student_info));
        }else if(alCustom.get(position).getCname().equals("Login Info")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.login_info));
        }else if (alCustom.get(position).getCname().equals("Announcements")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.announ));

        }else if(alCustom.get(position).getCname().equals("Student Remarks")){
            // Reuses the remarks icon of "Remarks", just as the Student Details, Communication
            // (Self) and Homeworks branches reuse the icons of Staff Details, Communication and
            // Homework.
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.remarks));
        }
        else if(alCustom.get(position).getCname().equals("Staff Details")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.staff_etails));
        }
        else if(alCustom.get(position).getCname().equals("Student Details")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.staff_etails));
        }
        else if(alCustom.get(position).getCname().equals("Communication (Self)")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.communication));
        }
        else if(alCustom.get(position).getCname().equals("Communication (All)")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.commall));
        }
        else if(alCustom.get(position).getCname().equals("Homeworks")){
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.homework));
        }
        else {
            // Reached by any name not listed above, including an empty string.
            imageids.setImageDrawable(context.getResources().getDrawable(R.drawable.gallery_icon));

        }

        // The returned tile is fully filled in; each call builds it from scratch from the entry at
        // this position.
        return listViewItem;

    }
}
