/*
 * Click handler that asks the feed activity to load videos again, passing "top" as the load
 * argument.
 */
package app.video.feed;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {

    public final VideoFeedAdapter host;

    public ReloadClickListener(VideoFeedAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.activity.loadVideos("top");
    }
}
