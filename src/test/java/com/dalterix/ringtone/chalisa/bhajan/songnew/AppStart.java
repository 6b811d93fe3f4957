/*
 * Runs the app from its splash screen under Robolectric. It waits for the splash to start its next
 * screen and builds that screen from the same intent. It then lays the window out at 720 by 1280,
 * saves a PNG of it and prints the visible texts. The screen class is known only once the splash
 * has chosen it, so it is read from the started intent.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start in its host (the README's start command, not part of the test run): launches
 * the splash, lets the update check end, follows the app to the screen it opens, writes a
 * screenshot to target/screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the intent queued, so the get on the next line still finds it.
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The intent only names the component, so the class is loaded by that name before
        // Robolectric can build the activity.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next).setup().visible().get();
        TestSupport.waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at exactly the bitmap's size, so the
        // drawing fills the 720 by 1280 shot with nothing cut off.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getSimpleName());
        printTexts(root);
        System.out.println("Screenshot: target/screen.png");
    }

    /**
     * Walks the view tree depth first and prints each shown TextView that has text; buttons count
     * too, since they extend TextView.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
