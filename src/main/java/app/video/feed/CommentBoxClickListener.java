/*
 * Reacts to a tap on a row's comment box. A logged-out user is sent to the login dialog. A
 * logged-in user gets the active look: white background, dark gray hint and a visible send button,
 * the same look CommentFocusListener applies on focus.
 */
package app.video.feed;

import android.view.View;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

import app.util.UserSessionManager;

public class CommentBoxClickListener implements View.OnClickListener {

    public final VideoFeedAdapter host;
    public final VideoFeedAdapter.VideoViewHolder binding;

    public CommentBoxClickListener(VideoFeedAdapter host, VideoFeedAdapter.VideoViewHolder binding) {
        this.host = host;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        if (!UserSessionManager.getInstance(this.host.activity).isLoggedIn()) {
            this.host.activity.LoginDialog(this.binding.commentInput);
            // Returning here keeps the idle look for a guest.
            return;
        }
        this.binding.commentLayout.setBackgroundColor(this.host.activity.getResources().getColor(R.color.white));
        this.binding.commentInput.setHintTextColor(this.host.activity.getResources().getColor(R.color.txt_dark_gray));
        this.binding.sendButton.setVisibility(View.VISIBLE);
    }
}
