/*
 * Binds a list of Image_pojo items to row_imges rows and loads each item's image URL with Glide
 * into the row's single ImageView. The item count is zero when the list is null, so a null list
 * shows an empty view.
 */
package com.db.nascorp.dpssv.Student;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;
import java.util.List;

class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CustomViewHolder> {


    private List<Image_pojo> feedItemList;
    private Context mContext;

    public static ArrayList<String> selectedspinner,remarktxt,rowid;
    private String[] mColorNames = {"Absent", "Half Day", "Leave","Present","Suspend"};

    public CategoryAdapter(Context context, List<Image_pojo> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_imges, viewGroup, false);

        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        Image_pojo updateAtt = feedItemList.get(i);
        // override asks Glide for a 250 by 250 pixel image, and centerCrop fills that square by
        // cropping whatever overflows.
        Glide.with(mContext).load(updateAtt.getImages_S()).
                override(250, 250).
                centerCrop().
                into(customViewHolder.img_base);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView img_base;

        public CustomViewHolder(View view) {
            super(view);
            this.img_base = (ImageView) view.findViewById(R.id.img_dsfj);
        }
    }

}
