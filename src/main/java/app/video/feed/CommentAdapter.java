/*
 * Lists the comments for a video in a RecyclerView, one row per comment showing the author's name
 * and the message text, read from the list given to the constructor.
 */
package app.video.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

import app.model.api.VideoCommentsResponse;

import common.text.StringUtil;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied; CommentsLoadCallback hands over a list it has already
     * reversed.
     */
    public ArrayList<VideoCommentsResponse.CommentItem> comments;

    public CommentAdapter(Context context, ArrayList<VideoCommentsResponse.CommentItem> comments) {
        this.comments = comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(StringUtil.inflate(parent, R.layout.vd_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CommentHolder.
        CommentHolder commentHolder = (CommentHolder) holder;
        commentHolder.userNameText.setText(comments.get(position).getUsername());
        commentHolder.commentText.setText(comments.get(position).getMessage());
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public class CommentHolder extends RecyclerView.ViewHolder {
        public TextView userNameText;
        public TextView commentText;

        public CommentHolder(View view) {
            super(view);
            // Both ids must exist in vd_comment_item, or findViewById returns null and binding a
            // row throws.
            userNameText = view.findViewById(R.id.tvUserName);
            commentText = view.findViewById(R.id.tvComment);
        }
    }
}
