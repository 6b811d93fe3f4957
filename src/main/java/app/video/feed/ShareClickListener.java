/*
 * Shares a feed video after the network and login checks. In the same tap it starts a DownloadTask
 * of kind 1 on the video URL and sends the share count update. The count on screen rises only when
 * ActionCallback sees a successful reply.
 */
package app.video.feed;

import android.view.View;
import android.widget.Toast;

import app.model.api.FeedVideoItem;
import app.util.UserSessionManager;

import common.network.NetworkUtils;

public class ShareClickListener implements View.OnClickListener {

    public final VideoFeedAdapter host;
    public final VideoFeedAdapter.VideoViewHolder binding;
    public final FeedVideoItem item;
    public final int position;

    public ShareClickListener(VideoFeedAdapter host, VideoFeedAdapter.VideoViewHolder binding, FeedVideoItem item, int position) {
        this.host = host;
        this.binding = binding;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.isOnline(this.host.activity)) {
            Toast.makeText(this.host.activity, "No Internet", Toast.LENGTH_SHORT).show();
        } else if (!UserSessionManager.getInstance(this.host.activity).isLoggedIn()) {
            this.host.activity.LoginDialog(this.binding.shareButton);
        } else {
            // Unlike a download, a share shows no ad and does not look for a saved copy first.
            this.host.new DownloadTask(1).execute(this.item.getVideoUrl());
            VideoFeedAdapter.updateCount(this.host, this.item, this.binding, "share", "1", this.position);
        }
    }
}
