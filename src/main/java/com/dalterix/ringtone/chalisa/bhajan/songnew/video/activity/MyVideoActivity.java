/*
 * Lists the files in the folder named by ErrorHandler.getDownloadDir as a two-column grid of
 * thumbnails, each with play, delete and share buttons. onCreate lists the folder once, stores the
 * files in videoFiles and only then attaches FileAdapter, which binds each file's Uri into a
 * ThumbHolder and gives it to the listener classes.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import app.video.callback.DeleteVideoListener;
import video.feed.app.core.shared.base.ui.listener.PlayVideoListener;
import app.video.callback.ShareVideoListener;
import app.util.ErrorHandler;

import java.io.File;

public class MyVideoActivity extends AppCompatActivity {
    /**
     * Filled only when the folder listing has at least one entry; FileAdapter reads its length and
     * entries, which is why the adapter is attached only after this is set.
     */
    public File[] videoFiles;
    public File videoDir;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.vd_activity_my_video);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.videoDir = new File(ErrorHandler.getDownloadDir(this));
        // One listing gives the count checked and the array stored; it is null when the folder
        // cannot be listed.
        File[] listing = this.videoDir.listFiles();
        if (this.videoDir.exists() && listing != null && listing.length > 0) {
            this.videoFiles = listing;
            recyclerView.setAdapter(new FileAdapter());
        }
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves the same as the back button.
        onBackPressed();
        return true;
    }

    public class FileAdapter extends RecyclerView.Adapter {
        public FileAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ThumbHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vd_downloaded_video_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbHolder thumbHolder = (ThumbHolder) viewHolder;
            // Each grid position maps to the file at the same index in videoFiles.
            Uri fromFile = Uri.fromFile(MyVideoActivity.this.videoFiles[position]);
            Glide.with(MyVideoActivity.this).load(fromFile).into(thumbHolder.thumb);
            thumbHolder.thumb.setOnClickListener(new PlayVideoListener(this, fromFile));
            // DeleteVideoListener receives the adapter and the bind position rather than the file
            // itself.
            thumbHolder.deleteButton.setOnClickListener(new DeleteVideoListener(this, position));
            thumbHolder.shareButton.setOnClickListener(new ShareVideoListener(this, fromFile));
        }

        @Override
        public int getItemCount() {
            return MyVideoActivity.this.videoFiles.length;
        }
    }

    public class ThumbHolder extends RecyclerView.ViewHolder {
        public final ImageView deleteButton;
        public final ImageView shareButton;
        public final ImageView thumb;

        public ThumbHolder(View view) {
            super(view);
            this.thumb = view.findViewById(R.id.video_thumb);
            this.deleteButton = view.findViewById(R.id.delete);
            this.shareButton = view.findViewById(R.id.share);
        }
    }
}
