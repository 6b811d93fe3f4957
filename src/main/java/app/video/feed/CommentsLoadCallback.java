/*
 * Fills a comment list and its total label from the server's comments for a video. On a successful
 * reply with no error flag, the label shows "Total Comments : n". When n is above zero, the list
 * is reversed in place and shown through a new CommentAdapter with a vertical LinearLayoutManager.
 * An error reply shows its message in a toast, and a failed call only hides the row's loading
 * indicator.
 */
package app.video.feed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.api.VideoCommentsResponse;

import common.text.StringUtil;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentsLoadCallback implements Callback<VideoCommentsResponse> {
    public final VideoFeedAdapter host;
    public final VideoFeedAdapter.VideoViewHolder binding;
    public final TextView totalCommentText;
    public final RecyclerView recyclerView;

    public CommentsLoadCallback(VideoFeedAdapter host, VideoFeedAdapter.VideoViewHolder binding, TextView totalCommentText, RecyclerView recyclerView) {
        this.host = host;
        this.binding = binding;
        this.totalCommentText = totalCommentText;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onFailure(Call<VideoCommentsResponse> call, Throwable th) {
        this.binding.loadingIndicator.setVisibility(View.GONE);
        call.cancel();
    }

    @Override
    public void onResponse(Call<VideoCommentsResponse> call, Response<VideoCommentsResponse> response) {
        this.binding.loadingIndicator.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            if (!response.body().getError()) {
                // The cast needs getData to return an ArrayList; any other List type throws
                // ClassCastException here.
                ArrayList<VideoCommentsResponse.CommentItem> comments = (ArrayList) response.body().getData();
                // With three comments the label reads "Total Comments : 3".
                this.totalCommentText.setText(StringUtil.builder("Total Comments : ").append(comments.size()).toString());
                if (comments.size() > 0) {
                    // Reversal flips the server order, so comments A, B, C are shown as C, B, A.
                    Collections.reverse(comments);
                    CommentAdapter commentAdapter = new CommentAdapter(this.host.activity, comments);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.host.activity);
                    this.recyclerView.setLayoutManager(linearLayoutManager);
                    this.recyclerView.setItemAnimator(new DefaultItemAnimator());
                    this.recyclerView.setAdapter(commentAdapter);
                    return;
                }
                // With no comments the recycler view's adapter and layout are left untouched, so
                // whatever it already showed stays.
                return;
            }
            Toast.makeText(this.host.activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
