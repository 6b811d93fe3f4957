/*
 * Animates falling icons. startDropAnimation seeds three drops per drawable at random points above
 * the view. The frame runnable then moves each drop down by its speed every 16 ms and asks for a
 * redraw, and onDraw paints each drop's drawable at its position. A drop that passes the bottom
 * goes back above the top, so the fall repeats until stopDropAnimation removes the runnable and
 * clears the drops. isStopped is static, so all instances share one flag.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Drops the given drawables from the top of its area to the bottom, over and over, until stopped.
 */
public class DropAnimationView extends View {
    public static boolean isStopped = true;

    public final List<Drawable> drawables = new ArrayList<>();
    public final List<float[]> drops = new ArrayList<>();
    public final Random random = new Random();

    public final Runnable frame = new Runnable() {
        @Override
        public void run() {
            for (float[] drop : drops) {
                drop[1] += drop[2];
                if (drop[1] > getHeight()) {
                    // The new y lies between minus the height and zero, so the drop re-enters
                    // after a random pause; its x and speed stay the same.
                    drop[1] = -random.nextInt(getHeight() + 1);
                }
            }
            invalidate();
            postDelayed(this, 16);
        }
    };

    public DropAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawables(int... resIds) {
        drawables.clear();
        for (int resId : resIds) {
            drawables.add(ContextCompat.getDrawable(getContext(), resId));
        }
    }

    public void startDropAnimation() {
        isStopped = false;
        drops.clear();
        // An empty drawable list makes no drops, so the i % size below never divides by zero; with
        // two drawables, six drops get indexes 0, 1, 0, 1, 0, 1.
        for (int i = 0; i < drawables.size() * 3; i++) {
            // x, y, speed and drawable index of each drop
            drops.add(new float[]{random.nextInt(getWidth() + 1), -random.nextInt(getHeight() + 1), 4 + random.nextInt(8), i % drawables.size()});
        }
        // Removing first keeps a single frame loop running; two loops would move every drop twice
        // per frame.
        removeCallbacks(frame);
        post(frame);
    }

    public void stopDropAnimation() {
        isStopped = true;
        removeCallbacks(frame);
        drops.clear();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (float[] drop : drops) {
            Drawable drawable = drawables.get((int) drop[3]);
            // Each icon is a square half the platform's app icon size.
            int size = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) / 2;
            drawable.setBounds((int) drop[0], (int) drop[1], (int) drop[0] + size, (int) drop[1] + size);
            drawable.draw(canvas);
        }
    }
}
