package app.video.feed;

import android.view.View;
import android.widget.Toast;

import app.model.api.VideoItem2;
import app.util.UserSessionManager;

import common.network.NetworkUtils;

/**
 * Toggles the like locally right away, then reports it to the server.
 */
public class LikeClickListener implements View.OnClickListener {

    public final VideoFeedAdapter host;
    public final VideoFeedAdapter.VideoViewHolder binding;
    public final VideoItem2 item;
    public final int position;

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isOnline(host.activity)) {
            if (!UserSessionManager.getInstance(host.activity).isLoggedIn()) {
                host.activity.LoginDialog(binding.likeButton);
                return;
            }
            // The value sent is the new state: "1" when the item was unliked and "0" when it was
            // liked.
            String liked = item.getIsLikeVideo().intValue() == 0 ? "1" : "0";
            if (item.getIsLikeVideo().intValue() == 1) {
                item.setIsLikeVideo(Integer.valueOf(0));
                VideoItem2 videoItem2 = item;
                // Any liked value other than 1, including 0, takes the like branch, so the count
                // rises.
                videoItem2.setLikeCount(Integer.valueOf(videoItem2.getLikeCount().intValue() - 1));
            } else {
                item.setIsLikeVideo(Integer.valueOf(1));
                VideoItem2 videoItem22 = item;
                videoItem22.setLikeCount(Integer.valueOf(videoItem22.getLikeCount().intValue() + 1));
            }
            host.videos.set(position, item);
            host.setLikeIcon(item, binding);
            binding.likeCountText.setText(item.getLikeCount().toString());
            // The server reply is not used to change the count again.
            VideoFeedAdapter.updateLikeCount(host, item, binding, "like", liked, position);
            return;
        }
        Toast.makeText(host.activity, "No Internet", Toast.LENGTH_SHORT).show();
    }

    public LikeClickListener(VideoFeedAdapter videoFeedAdapter, VideoFeedAdapter.VideoViewHolder videoViewHolder, VideoItem2 videoItem2, int i) {
        this.host = videoFeedAdapter;
        this.binding = videoViewHolder;
        this.item = videoItem2;
        this.position = i;
    }
}
