/*
 * Shared touch listener that reports every touch as consumed, so views using it never run their
 * own touch handling.
 */
package app.video.feed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch event consumer
 */
public final class TouchConsumer implements View.OnTouchListener {

    public static final TouchConsumer instance = new TouchConsumer();

    private TouchConsumer() {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
