/*
 * Builds one MenuEntry per song title, using the title's index as its screen id, and passes the
 * entries with a native ads manager to NativeAdListAdapter. The manager is asked for up to five
 * ads before the list is attached. openScreen starts RingActivity with the id in the "pos" extra,
 * so each id must index the song arrays of MediaCatalog.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

import adapter.NativeAdListAdapter;
import app.ui.MediaCatalog;

/**
 * The ringtone list, with native-ad slots between the songs; a tap plays that song.
 */
public class FirstActivity extends AppCompatActivity {

    /**
     * A title plus the index that openScreen passes on to RingActivity.
     */
    public static class MenuEntry {
        public final String title;
        public final int screenId;

        public MenuEntry(String title, int screenId) {
            this.title = title;
            this.screenId = screenId;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        List<MenuEntry> entries = new ArrayList<>();
        for (int i = 0; i < MediaCatalog.songTitles.length; i++) {
            entries.add(new MenuEntry(MediaCatalog.songTitles[i], i));
        }
        // Requests up to five native ads for the placement named in the string resources.
        NativeAdsManager adsManager = new NativeAdsManager(this, getString(R.string.native_ad_placement), 5);
        adsManager.loadAds();
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new NativeAdListAdapter(entries, this, adsManager));
    }

    public void openScreen(int screenId) {
        startActivity(new Intent(this, RingActivity.class).putExtra("pos", screenId));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back key.
        onBackPressed();
        return true;
    }
}
