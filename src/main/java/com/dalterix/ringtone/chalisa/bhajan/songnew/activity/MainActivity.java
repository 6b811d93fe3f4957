/*
 * Runs the home screen: a toolbar with a navigation drawer and a three-column dashboard grid built
 * from a label array and six icons. openScreen maps a position from 0 to 5 to a target activity or
 * to an external store page. The drawer's first three items reuse positions 0 to 2. The other
 * items open a web page, a share chooser or a rating dialog. After any drawer item the drawer is
 * closed.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.HomeActivity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import listener.ExitOnClickListener;
import listener.RateAppListener;
import adapter.DashboardAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set to this activity in onCreate and passed to the dashboard adapter.
     */
    public Context context;
    /**
     * Tile labels, copied from the menu_name string array into a mutable list and handed to the
     * adapter with the icon list.
     */
    public ArrayList<String> menuNames;
    public RecyclerView recyclerView;
    public DashboardAdapter adapter;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // An id that matches no branch skips straight to closing the drawer, and true is still
        // returned, marking the item as handled.
        int id = item.getItemId();
        if (id == R.id.nav_camera) {
            // These three drawer items share openScreen's mapping, so a change to the dashboard
            // positions also changes what they open.
            openScreen(0);
        } else if (id == R.id.nav_slideshow) {
            openScreen(1);
        } else if (id == R.id.nav_gallery) {
            openScreen(2);
        } else if (id == R.id.nav_send) {
            // Opens the privacy policy page through whichever app handles ACTION_VIEW for a web
            // address.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://exampleapps.example/policy/privacy_policy_hr.html")));
        } else if (id == R.id.nav_share) {


            try {
                // The shared text is a recommendation line followed by the store listing link,
                // built from the package id and padded with blank lines.
                String shareBody = "\nLet me recommend you this application\n\n";
                shareBody += "https://play.google.com/store/apps/details?id=";
                shareBody += "com.dalterix.ringtone.chalisa.bhajan.songnew" + "\n\n";

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                // The chooser asks the user for a target each time; any exception from building or
                // starting it is ignored.
                startActivity(Intent.createChooser(sharingIntent, "choose one"));

            } catch (Exception e) {
            }

        } else if (id == R.id.nav_rate) {
            try {
                // The dialog uses the app name, the launcher icon and AlertDialogTheme; the rating
                // action is delegated to RateAppListener.
                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        .setTitle(getString(R.string.app_name))
                        .setMessage("Please, Rate and Review " + getString(R.string.app_name) + " app at PlayStore")
                        .setPositiveButton("RATE & REVIEW", new RateAppListener(this))
                        .setNegativeButton("LATER", new ExitOnClickListener(this, false))
                        .setIcon(R.mipmap.ic_launcher)
                        .create()
                        .show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs for every item, including ids with no matching branch.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Maps a dashboard position to a screen. For example, 2 starts GalleryActivity with the extra
     * fromactivity=gallery, and 3 starts DhunRinglistActivity with fromclass=dhun. Position 5
     * opens the developer's store page and returns itself, and any other value does nothing.
     */
    public void openScreen(int position) {
        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(this, FirstActivity.class);
                break;
            case 1:
                intent = new Intent(this, SelectImageActivity.class);
                break;
            case 2:
                intent = new Intent(this, GalleryActivity.class).putExtra("fromactivity", "gallery");
                break;

            case 3:
                intent = new Intent(this, DhunRinglistActivity.class).putExtra("fromclass", "dhun");
                break;
            case 4:
                intent = new Intent(this, HomeActivity.class);

                break;
            case 5:
                try {
                    // Failures such as no app handling the link are ignored; the return that
                    // follows skips the shared startActivity because intent is still null.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps")));
                } catch (Exception e) {
                }
                return;
            default:
                return;
        }
        // Reached only for cases 0 to 4, where intent has been assigned.
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and falls through to the dispatcher's default handling
        // only when the drawer is already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // default back handling
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public Uri getReferrer() {
        // From API 22 on, the platform supplies the referrer. Below that, the EXTRA_REFERRER Uri
        // is tried first, then the EXTRA_REFERRER_NAME string, and otherwise null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return super.getReferrer();
        }
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so extras is assumed to be
        // non-null here.
        Uri referrer = (Uri) extras.get(Intent.EXTRA_REFERRER);

        if (referrer != null) {

            return referrer;
        }
        // The name is parsed into a Uri; a parse exception yields null instead.
        String referrerName = getIntent().getStringExtra(Intent.EXTRA_REFERRER_NAME);

        if (referrerName != null) {

            try {
                return Uri.parse(referrerName);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only Resources.NotFoundException is caught here; any other exception during setup
        // propagates out of onCreate.
        try {
            this.context = MainActivity.this;

            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(getString(R.string.home));

            setSupportActionBar(toolbar);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The toggle ties the toolbar's drawer icon to the drawer; syncState after adding the
            // listener makes the icon match the drawer's current open or closed state.
            ActionBarDrawerToggle toggle =
                    new ActionBarDrawerToggle(
                            this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

            drawer.addDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            menuNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.menu_name)));
            recyclerView = findViewById(R.id.recyclerview_dashboard);

            // Six icons are added, the same count as openScreen's handled positions 0 to 5.
            ArrayList<Integer> dashboardImagesId = new ArrayList<>();
            dashboardImagesId.add(R.drawable.ic_library_music);
            dashboardImagesId.add(R.drawable.ic_photoeditor);
            dashboardImagesId.add(R.drawable.ic_gallery);
            dashboardImagesId.add(R.drawable.ic_library_music);
            dashboardImagesId.add(R.drawable.vd_ic_video_library_black_24dp);
            dashboardImagesId.add(R.drawable.moreapp);
            adapter = new DashboardAdapter(context, menuNames, dashboardImagesId);
            // With three columns, the six tiles fill two rows.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(adapter);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
