/*
 * Walks the gallery from its home tile: the album grid, then one album's image list, then the
 * full-screen GalleryView. A real tap on the second image must open the full-screen view on that
 * image. A swipe must then move to the next image and leave the images on screen loaded. There is
 * only one test, so resetData runs inline.
 */
package com.db.nascorp.dpssv.Student;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import io.dalnevik.galleryview.GalleryView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Image gallery: the school's albums, an album's images, and the full-screen gallery swiped from the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class StudentGalleryTest {

    @Test
    public void opensAnAlbumThenSwipesThroughItsImages() {
        TestSupport.resetData();
        StudentHome home = TestSupport.login("aarav", "aarav123");
        TestSupport.clickItem((GridView) home.findViewById(R.id.grid), "Image Gallery");
        ImageActivity albums = TestSupport.next(home);
        GridView grid = (GridView) albums.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        TestSupport.clickItem(grid, "Sports Day 2026");

        CategoryActivity album = TestSupport.next(albums);
        assertEquals("Sports Day 2026", ((TextView) album.findViewById(R.id.tv_base)).getText().toString());
        RecyclerView images = (RecyclerView) album.findViewById(R.id.recyclerview);
        // The images are laid out as the album loads; three children means all of its images are
        // placed.
        TestSupport.idleUntil(() -> images.getChildCount() == 3);
        View second = images.getChildAt(1);
        // The centre of the second image, so both touch events land inside it.
        float x = second.getLeft() + second.getWidth() / 2f, y = second.getTop() + second.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap on that child, which opens the
        // full-screen view.
        images.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        images.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        HorizontalActivity full = TestSupport.next(album);
        GalleryView gallery = (GalleryView) full.findViewById(R.id.gallery);
        assertEquals(3, gallery.getAdapter().getCount());
        // Index 1 matches child 1, the image that was tapped.
        assertEquals(1, gallery.getCurrentItem());
        // A fake drag moves by pixels, so the test waits until the gallery has been measured.
        TestSupport.idleUntil(() -> gallery.getWidth() > 0);
        gallery.beginFakeDrag();
        // A leftward drag of 70% of the width moves toward the next image, and the gallery is
        // expected to settle on index 2.
        gallery.fakeDragBy(-gallery.getWidth() * 0.7f);
        gallery.endFakeDrag();
        assertEquals(2, gallery.getCurrentItem());
        // Passes once at least two children exist and each ImageView has a drawable, so the
        // current image and its neighbour are both loaded.
        TestSupport.idleUntil(() -> {
            for (int i = 0; i < gallery.getChildCount(); i++) {
                if (((ImageView) gallery.getChildAt(i)).getDrawable() == null) return false;
            }
            return gallery.getChildCount() >= 2;
        });
    }
}
