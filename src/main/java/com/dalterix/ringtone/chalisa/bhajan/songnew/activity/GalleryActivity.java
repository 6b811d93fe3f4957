/*
 * Shows the static images array in a two-column grid through GalleryAdapter. A tap, detected by
 * GalleryAdapter's touch listener, opens a SlideshowDialogFragment at the tapped index with
 * isFromcollection false. The slideshow reads the same images array, so grid positions and pager
 * pages match one to one. Long presses do nothing.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import com.dalterix.ringtone.chalisa.bhajan.songnew.fragment.SlideshowDialogFragment;

import adapter.GalleryAdapter;

/**
 * Grid of the bundled god images; a tap opens the slideshow at that image.
 */
public class GalleryActivity extends AppCompatActivity {
    /**
     * Public and static because SlideshowDialogFragment pages through this same array; changing it
     * changes both screens.
     */
    public static final Integer[] images = {R.drawable.god_1, R.drawable.god_2, R.drawable.god_3, R.drawable.god_4};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Opened from the gallery entry of the dashboard or the drawer.
        if ("gallery".equals(getIntent().getStringExtra("fromactivity"))) {
            // Any other or missing "fromactivity" value keeps the title the toolbar already has.
            toolbar.setTitle(getString(R.string.gallery));
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new GalleryAdapter(this, images));
        recyclerView.addOnItemTouchListener(new GalleryAdapter.GalleryTouchListener(this, recyclerView, new GalleryAdapter.OnThumbnailClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle data = new Bundle();
                data.putInt("position", position);
                // False makes the slideshow use these bundled images rather than the saved
                // collection.
                data.putBoolean("isFromcollection", false);
                SlideshowDialogFragment dialog = new SlideshowDialogFragment();
                dialog.setArguments(data);
                dialog.show(getSupportFragmentManager().beginTransaction(), "slideshow");
            }

            @Override
            public void onItemLongPress(View view, int position) {
            }
        }));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
