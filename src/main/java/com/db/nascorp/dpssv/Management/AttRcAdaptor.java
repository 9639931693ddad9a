/*
 * RecyclerView adapter that fills row_fee rows from SInfo_pojo items. The class goes in the name
 * cell, and the boys, trans and girls values go in three columns, all rendered as HTML. The view
 * holder caches the four TextViews for recycled rows.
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

class AttRcAdaptor extends RecyclerView.Adapter<AttRcAdaptor.CustomViewHolder> {

    private List<SInfo_pojo> feedItemList;
    private Context mContext;

    public AttRcAdaptor(Context context, List<SInfo_pojo> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fee, parent, false);
        CustomViewHolder viewHolder = new CustomViewHolder(mView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {


        // The mapping is class to tv_Name, boys to tv_col1, trans to tv_col2 and girls to tv_col3.
        // There is no try block, so a failure here reaches the RecyclerView directly.
        customViewHolder.tvName.setText(Html.fromHtml(feedItemList.get(position).getClasse()));
        customViewHolder.tvCol1.setText(Html.fromHtml(feedItemList.get(position).getBoys()));
        customViewHolder.tvCol2.setText(Html.fromHtml(feedItemList.get(position).getTrans()));
        customViewHolder.tvCol3.setText(Html.fromHtml(feedItemList.get(position).getGirls()));


    }

    /**
     * The view lookups run once per inflated row; binding only sets text.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName,tvCol1,tvCol2,tvCol3;

        public CustomViewHolder(View view) {
            super(view);
            this.tvName = (TextView) view.findViewById(R.id.tv_Name);
            this.tvCol1 = (TextView) view.findViewById(R.id.tv_col1);
            this.tvCol2 = (TextView) view.findViewById(R.id.tv_col2);
            this.tvCol3 = (TextView) view.findViewById(R.id.tv_col3);


        }
    }
}
