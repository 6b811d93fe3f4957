/*
 * Builds an ACTION_SEND intent of type video/mp4 that carries the stored Uri as EXTRA_STREAM, and
 * shows the system chooser from the clicked view's context.
 */
package app.video.callback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.MyVideoActivity;

/**
 * Shares a downloaded video file through the chooser.
 */
public class ShareVideoListener implements View.OnClickListener {
    public final MyVideoActivity.FileAdapter adapter;
    /**
     * Sent as EXTRA_STREAM, so the receiving app must be able to open this Uri.
     */
    public final Uri uri;

    public ShareVideoListener(MyVideoActivity.FileAdapter adapter, Uri uri) {
        this.adapter = adapter;
        this.uri = uri;
    }

    @Override
    public void onClick(View view) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, uri);
        view.getContext().startActivity(Intent.createChooser(share, "Share video via:"));
    }
}
