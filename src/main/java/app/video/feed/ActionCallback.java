/*
 * Handles the server reply to a share, download or like count update for one feed video. When the
 * call succeeds, the reply has no error flag and its message is "Update successfully", a share or
 * download bumps that count on the item by one. The item is then written back into the adapter's
 * video list at its position, and the row shows the new count. A reply with the error flag set
 * shows its message in a toast.
 */
package app.video.feed;

import android.view.View;
import android.widget.Toast;

import app.model.api.BaseResponse;
import app.model.api.FeedVideoItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActionCallback implements Callback<BaseResponse> {
    public final VideoFeedAdapter host;
    public final VideoFeedAdapter.VideoViewHolder binding;
    public final String action;
    public final FeedVideoItem item;
    /**
     * Index into host.videos where the updated item is stored back, so the list keeps the new
     * count for later binds.
     */
    public final int position;

    public ActionCallback(VideoFeedAdapter host, VideoFeedAdapter.VideoViewHolder binding, String action, FeedVideoItem item, int position) {
        this.host = host;
        this.binding = binding;
        this.action = action;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable th) {
        // The spinner is hidden whether the request succeeds or fails.
        this.binding.loadingIndicator.setVisibility(View.GONE);
        call.cancel();
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        this.binding.loadingIndicator.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            if (!response.body().getError()) {
                // Counts change only when the message matches this text, ignoring case; any other
                // success message leaves the item and row as they were.
                if (response.body().getMessage().equalsIgnoreCase("Update successfully")) {
                    if (this.action.equalsIgnoreCase("share")) {
                        // For example, a share count of 4 becomes 5 and the row's share label
                        // shows "5".
                        this.item.setShareCount(this.item.getShareCount() + 1);
                        this.host.videos.set(this.position, this.item);
                        this.binding.shareCountText.setText(this.item.getShareCount().toString());
                    } else if (this.action.equalsIgnoreCase("download")) {
                        this.item.setDownloadCount(this.item.getDownloadCount() + 1);
                        this.host.videos.set(this.position, this.item);
                        this.binding.downloadCountText.setText(this.item.getDownloadCount().toString());
                    } else {
                        this.action.equalsIgnoreCase("like");
                    }
                }
            } else {
                Toast.makeText(this.host.activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
