/*
 * Checks the app's start path and its dashboard under Robolectric. The splash screen must hand
 * over to the main dashboard both when its update check fails and when an update flow returns a
 * result. Every dashboard tile and two drawer entries must start the expected screen or system
 * intent. Each test builds a fresh activity and reads what it started from the Robolectric shadow,
 * which queues started intents so each getNextStartedActivity call removes the oldest one.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.DhunRinglistActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.FirstActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.GalleryActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.MainActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.SelectImageActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.SplashActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.HomeActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAndDashboardTest {

    /** With no Play Store the update check fails and the splash goes on to the dashboard. */
    @Test
    public void splashGoesOnToDashboardWhenUpdateCheckFails() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The update check ends off the main thread, so the test polls; peeking leaves the intent
        // queued for the get on the next line.
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Confirms the splash called finish after starting the dashboard.
        assertTrue(splash.isFinishing());
    }

    /** An update flow's result also goes on. */
    @Test
    public void updateFlowResultGoesOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A result under the splash's own request code goes on to the dashboard; result code 0 is
        // RESULT_CANCELED, so even a cancelled flow proceeds.
        splash.onActivityResult(SplashActivity.getRequestCode(splash), 0, null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Six titled tiles, each opening what openScreen names; the drawer reuses tiles 0-2. */
    @Test
    public void dashboardTilesAndDrawerOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerview_dashboard);
        // A RecyclerView creates no child views until measured and laid out; without these two
        // calls getChildAt returns null.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(6, grid.getAdapter().getItemCount());
        String[] names = main.getResources().getStringArray(R.array.menu_name);
        // Tile labels follow the string array by position; tile 4 is the sample checked.
        assertEquals(names[4], ((TextView) grid.getChildAt(4).findViewById(R.id.tv_menu)).getText().toString());

        // Expected targets for tiles 0 to 4 in order; tile 5 opens a view intent with no component
        // and is checked after the loop.
        Class<?>[] screens = {FirstActivity.class, SelectImageActivity.class, GalleryActivity.class, DhunRinglistActivity.class, HomeActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // getNextStartedActivity consumes the intent, so each pass reads only the one its own
            // click started.
            grid.getChildAt(i).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Tiles 2 and 3 tell their shared target screens which entry opened them through these
            // extras.
            if (i == 2) {
                assertEquals("gallery", started.getStringExtra("fromactivity"));
            }
            if (i == 3) {
                assertEquals("dhun", started.getStringExtra("fromclass"));
            }
        }
        grid.getChildAt(5).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        NavigationView nav = main.findViewById(R.id.nav_view);
        MenuItem gallery = nav.getMenu().findItem(R.id.nav_gallery);
        // The listener is called directly with the drawer's own menu item, without opening the
        // drawer.
        main.onNavigationItemSelected(gallery);
        assertEquals(GalleryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_share));
        // The share entry wraps its send intent in a chooser, so only the chooser action is
        // visible here.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
    }
}
