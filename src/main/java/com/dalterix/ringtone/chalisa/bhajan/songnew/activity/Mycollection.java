/*
 * Lists the non-empty files in the collection directory as a two-column thumbnail grid and opens a
 * slideshow dialog when a thumbnail is tapped. onCreate rebuilds the public static collectionUris
 * list on each creation. The dialog receives only the tapped position and an isFromcollection
 * flag, not the Uri itself.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.util.ErrorHandler;
import adapter.GalleryAdapter.GalleryTouchListener;
import adapter.GalleryAdapter.OnThumbnailClickListener;
import adapter.UriGalleryAdapter;
import com.dalterix.ringtone.chalisa.bhajan.songnew.fragment.SlideshowDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Mycollection extends AppCompatActivity {

    /**
     * Replaced with a fresh list in every onCreate; holds one file Uri for each non-empty file, in
     * listing order.
     */
    public static List<Uri> collectionUris;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collection);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Collection");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        RecyclerView recycler = findViewById(R.id.collection);
        collectionUris = new ArrayList<>();
        try {
            File collectionDirectory = new File(ErrorHandler.getCollectionDirectory(Mycollection.this));
            // Creates the directory if it is absent, so a first launch lists an empty folder.
            collectionDirectory.mkdirs();
            // If listFiles returns null, the loop throws at once, the catch below logs it, and the
            // list stays empty.
            File[] allFiles = collectionDirectory.listFiles();
            for (int i = 0; i < allFiles.length; i++) {
                // Zero-length files are skipped, so grid positions index the filtered list, not
                // the raw listing.
                if (allFiles[i].length() > 0) {
                    collectionUris.add(Uri.fromFile(allFiles[i]));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recycler.setItemAnimator(new DefaultItemAnimator());
        // An adapter is attached only when at least one file was found; an empty collection leaves
        // the grid with no adapter.
        if (collectionUris != null && collectionUris.size() > 0) {
            recycler.setAdapter(new UriGalleryAdapter(Mycollection.this, collectionUris));
        }
        recycler.addOnItemTouchListener(new GalleryTouchListener(getApplicationContext(), recycler, new OnThumbnailClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle data = new Bundle();
                // The position is an index into collectionUris as built above.
                data.putInt("position", position);
                data.putBoolean("isFromcollection", true);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                SlideshowDialogFragment dialog = new SlideshowDialogFragment();
                dialog.setArguments(data);
                dialog.show(transaction, "slideshow");
            }

            @Override
            public void onItemLongPress(View view, int position) {

            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's Up arrow behaves the same as the back button.
        onBackPressed();
        return true;
    }
}
