/*
 * Deletes the file at a fixed position in the hosting activity's file array, re-reads the folder
 * into that array and asks the adapter to redraw.
 */
package app.video.callback;

import android.view.View;

import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.MyVideoActivity;

/**
 * Deletes the downloaded file at a position and lists the folder again.
 */
public class DeleteVideoListener implements View.OnClickListener {
    public final MyVideoActivity.FileAdapter adapter;
    public final int position;

    public DeleteVideoListener(MyVideoActivity.FileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's context has to be the MyVideoActivity for this cast to hold.
        MyVideoActivity activity = (MyVideoActivity) view.getContext();
        activity.videoFiles[position].delete();
        activity.videoFiles = activity.videoDir.listFiles();
        adapter.notifyDataSetChanged();
    }
}
