/*
 * Drives the image screens end to end under Robolectric. The gallery grid opens a slideshow at the
 * tapped image. A picked file goes through cropping and colour editing, is saved into the
 * collection and then shows up in My Collection. The helpers lay lists out by hand, send a real
 * touch to a row, and wait for the slideshow fragment. The edit flow checks the saved file's
 * pixels for the colour of the chosen swatch.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.EditImageActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.GalleryActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.Mycollection;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.SelectImageActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.fragment.SlideshowDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.ErrorHandler;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest {

    /**
     * A RecyclerView creates its rows only on layout, so the list is measured and laid out at 1080
     * by 1920 before any getChildAt.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * position is an index among the laid-out children, which matches the adapter position only
     * while the list is unscrolled; a down and an up 50 ms apart at the row's centre count as a
     * tap.
     */
    private static void tap(RecyclerView list, int position) {
        View child = list.getChildAt(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Waits until the fragment tagged "slideshow" is added, then returns its pager for page
     * checks.
     */
    private static ViewPager slideshowPager(androidx.fragment.app.FragmentActivity activity) {
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        SlideshowDialogFragment slideshow = (SlideshowDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("slideshow");
        return slideshow.viewPager;
    }

    /** The bundled images in a grid; a tap opens the slideshow there, which pages on. */
    @Test
    public void galleryOpensSlideshowAtTappedImage() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent().putExtra("fromactivity", "gallery")).setup().get();
        RecyclerView grid = laidOut(gallery.findViewById(R.id.recycler_view));
        // The grid has one cell per entry in GalleryActivity.images.
        assertEquals(GalleryActivity.images.length, grid.getAdapter().getItemCount());
        tap(grid, 2);
        ViewPager pager = slideshowPager(gallery);
        // The slideshow opens on the tapped index, 2, and setting page 3 then shows that it pages
        // on.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertEquals(3, pager.getCurrentItem());
    }

    /** Pick, edit with a colour, save into the collection, then see it in My Collection. */
    @Test
    public void pickedImageIsEditedSavedAndListedInCollection() throws IOException {
        SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        File picked = new File(select.getCacheDir(), "picked.png");
        Bitmap source = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        // A plain white 200 by 150 image, so any exactly red pixel found later can only come from
        // the stroke.
        source.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        select.pickImage(null);
        Intent chooser = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's result is answered with the file's URI, as a picker app would return it.
        shadowOf(select).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Loading into the crop view finishes later, so the wait polls until a cropped image
        // exists; its width of 200 means the whole picture is kept.
        TestSupport.waitFor(() -> select.cropImageView.getCroppedImage() != null);
        assertEquals(200, select.cropImageView.getCroppedImage().getWidth());

        select.editImage(null);
        Intent edit = shadowOf(select).getNextStartedActivity();
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, edit).setup().visible().get();
        // The stroke below needs the source view laid out with a real size.
        TestSupport.waitFor(() -> editor.photoView.getSource().getWidth() > 0);
        RecyclerView colors = editor.findViewById(R.id.rvColors);
        assertEquals(12, colors.getAdapter().getItemCount());
        // The fifth swatch is clicked; the pixel check later expects it to be red_color_picker.
        colors.getChildAt(4).performClick();
        // A stroke across the middle of the image.
        View image = editor.photoView.getSource();
        // Worked example: for a 200 px wide image, the moves land at left plus 24, 43 and so on up
        // to 195, in steps of (200 − 10) / 10 = 19, all on the middle row.
        float y = image.getTop() + image.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        editor.photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, image.getLeft() + 5, y, 0));
        for (int i = 1; i <= 10; i++) {
            editor.photoView.dispatchTouchEvent(MotionEvent.obtain(now, now + i, MotionEvent.ACTION_MOVE, image.getLeft() + 5 + i * (image.getWidth() - 10) / 10f, y, 0));
        }
        editor.photoView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, image.getRight() - 5, y, 0));

        // Saving first asks for confirmation; only the positive button starts the write, and the
        // editor finishes when it is done.
        editor.onSave(null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(editor::isFinishing);
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(ErrorHandler.getCollectionDirectory(editor)).listFiles();
        // Exactly one file is expected, the one this save wrote.
        assertEquals(1, saved.length);
        Bitmap result = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        int red = editor.getResources().getColor(R.color.red_color_picker);
        boolean stroked = false;
        // Columns are scanned left to right and rows within each, stopping at the first pixel that
        // equals the colour exactly; blended edge pixels do not match, but the stroke's core must.
        for (int x = 0; x < result.getWidth() && !stroked; x++) {
            for (int row = 0; row < result.getHeight() && !stroked; row++) {
                stroked = result.getPixel(x, row) == red;
            }
        }
        assertTrue("a stroke in the picked colour in the saved image", stroked);

        // A new Mycollection reads the folder, so it lists the file just saved as its single cell
        // and single slideshow page.
        Mycollection collection = Robolectric.buildActivity(Mycollection.class).setup().get();
        RecyclerView grid = laidOut(collection.findViewById(R.id.collection));
        assertEquals(1, grid.getAdapter().getItemCount());
        tap(grid, 0);
        ViewPager pager = slideshowPager(collection);
        assertEquals(1, pager.getAdapter().getCount());
        assertNotEquals(0, saved[0].length());
    }

    /** With nothing saved the collection stays empty. */
    @Test
    public void emptyCollectionHasNoAdapter() {
        Mycollection collection = Robolectric.buildActivity(Mycollection.class).setup().get();
        assertNull(((RecyclerView) collection.findViewById(R.id.collection)).getAdapter());
        assertNotNull(Mycollection.collectionUris);
    }
}
