/*
 * Gives GalleryView a count, a start index and a loader; Glide fetches each image from its address
 * only when the gallery fills that position.
 */
package com.db.nascorp.dpssv.Student;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.dalnevik.galleryview.GalleryAdapter;

import java.util.ArrayList;

/**
 * Feeds the full-screen GalleryView with the album's image addresses, loaded with Glide, starting
 * at the image the user tapped.
 */
public class UrlGalleryAdapter extends GalleryAdapter {

    private ArrayList<String> urls;
    private int initIndex;

    public UrlGalleryAdapter(Activity context, ArrayList<String> urls, int initIndex) {
        super(context);
        this.urls = urls;
        this.initIndex = initIndex;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public int getInitPicIndex() {
        return initIndex;
    }

    @Override
    public void fillViewAtPosition(int position, ImageView view) {
        // position indexes urls directly, so the gallery's count and this list must stay the same
        // size.
        Glide.with(context).load(urls.get(position)).into(view);
    }
}
