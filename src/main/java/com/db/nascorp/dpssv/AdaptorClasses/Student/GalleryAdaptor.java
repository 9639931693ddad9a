/*
 * Supplies grid cells for a list of Image_pojo items. Each cell is inflated from images_grid and
 * shows the item's name, with the second text line hidden. Glide then fetches the item's image URL
 * into the image view. Position i maps straight to index i of the list given to the constructor,
 * so that list must keep its size while the grid shows it.
 */
package com.db.nascorp.dpssv.AdaptorClasses.Student;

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

class GalleryAdaptor extends BaseAdapter {
    private Activity context;
    private ArrayList<Image_pojo> alCustom;
    Activity activity;
    private JSONObject jsonObject;

    public GalleryAdaptor(Activity context, ArrayList<Image_pojo> alCustom) {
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
        // The row id is simply the position, so ids shift if the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        View listViewItem = layoutInflater.inflate(R.layout.images_grid, null, true);

        TextView tv_name = (TextView) listViewItem.findViewById(R.id.tv_name);
        TextView tv_address = (TextView) listViewItem.findViewById(R.id.tv_address);
        ImageView img_logo = (ImageView) listViewItem.findViewById(R.id.img_logo);


        tv_name.setText(alCustom.get(position).getNames());
        tv_address.setVisibility(View.GONE);

        Glide.with(context)
                .load(alCustom.get(position)
                        .getImageurl())
                .override(150, 150)
                .centerCrop()
                .into(img_logo);


        return listViewItem;
    }
}
