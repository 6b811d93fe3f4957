/*
 * Shows every bhajan title in a vertical list and starts the player screen for a chosen row.
 * openPlayer sends the row index as the "pos" extra together with the "fromclass" extra this
 * screen was opened with, which the player uses to choose between endless looping and counted
 * repeats.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

import androidx.appcompat.app.AppCompatActivity;

import adapter.DhunRinglistAdapter;
import app.ui.MediaCatalog;

import java.util.ArrayList;

public class DhunRinglistActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.aarti));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerview);
        // This first layout manager is replaced below, so the layoutManager field is never the
        // active one.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Passed on unchanged to the player, so whichever screen opened this list decides how
        // tracks repeat.
        fromClass = getIntent().getStringExtra("fromclass");
        // The list shows the same title array the player indexes, so a row index matches a track.
        DhunRinglistAdapter listAdapter = new DhunRinglistAdapter(MediaCatalog.bhajanTitles, context);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(listAdapter);
    }

    public void openPlayer(int position) {
        // The position has to be a valid index into the player's catalog arrays, because the
        // player reads them with it directly.
        Intent intent = new Intent(context, DhunRingActivity.class);
        intent.putExtra("pos", position);
        intent.putExtra("fromclass", fromClass);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public DhunRinglistActivity() {
        ArrayList<String> ringlist = new ArrayList<>();
        ArrayList<String> ringlistsrc = new ArrayList<>();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public RecyclerView recyclerView;
    public Context context;
    public LinearLayoutManager layoutManager;
    public String fromClass;
}
