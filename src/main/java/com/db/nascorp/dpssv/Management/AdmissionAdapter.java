/*
 * Shows admission rows in a RecyclerView, inflating list_admiss for each row and filling a name
 * cell plus four column cells. Each item's getDatas() holds a JSON array as text. onBindViewHolder
 * parses that text on every bind and puts its first four entries, rendered as HTML, into tvCol1 to
 * tvCol4. The view holder looks up its five TextViews once, so rebinding a recycled row only sets
 * text.
 */
package com.db.nascorp.dpssv.Management;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.db.nascorp.dpssv.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class AdmissionAdapter extends RecyclerView.Adapter<AdmissionAdapter.CustomViewHolder> {

    private List<AdmissionPojo> feedItemList;
    private Context mContext;

    public AdmissionAdapter(Context context, List<AdmissionPojo> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_admiss, parent, false);
        CustomViewHolder viewHolder = new CustomViewHolder(mView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {
        try {
        // The array is parsed before the name is set, so text that is not a JSON array leaves
        // every cell untouched. With fewer than four entries, getString throws at the first
        // missing index and the catch stops the fill there: for example ["a","b"] sets the name,
        // tvCol1 and tvCol2, and tvCol3 and tvCol4 keep whatever a recycled holder last showed.
        JSONArray jsonArray=new JSONArray(feedItemList.get(position).getDatas());
            customViewHolder.tvName.setText(Html.fromHtml(feedItemList.get(position).getName()));
            customViewHolder.tvCol1.setText(Html.fromHtml(jsonArray.getString(0)));
            customViewHolder.tvCol2.setText(Html.fromHtml(jsonArray.getString(1)));
            customViewHolder.tvCol3.setText(Html.fromHtml(jsonArray.getString(2)));
            customViewHolder.tvCol4.setText(Html.fromHtml(jsonArray.getString(3)));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Caches the row's TextViews so that findViewById runs once per inflated row, not once per
     * bind.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName,tvCol1,tvCol2,tvCol3,tvCol4;

        public CustomViewHolder(View view) {
            super(view);
            this.tvName = (TextView) view.findViewById(R.id.tv_Name);
            this.tvCol1 = (TextView) view.findViewById(R.id.tv_col1);
            this.tvCol2 = (TextView) view.findViewById(R.id.tv_col2);
            this.tvCol3 = (TextView) view.findViewById(R.id.tv_col3);
            this.tvCol4 = (TextView) view.findViewById(R.id.tv_col4);
        }
    }
}
