/*
 * Fetches nothing itself: it binds a list of UpdateAtt attendance rows to RecyclerView rows
 * showing name, enrollment number, a status spinner and a remark field, and copies each teacher
 * edit into three static lists indexed by row position. The constructor seeds remarktxt,
 * selectedspinner and rowid from the items, so each list has one entry per item in the same order.
 * onBindViewHolder then points the spinner listener and the holder's TextWatcher at that position,
 * so later edits overwrite the matching entries. Other code can read the static lists after
 * editing; every new adapter replaces them.
 */
package com.db.nascorp.dpssv.Teacher;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.ArrayList;
import java.util.List;

class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.CustomViewHolder> {
    /**
     * Remark text per row, parallel to feedItemList; each edit of that row's remark field
     * overwrites its entry 100 ms later.
     */
    public static ArrayList<String> remarktxt;
    /**
     * getSerid of each item, filled once in the constructor and never changed in this class.
     */
    public static ArrayList<String> rowid;
    /**
     * Status id per row as a string; it starts from getStatusid and is overwritten with the id
     * mapped from the chosen spinner label.
     */
    public static ArrayList<String> selectedspinner;
    /**
     * Spinner labels. Their order sets the spinner indices, and onBindViewHolder compares them
     * case-sensitively with getStatusname, so "preparatory Leave" must match the server text
     * exactly.
     */
    private String[] mColorNames = {"Absent", "Half Day", "Leave", "Present", "Suspend", "preparatory Leave", "N A"};
    private List<UpdateAtt> feedItemList;
    private Context mContext;


    /**
     * All three loops run over the same feedItemList, so index i of each static list belongs to
     * item i; a null list would throw here on size().
     */
    public MyRecyclerViewAdapter(Context context, List<UpdateAtt> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
        remarktxt = new ArrayList<>();
        for (int i = 0; i < feedItemList.size(); i++) {
            remarktxt.add(feedItemList.get(i).getRemark());
        }
        selectedspinner = new ArrayList<>();
        for (int i = 0; i < feedItemList.size(); i++) {
            selectedspinner.add(feedItemList.get(i).getStatusid());
        }
        rowid = new ArrayList<>();
        for (int i = 0; i < feedItemList.size(); i++) {
            rowid.add(feedItemList.get(i).getSerid());
        }
    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    @Override
    public MyRecyclerViewAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_attendance, parent, false);
        // Each holder owns one watcher for its whole life; because holders are recycled across
        // positions, onBindViewHolder must update the watcher's position on every bind.
        MyRecyclerViewAdapter.CustomViewHolder viewHolder = new MyRecyclerViewAdapter.CustomViewHolder(mView, new MyCustomEditTextListener());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {
        UpdateAtt feedItem = feedItemList.get(position);
        customViewHolder.tvName.setText(Html.fromHtml(feedItemList.get(position).getSName()));
        customViewHolder.tvSid.setText(Html.fromHtml(feedItemList.get(position).getEnrollno()));
        customViewHolder.etRemark.setText(Html.fromHtml(feedItemList.get(position).getRemark()));
        customViewHolder.myCustomEditTextListener.updatePosition(position);

        // Index 0 ("Absent") is the fallback when the item's status name matches no label, for
        // example an unknown or differently cased name.
        int indexSpinner=0;
        for (int i = 0; i < mColorNames.length; i++) {
               if (mColorNames[i].equals(feedItemList.get(position).getStatusname()))
               {
                   indexSpinner=i;
                   break;
               }
        }

        customViewHolder.tvSpinner.setSelection(indexSpinner);


        // A new listener is set on every bind, so the captured position always belongs to the row
        // currently shown in this holder.
        customViewHolder.tvSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int arg2, long arg3) {
                Handler mhand = new Handler();
                // The update is posted 100 ms later on a Handler for the current thread, and it
                // reads the spinner's selection when it runs rather than using the arg2 index.
                mhand.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        feedItemList.get(position).setStatusname(customViewHolder.tvSpinner.getSelectedItem().toString());

                        // Maps a label to its status id, for example "Half Day" stores "4" and
                        // "Present" stores "1" at this position; a label outside this chain leaves
                        // the previous id in place.
                        if (customViewHolder.tvSpinner.getSelectedItem().toString().equals("Absent")) {
                            selectedspinner.set(position, "2");
                        } else if (customViewHolder.tvSpinner.getSelectedItem().toString().equals("Half Day")) {
                            selectedspinner.set(position, "4");
                        } else if (customViewHolder.tvSpinner.getSelectedItem().toString().equals("Leave")) {
                            selectedspinner.set(position, "3");
                        } else if (customViewHolder.tvSpinner.getSelectedItem().toString().equals("Present")) {
                            selectedspinner.set(position, "1");
                        } else if (customViewHolder.tvSpinner.getSelectedItem().toString().equals("Suspend")) {
                            selectedspinner.set(position, "5");
                        } else if (customViewHolder.tvSpinner.getSelectedItem().toString().equals("preparatory Leave")) {
                            selectedspinner.set(position, "6");
                        } else if (customViewHolder.tvSpinner.getSelectedItem().toString().equals("N A")) {
                            selectedspinner.set(position, "7");
                        }
                    }
                }, 100);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    } /** Viewholder Class **/


    class CustomViewHolder extends RecyclerView.ViewHolder {
        public MyCustomEditTextListener myCustomEditTextListener;
        Button btn;
        private final TextView tvName, tvSid;
        private final Spinner tvSpinner;
        EditText etRemark;

        public CustomViewHolder(View view, MyCustomEditTextListener myCustomEditTextListener) {

            super(view);
            btn = (Button) view.findViewById(R.id.btn);
            this.tvName = (TextView) view.findViewById(R.id.tv_Name);
            this.tvSid = (TextView) view.findViewById(R.id.tv_sid);
            this.etRemark = (EditText) view.findViewById(R.id.et_remarks);
            this.tvSpinner = (Spinner) view.findViewById(R.id.spinner1);
            // Built from the same mColorNames array for every holder, so the spinner index matches
            // the lookup in onBindViewHolder.
            ArrayAdapter<String> startColorsAdapter = new ArrayAdapter<>(mContext, R.layout.simple_list_item, mColorNames);
            tvSpinner.setAdapter(startColorsAdapter);
            this.myCustomEditTextListener = myCustomEditTextListener;
            // The watcher is attached once here; rebinding only changes its position, never the
            // listener itself.
            this.etRemark.addTextChangedListener(myCustomEditTextListener);
        }
    }  /** Textwatcher class **/

    /**
     * Writes remark edits into both feedItemList and remarktxt at the position last given to
     * updatePosition.
     */
    private class MyCustomEditTextListener implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
            Log.d("UpdateAttrString", feedItemList.get(position).toString());
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(final Editable editable) {

            // Deferred 100 ms; position is read when the runnable runs, so it uses whatever
            // updatePosition set most recently.
            Handler mhand = new Handler();
            mhand.postDelayed(new Runnable() {
                @Override
                public void run() {
                    feedItemList.get(position).setRemark(editable.toString());
                    remarktxt.set(position, editable.toString());
                }
            }, 100);
        }
    }

}
