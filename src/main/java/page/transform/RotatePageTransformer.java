/*
 * ViewPager transform that turns pages about their vertical axis like the faces of a cube. Pages
 * more than one width away are hidden.
 */
package page.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class RotatePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1)
            page.setAlpha(0);

        } else if (position <= 0) { // [-1,0]
            page.setAlpha(1);
            page.setPivotX(page.getWidth());
            // The page leaving to the left pivots on its right edge: position -0.5 gives -45
            // degrees, and -1 gives -90.
            page.setRotationY(-90 * Math.abs(position));

        } else if (position <= 1) { // (0,1]
            page.setAlpha(1);
            page.setPivotX(0);
            // The page coming in from the right pivots on its left edge: position 0.5 gives 45
            // degrees.
            page.setRotationY(90 * Math.abs(position));

        } else { // (1,+Infinity]
            page.setAlpha(0);
        }
    }
}
