/*
 * Switches a row's comment box between its active and idle looks as focus moves. If the box gains
 * focus while the user is logged out, the login dialog opens instead. For a logged-in user the box
 * turns white, the hint dark gray and the send button appears. Losing focus restores the black
 * background, white hint and hidden send button, whatever the login state.
 */
package app.video.feed;

import android.view.View;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

import app.util.UserSessionManager;

public class CommentFocusListener implements View.OnFocusChangeListener {

    public final VideoFeedAdapter host;
    public final VideoFeedAdapter.VideoViewHolder binding;

    public CommentFocusListener(VideoFeedAdapter host, VideoFeedAdapter.VideoViewHolder binding) {
        this.host = host;
        this.binding = binding;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (!UserSessionManager.getInstance(this.host.activity).isLoggedIn()) {
                this.host.activity.LoginDialog(this.binding.commentInput);
                // Return skips the styling so a guest's box keeps its idle look.
                return;
            }
            this.binding.commentLayout.setBackgroundColor(this.host.activity.getResources().getColor(R.color.white));
            this.binding.commentInput.setHintTextColor(this.host.activity.getResources().getColor(R.color.txt_dark_gray));
            this.binding.sendButton.setVisibility(View.VISIBLE);
            return;
        }
        this.binding.commentLayout.setBackgroundColor(this.host.activity.getResources().getColor(R.color.black));
        this.binding.commentInput.setHintTextColor(this.host.activity.getResources().getColor(R.color.white));
        this.binding.sendButton.setVisibility(View.GONE);
    }
}
