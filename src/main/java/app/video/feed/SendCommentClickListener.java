/*
 * Posts the text typed in a row's inline comment box. Blank text or no network gives a toast.
 * Otherwise the comment goes through VideoFeedAdapter.addComment with no list or label, so no
 * comment list is refreshed afterwards.
 */
package app.video.feed;

import android.view.View;
import android.widget.Toast;

import app.model.api.FeedVideoItem;

import common.network.NetworkUtils;

public class SendCommentClickListener implements View.OnClickListener {

    public final VideoFeedAdapter host;
    public final VideoFeedAdapter.VideoViewHolder binding;
    public final FeedVideoItem item;

    public SendCommentClickListener(VideoFeedAdapter host, VideoFeedAdapter.VideoViewHolder binding, FeedVideoItem item) {
        this.host = host;
        this.binding = binding;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (this.binding.commentInput.getText().toString().trim().length() > 0) {
            if (NetworkUtils.isOnline(this.host.activity)) {
                VideoFeedAdapter.addComment(this.host, this.binding, this.item, this.binding.commentInput, null, null);
                // Cleared as soon as addComment returns, whatever the server later replies;
                // CommentSendCallback clears it again on success.
                this.binding.commentInput.setText("");
                return;
            }
            Toast.makeText(this.host.activity, "No Internet", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.host.activity, "Please enter comment", Toast.LENGTH_SHORT).show();
    }
}
