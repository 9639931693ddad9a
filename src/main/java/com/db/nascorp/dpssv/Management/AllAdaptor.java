/*
 * ListView adapter that fills list_all_row from CAll_Pojo items: an initials badge, the sender,
 * the recipient, the subject, the received time and a circular photo loaded by Glide. A new row
 * view is inflated on every getView call. When an item carries a non-empty image value, its
 * initials badge is hidden so that the photo shows in place of the letters.
 */
package com.db.nascorp.dpssv.Management;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.nascorp.dpssv.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

class AllAdaptor extends BaseAdapter {

    Activity activity;
    private Activity context;
    private ArrayList<CAll_Pojo> alCustom;


    public AllAdaptor(Activity context, ArrayList<CAll_Pojo> alCustom) {

        this.context = context;
        this.alCustom = alCustom;

    }

    @Override
    public int getCount() {
        // alCustom must be non-null, because the count comes straight from its size.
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
        // convertView is not reused, so each call inflates the row and looks up its views again.
        View listViewItem = inflater.inflate(R.layout.list_all_row, null, true);

        TextView tvInitial = (TextView) listViewItem.findViewById(R.id.tv_initial);
        TextView tvName = (TextView) listViewItem.findViewById(R.id.tvName);
        TextView tvSubject = (TextView) listViewItem.findViewById(R.id.tvenroll);
        TextView tvclass = (TextView) listViewItem.findViewById(R.id.tvclass);
        TextView tvDate = (TextView) listViewItem.findViewById(R.id.tvdate);
        CircleImageView imgpic = (CircleImageView)listViewItem.findViewById(R.id.img_pic);
        RelativeLayout layout = (RelativeLayout)listViewItem.findViewById(R.id.rl_stu);
        tvInitial.setText(alCustom.get(position).getIntial());

        // The sender and recipient get fixed "FROM : " and "To : " prefixes. The subject goes into
        // tvclass and the received time into tvdate.
        tvName.setText("FROM : "+alCustom.get(position).getFrom());
        tvSubject.setText("To : "+alCustom.get(position).getMto());
        tvclass.setText(alCustom.get(position).getSubject());
        tvDate.setText(alCustom.get(position).getRecivon());
        // getImg() must not return null here. An image value of "" leaves the initials visible;
        // any other value hides them.
        if (!alCustom.get(position).getImg().equals("")) {
            tvInitial.setVisibility(View.GONE);
        }
        // Glide loads the image asynchronously into imgpic even when the value is empty; the check
        // above only controls the badge.
        Glide.with(context).load(alCustom.get(position).getImg()).into(imgpic);

        return listViewItem;
    }
}
