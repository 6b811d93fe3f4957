/*
 * Handles the server reply after a comment is posted for a video. A successful reply with the
 * message "Message add successfully" clears the row's comment box and the input it was sent from.
 * It shows the new total from the reply and stores it on the item, and reloads the comment list
 * when one was given. An error reply shows its message in a toast, and a failed call only hides
 * the loading indicator.
 */
package app.video.feed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model.api.LikeResponse;
import app.model.api.FeedVideoItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentSendCallback implements Callback<LikeResponse> {
    public final VideoFeedAdapter host;
    public final VideoFeedAdapter.VideoViewHolder binding;
    /**
     * The box the comment was typed in, either the row's own input or the one in the comment
     * dialog, so both are cleared on success.
     */
    public final EditText commentInput;
    public final FeedVideoItem item;
    /**
     * This and commentCountText are null when the comment came from the row's inline box via
     * SendCommentClickListener.
     */
    public final RecyclerView recyclerView;
    public final TextView commentCountText;

    public CommentSendCallback(VideoFeedAdapter host, VideoFeedAdapter.VideoViewHolder binding, EditText commentInput, FeedVideoItem item, RecyclerView recyclerView, TextView commentCountText) {
        this.host = host;
        this.binding = binding;
        this.commentInput = commentInput;
        this.item = item;
        this.recyclerView = recyclerView;
        this.commentCountText = commentCountText;
    }

    @Override
    public void onFailure(Call<LikeResponse> call, Throwable th) {
        this.binding.loadingIndicator.setVisibility(View.GONE);
        call.cancel();
    }

    @Override
    public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
        this.binding.loadingIndicator.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            if (!response.body().getError()) {
                if (response.body().getMessage().equalsIgnoreCase("Message add successfully")) {
                    this.binding.commentInput.setText("");
                    this.commentInput.setText("");
                    this.binding.commentCountText.setText(response.body().getData().getTotalMessage());
                    // The total arrives as text; for example "12" is shown as is and stored as 12,
                    // while text that is not a whole number makes Integer.valueOf throw
                    // NumberFormatException.
                    this.item.setMessageCount(Integer.valueOf(response.body().getData().getTotalMessage()));
                    // the comment list is only refreshed when sent from the comment dialog
                    if (this.recyclerView != null) {
                        VideoFeedAdapter.loadComments(this.host, this.binding, this.item, this.recyclerView, this.commentCountText);
                    }
                }
            } else {
                Toast.makeText(this.host.activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
