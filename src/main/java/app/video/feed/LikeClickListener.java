/*
 * Toggles a video's like optimistically. The item's like flag and count flip at once, the item is
 * written back to the adapter's list, and the row's icon and count are updated before the server
 * is told. Offline users get a toast and logged-out users the login dialog.
 */
package app.video.feed;

import android.view.View;
import android.widget.Toast;

import app.model.api.FeedVideoItem;
import app.util.UserSessionManager;

import common.network.NetworkUtils;

public class LikeClickListener implements View.OnClickListener {

    public final VideoFeedAdapter host;
    public final VideoFeedAdapter.VideoViewHolder binding;
    public final FeedVideoItem item;
    public final int position;

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isOnline(host.activity)) {
            if (!UserSessionManager.getInstance(host.activity).isLoggedIn()) {
                host.activity.LoginDialog(binding.likeButton);
                return;
            }
            // Computed before the toggle: an unliked video (0) sends "1", a liked one sends "0".
            String liked = item.getIsLikeVideo() == 0 ? "1" : "0";
            if (item.getIsLikeVideo() == 1) {
                item.setIsLikeVideo(0);
                // A liked video with 10 likes becomes unliked with 9; any flag other than 1 counts
                // as unliked, so it is set to 1 and the count rises by one.
                item.setLikeCount(item.getLikeCount() - 1);
            } else {
                item.setIsLikeVideo(1);
                item.setLikeCount(item.getLikeCount() + 1);
            }
            host.videos.set(position, item);
            host.setLikeIcon(item, binding);
            binding.likeCountText.setText(item.getLikeCount().toString());
            VideoFeedAdapter.updateCount(host, item, binding, "like", liked, position);
            return;
        }
        Toast.makeText(host.activity, "No Internet", Toast.LENGTH_SHORT).show();
    }

    public LikeClickListener(VideoFeedAdapter host, VideoFeedAdapter.VideoViewHolder binding, FeedVideoItem item, int position) {
        this.host = host;
        this.binding = binding;
        this.item = item;
        this.position = position;
    }
}
