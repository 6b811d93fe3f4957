package app.video.feed;

import android.view.View;
import android.widget.Toast;

import app.model.api.VideoItem2;

import common.network.NetworkUtils;

/**
 * Sends the inline comment from the video row, not from the dialog.
 */
public class SendCommentClickListener implements View.OnClickListener {

    public final VideoFeedAdapter host;
    public final VideoFeedAdapter.VideoViewHolder binding;
    public final VideoItem2 item;

    public SendCommentClickListener(VideoFeedAdapter videoFeedAdapter, VideoFeedAdapter.VideoViewHolder videoViewHolder, VideoItem2 videoItem2) {
        this.host = videoFeedAdapter;
        this.binding = videoViewHolder;
        this.item = videoItem2;
    }

    @Override
    public void onClick(View view) {
        if (this.binding.commentInput.getText().toString().trim().length() > 0) {
            if (NetworkUtils.isOnline(this.host.activity)) {
                VideoFeedAdapter videoFeedAdapter = this.host;
                VideoFeedAdapter.VideoViewHolder videoViewHolder = this.binding;
                // The null recycler and text view stop the comment list from reloading after the
                // send.
                VideoFeedAdapter.sendMessage(videoFeedAdapter, videoViewHolder, this.item, videoViewHolder.commentInput, null, null);
                // The box is cleared at once, before the reply arrives.
                this.binding.commentInput.setText("");
                return;
            }
            Toast.makeText(this.host.activity, "No Internet", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.host.activity, "Please enter comment", Toast.LENGTH_SHORT).show();
    }
}
