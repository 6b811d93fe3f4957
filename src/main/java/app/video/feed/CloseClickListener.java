/*
 * Click handler that closes the feed by finishing the activity held by the adapter it was given.
 */
package app.video.feed;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final VideoFeedAdapter host;

    public CloseClickListener(VideoFeedAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.activity.finish();
    }
}
