package video.feed.app.core.shared.base.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.MyVideoActivity;

/**
 * Plays a downloaded video file in a video player app.
 */
public class PlayVideoListener implements View.OnClickListener {
    public final MyVideoActivity.FileAdapter adapter;
    public final Uri uri;

    public PlayVideoListener(MyVideoActivity.FileAdapter adapter, Uri uri) {
        this.adapter = adapter;
        this.uri = uri;
    }

    @Override
    public void onClick(View view) {
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*"));
    }
}
