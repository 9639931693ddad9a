/*
 * Abstract image source: subclasses give the image count and a starting index, and put the image
 * for a given position into an ImageView.
 */
package io.dalnevik.galleryview;

import android.content.Context;
import android.widget.ImageView;

public abstract class GalleryAdapter {
    protected Context context;

    public GalleryAdapter(Context context){
        this.context = context;
    }

    public abstract int getCount();
    public abstract int getInitPicIndex();
    public abstract void fillViewAtPosition(int position, ImageView view);
}
