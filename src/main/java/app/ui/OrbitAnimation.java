package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view once round a circle of the given radius, starting on the right of its place.
 */
public class OrbitAnimation extends Animation {
    public final View view;
    public final float radius;

    public OrbitAnimation(View view, float radius) {
        this.view = view;
        this.radius = radius;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // interpolatedTime runs from 0 to 1, so the angle makes one full turn. At 0.25 the view
        // sits one radius below its place, because y grows downward.
        double angle = 2 * Math.PI * interpolatedTime;
        t.getMatrix().setTranslate((float) (radius * Math.cos(angle)), (float) (radius * Math.sin(angle)));
    }
}
