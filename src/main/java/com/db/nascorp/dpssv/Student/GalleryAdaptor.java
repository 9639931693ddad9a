/*
 * Binds a list of Image_pojo items to grid cells, showing each item's name and loading its image
 * URL into the cell through Glide. The address field of the images_grid layout is hidden in every
 * cell, and each getView call inflates a fresh cell.
 */
package com.db.nascorp.dpssv.Student;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.nascorp.dpssv.R;

import java.util.ArrayList;

import org.json.JSONObject;

class GalleryAdaptor extends BaseAdapter{

    Activity activity;
    private ArrayList<Image_pojo> alCustom;
    private Activity context;
    private JSONObject jsonObject;

    public GalleryAdaptor(Activity context, ArrayList<Image_pojo> arrCall) {
        super();

        this.context=context;
        // Kept by reference; the grid shows whatever the caller's list holds when it next redraws.
        this.alCustom=arrCall;
    }

    /*-------------------------------------------------
        This method returns the list size of ListView
     *------------------------------------------------*/

    public int getCount() {
        return alCustom.size();
    }


    public Object getItem(int arg0) {

        return alCustom.get(arg0);
    }

    /*--------------------------------------------------------
        This method returns index of item in list
     ------------------------------------------------------- */
    public long getItemId(int arg0) {
        // Position serves as the item id.
        return arg0;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflaterObj=context.getLayoutInflater();
        View listViewItem = inflaterObj.inflate(R.layout.images_grid, null, true);

        TextView tvName = (TextView)listViewItem.findViewById(R.id.tv_name);
        TextView tvAddress = (TextView)listViewItem.findViewById(R.id.tv_address);
        ImageView imgLogo = (ImageView) listViewItem.findViewById(R.id.img_logo);

        tvName.setText(alCustom.get(position).getNames());
          // The layout's address field is not used for gallery items, so GONE removes it from the
          // layout instead of leaving a blank line.
          tvAddress.setVisibility(View.GONE);
        // Glide loads in the background and sizes the image to 150 by 150 pixels with a center
        // crop, so large sources are decoded small.
        Glide.with(context)
                .load(alCustom.get(position).getImageurl())
                .override(150, 150)
                .centerCrop()
                .into(imgLogo);


        return listViewItem;
    }


}
