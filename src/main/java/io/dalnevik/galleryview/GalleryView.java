/*
 * Wraps ViewPager so that a caller only supplies a GalleryAdapter. The GalleryAdapter overload
 * stores that adapter and installs a PagerAdapter that makes a fresh full-size ImageView for each
 * page, hands it to the GalleryAdapter to fill, and removes it when the pager lets the page go.
 * After installing it, the pager jumps without animation to the adapter's initial picture index.
 */
package io.dalnevik.galleryview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A full-screen gallery: one picture per page, swiped left and right. The pictures come from a
 * GalleryAdapter, which fills each page's ImageView; the gallery opens at the adapter's initial
 * picture.
 */
public class GalleryView extends ViewPager {

    /**
     * Read by the inner PagerAdapter on every call, so getCount always reflects the adapter's
     * current count rather than a copy taken when it was set.
     */
    private GalleryAdapter galleryAdapter;

    public GalleryView(Context context) {
        super(context);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(GalleryAdapter adapter) {
        this.galleryAdapter = adapter;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return galleryAdapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, so the pager matches a child
                // view to its page by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                galleryAdapter.fillViewAtPosition(position, imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Runs after the pager adapter is installed, because ViewPager needs an adapter before it
        // can move; false means the jump is not animated.
        setCurrentItem(adapter.getInitPicIndex(), false);
    }
}
